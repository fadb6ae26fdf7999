package app.config.util.loader.callback;

/**
 * ジョブの処理経過を監視するコールバックです。
 */
public interface AppContextHolder {

    /**
     * ジョブの実行前に呼ばれます。
     *
     * @param job
     *            タスク。
     */
    public void beforeRun(StringDecoder2 job);

    /**
     * ジョブの実行後に呼ばれます。
     *
     * @param job
     *            タスク。
     */
    public void afterRun(StringDecoder2 job);

}
