/*
 * Base job that runs doJob between optional beforeRun and afterRun calls on the callback field. It
 * also carries an int value that doJob may read.
 */
package app.config.util.loader.callback;

/**
 * 実行の前後にコールバックへ通知するジョブの基底クラスです。
 */
public abstract class StringDecoder2 implements Runnable {

    /**
     * コールバックを表します。
     */
    public AppContextHolder callback;

    /**
     * このジョブに関連付けられた数値を表します。
     */
    public int value = 0;

    @Override
    public void run() {
        if (callback != null) {
            callback.beforeRun(this);
        }
        // If doJob throws, afterRun is skipped and the exception leaves run.
        doJob();
        if (callback != null) {
            callback.afterRun(this);
        }
    }

    /**
     * ジョブの処理本体です。処理し終わった後、コールバックが設定されていれば
     * {@link AppContextHolder#afterRun(StringDecoder2)} が呼ばれます。
     */
    public abstract void doJob();

    /**
     * 数値を設定します。
     *
     * @param value
     *            設定する値。
     */
    public void setValue(int value) {
        this.value = value;
    }

    /**
     * 設定された数値を返します。
     *
     * @return このタスクの数値。
     */
    public int getValue() {
        return value;
    }

}
