package sdk.core.service.base.registry;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Finds a service by its type and index in the modules' registries
 * (com.welnofen.ServiceRegistry, com.seltalor.ServiceRegistry, app.pay.order.pay.ServiceRegistry,
 * app.cache.cache.ServiceRegistry, app.service2.ServiceRegistry).
 */
public final class ServiceLocator {
    private static List<HashMap<Class, SparseArray<Object>>> registries;

    private ServiceLocator() {
    }

    /** Reads the modules' registries; the start calls it once. */
    public static synchronized void load() {
        if (registries == null) {
            registries = new ArrayList<>();
            registries.add(new com.welnofen.ServiceRegistry().services());
            registries.add(new com.seltalor.ServiceRegistry().getRegistry());
            registries.add(new app.pay.order.pay.ServiceRegistry().getRegistry());
            registries.add(new app.cache.cache.ServiceRegistry().getRegistry());
            registries.add(new app.service2.ServiceRegistry().getRegistry());
        }
    }

    /** The service registered for the type under the index, or null. */
    public static <T> T get(Class<T> type, int index) {
        load();
        for (HashMap<Class, SparseArray<Object>> registry : registries) {
            SparseArray<Object> services = registry.get(type);
            if (services != null && services.get(index) != null) {
                return type.cast(services.get(index));
            }
        }
        return null;
    }

    public static <T> T get(Class<T> type) {
        return get(type, 0);
    }
}
