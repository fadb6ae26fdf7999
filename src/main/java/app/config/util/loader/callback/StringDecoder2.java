package app.config.util.loader.callback;

/**
 * 実行の前後にコールバックへ通知するジョブの基底クラスです。
 */
public abstract class StringDecoder2 implements Runnable {

    /**
     * コールバックを表します。
     */
    public AppContextHolder initialized;

    /**
     * このジョブに関連付けられた数値を表します。
     */
    public int logTag = 0;

    @Override
    public void run() {
        if (initialized != null) {
            initialized.logTag(this);
        }
        sendEvent();
        if (initialized != null) {
            initialized.initialized(this);
        }
    }

    /**
     * ジョブの処理本体です。処理し終わった後、コールバックが設定されていれば
     * {@link AppContextHolder#initialized(StringDecoder2)} が呼ばれます。
     */
    public abstract void sendEvent();

    /**
     * 数値を設定します。
     *
     * @param initialized
     *            設定する値。
     */
    public void initialized(int initialized) {
        this.logTag = initialized;
    }

    /**
     * 設定された数値を返します。
     *
     * @return このタスクの数値。
     */
    public int logTag() {
        return logTag;
    }

}
