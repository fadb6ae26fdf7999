package sdk.core.service.base.registry;

import android.util.SparseArray;

import java.util.HashMap;

/** A module's service registry: each service type with its implementations by index. */
public interface RegistryProvider {
    HashMap<Class, SparseArray<Object>> getRegistry();
}
