package lib.runtime.assets;

/** Null checks of parameters and values: each throws when the value is null. */
public final class AppContextHolder {

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) throw new NullPointerException(name);
    }

    public static void checkNotNullValue(Object value, String name) {
        if (value == null) throw new NullPointerException(name);
    }
}
