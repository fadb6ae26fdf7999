/*
 * Builds a fixed, class-keyed registry once, in a static initializer: AdController maps to a
 * SparseArray holding one AdControllerImpl at index 0, and getRegistry returns that same shared
 * map on every call.
 */
package com.seltalor;

import android.util.SparseArray;

import java.util.HashMap;

import sdk.core.service.base.registry.RegistryProvider;
import sdk.core.service.base.registry.ad.AdController;

/**
 * 服务对象注册表.
 */
public final class ServiceRegistry implements RegistryProvider {
	private static final HashMap<Class,SparseArray<Object>> registry;
	
	static {
		registry = new HashMap<Class, SparseArray<Object>>();
		SparseArray<Object> services = new SparseArray<Object>();
		services.put(0, new adsdk.core.ad.controller.AdControllerImpl());
		registry.put(AdController.class, services);
	}

	@Override
	public HashMap<Class, SparseArray<Object>> getRegistry() {
		return ServiceRegistry.registry;
	}
}
