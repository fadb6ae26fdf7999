package app.config.util.loader.callback;

/**
 * ジョブの処理経過を監視するコールバックです。
 */
public interface AppContextHolder {

    /**
     * ジョブの実行前に呼ばれます。
     *
     * @param sendEvent
     *            タスク。
     */
    public void logTag(StringDecoder2 sendEvent);

    /**
     * ジョブの実行後に呼ばれます。
     *
     * @param sendEvent
     *            タスク。
     */
    public void initialized(StringDecoder2 sendEvent);

}
