/*
 * Keeps one instance per class in a shared map, created through the class's no-argument
 * constructor the first time it is asked for.
 */
package app.sdk.core.common.base;

import java.util.HashMap;
import java.util.Map;

/** One instance per subclass, made on first use. */
public class SingletonBase {

    private static final Map<Class<?>, Object> INSTANCES = new HashMap<Class<?>, Object>();

    public static synchronized Object getInstance(Class<?> type) {
        Object instance = INSTANCES.get(type);
        if (instance == null) {
            try {
                // The class needs an accessible no-argument constructor; otherwise the reflective
                // failure is rethrown as IllegalStateException.
                instance = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            INSTANCES.put(type, instance);
        }
        return instance;
    }
}
