/*
 * Builds a new map on every call, so no instances are shared between calls. The only entry, under
 * the MainThread interface, holds one new AppraiseManager at index 0 of its SparseArray.
 */
package app.cache.cache;

import android.util.SparseArray;

import java.util.HashMap;

import app.cache.base.common.cache.service.MainThread;
import sdk.core.service.base.registry.RegistryProvider;

/** The cache module's service registry: its @ServiceImpl service by type and index. */
public final class ServiceRegistry implements RegistryProvider {

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        HashMap<Class, SparseArray<Object>> registry = new HashMap<Class, SparseArray<Object>>();
        SparseArray<Object> services = new SparseArray<Object>();
        services.put(0, new AppraiseManager());
        registry.put(MainThread.class, services);
        return registry;
    }
}
