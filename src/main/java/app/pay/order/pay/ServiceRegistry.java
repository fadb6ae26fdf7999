/*
 * Supplies a table that maps each service type to its implementations by index; here
 * AdManager.class maps to a single NativeVideoView at index 0.
 */
package app.pay.order.pay;

import android.util.SparseArray;

import java.util.HashMap;

import app.pay.core.util.pay.order.AdManager;
import sdk.core.service.base.registry.RegistryProvider;

/** The pay module's service registry: its @ServiceImpl service by type and index. */
public final class ServiceRegistry implements RegistryProvider {

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        // A new map and a new instance are built on every call.
        HashMap<Class, SparseArray<Object>> registry = new HashMap<Class, SparseArray<Object>>();
        SparseArray<Object> services = new SparseArray<Object>();
        services.put(0, new NativeVideoView());
        registry.put(AdManager.class, services);
        return registry;
    }
}
