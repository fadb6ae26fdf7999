package app.config.util.loader.model.store.entity;

/**
 * 文字列を受け取るコールバックです。
 */
public interface AppContextHolder {
    /**
     * 呼び出し。
     *
     * @param text 受け取る文字列。
     */
    public void onReceive(String text);
}
