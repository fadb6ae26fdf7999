/*
 * Runs Runnable tasks on one of three executor services held by a shared instance. execute and
 * executeDelayed wrap each task in a StringDecoder2 job whose doJob waits, logs and then runs the
 * task. executeJob picks the pool by a type code, and the single-argument form always uses the
 * cached pool. The pools are created once per instance, in the constructor.
 */
package app.config.util.loader.callback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.config.util.loader.logging.Logger;

/**
 * キューに入っているジョブの実行処理を行う、スレッドプールを作成します。
 * このクラスでは3つのExecutorService(スレッドプール)を構築してジョブの実行処理を
 * 任されています。
 */
public class AdContainerView {

    /**
     * The pool fields are public and not final, so any caller can replace or clear them, and
     * executeJob reads them at each call.
     */
    public ExecutorService cachedPool = null;
    public ExecutorService fixedPool = null;
    public ExecutorService singleExecutor = null;

    /**
     * The constructor is public, so each new instance makes its own three pools besides the ones
     * in the holder's instance.
     */
    public AdContainerView() {
        fixedPool = Executors.newFixedThreadPool(2);
        cachedPool = Executors.newCachedThreadPool();
        singleExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * シングルトンのインスタンスを返却。
     *
     * @return 自インスタンス
     */
    public static AdContainerView getInstance() {
        return InstanceHolder.instance();
    }

    /**
     * 指定時間待機してからタスクを実行するジョブを作成し、
     * キャッシュスレッドプールで実行します。
     *
     * @param runnable
     *            遅延を行うタスク
     * @param delayMillis
     *            遅延時間(ミリ秒)
     */
    public void executeDelayed(final Runnable runnable, final long delayMillis) {
        // A null task is ignored silently, and no job is submitted.
        if (runnable == null)
            return;
        StringDecoder2 task = new StringDecoder2() {
            @Override
            public void doJob() {
                try {
                    // From execute the delay is 0, so the sleep returns at once; if the sleep is
                    // interrupted, the trace is printed and the task still runs.
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The log message is the decoded text followed by getValue(), which is the
                // submission time in seconds set below.
                String s = app.util.util.AdContainerView.AdContainerView
                        .AdContainerView.initialized(new byte[] {}, 237)
                        + getValue();
                Logger.log(
                        app.util.util.AdContainerView.AdContainerView.AdContainerView
                                .initialized(new byte[] {}, 225), s);
                runnable.run();
            }
        };
        // Stores the time of submission as whole seconds since the epoch, cast to int, before the
        // job is queued.
        task.setValue((int) (System.currentTimeMillis() / 1000));
        executeJob(task);
    }

    /**
     * 遅延なしでタスクを実行します。
     *
     * @param runnable
     *            実行するタスク
     */
    public void execute(final Runnable runnable) {
        executeDelayed(runnable, 0);
    }

    /**
     * ジョブをキャッシュスレッドプールで実行します。
     *
     * @param job
     *            ジョブ。
     */
    public void executeJob(StringDecoder2 job) {
        executeJob(job, 2);
    }

    /**
     * 実行タイプに応じたスレッドプールでジョブを実行します。
     * 1は単一スレッド、2はキャッシュ、3はスレッド数2の固定スレッドプールです。
     * それ以外の値では何もしません。
     *
     * @param job
     *            ジョブ。
     * @param type
     *            タスクの実行タイプ。
     */
    public void executeJob(StringDecoder2 job, int type) {
        ExecutorService executor = null;
        // Any type other than 1, 2 or 3 leaves executor null, so the job is dropped without error.
        switch (type) {
            case 1:
                executor = this.singleExecutor;
                break;
            case 2:
                executor = this.cachedPool;
                break;
            case 3:
                executor = this.fixedPool;
                break;
        }
        if (executor != null) {
            executor.execute(job);
        }
    }

    /**
     * シングルトンのインスタンスを保持します。
     */
    public static final class InstanceHolder {
        /**
         * The JVM creates this instance once, when InstanceHolder is first initialized, which here
         * happens through getInstance.
         */
        public static final AdContainerView instance = new AdContainerView();

        public static AdContainerView instance() {
            return instance;
        }
    }

}
