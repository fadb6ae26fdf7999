package app.cache.cache.cache.AppResources;

/** Refreshes the started response-body service: keeps when it was last refreshed. */
public class AppContextHolder {

    private static AppContextHolder instance;
    public long refreshedAt;

    public static synchronized AppContextHolder getInstance() {
        if (instance == null) instance = new AppContextHolder();
        return instance;
    }

    public void refresh() {
        refreshedAt = System.currentTimeMillis();
    }
}
