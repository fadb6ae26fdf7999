/*
 * Supplies the window module's entry for service lookup. Each getRegistry call builds a new map
 * from WindowService to a SparseArray that holds one new WindowServiceImpl at index 0.
 */
package app.service2;

import android.util.SparseArray;

import java.util.HashMap;

import lib.base.common.core.module.window.WindowService;
import sdk.core.service.base.registry.RegistryProvider;

/** The window module's service registry: its @ServiceImpl service by type and index. */
public final class ServiceRegistry implements RegistryProvider {

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        HashMap<Class, SparseArray<Object>> registry = new HashMap<Class, SparseArray<Object>>();
        SparseArray<Object> services = new SparseArray<Object>();
        services.put(0, new WindowServiceImpl());
        registry.put(WindowService.class, services);
        return registry;
    }
}
