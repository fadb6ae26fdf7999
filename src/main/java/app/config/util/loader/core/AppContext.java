package app.config.util.loader.core;

/** Bookkeeping of the process's first start: when the store was first set up. */
public final class AppContext {

    private static final AppContext FIRST_START = new AppContext();

    private long startedAt;

    private AppContext() {
    }

    public static AppContext firstStart() {
        return FIRST_START;
    }

    public void init() {
        if (startedAt == 0) {
            startedAt = System.currentTimeMillis();
        }
    }
}
