package shared.core.common.support.core;

import android.util.SparseArray;

import java.util.HashMap;

/** A module's service registry: each service type with its implementations by index. */
public interface AdContainerView {
    HashMap<Class, SparseArray<Object>> services();
}
