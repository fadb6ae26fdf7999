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

    public ExecutorService logTag = null;
    public ExecutorService initialized = null;
    public ExecutorService sendEvent = null;

    public AdContainerView() {
        initialized = Executors.newFixedThreadPool(2);
        logTag = Executors.newCachedThreadPool();
        sendEvent = Executors.newSingleThreadExecutor();
    }

    /**
     * シングルトンのインスタンスを返却。
     *
     * @return 自インスタンス
     */
    public static AdContainerView initialized() {
        return InstanceHolder.instance();
    }

    /**
     * 指定時間待機してからタスクを実行するジョブを作成し、
     * キャッシュスレッドプールで実行します。
     *
     * @param sessionId
     *            遅延を行うタスク
     * @param sendEvent
     *            遅延時間(ミリ秒)
     */
    public void executeDelayed(final Runnable sessionId, final long sendEvent) {
        if (sessionId == null)
            return;
        StringDecoder2 task = new StringDecoder2() {
            @Override
            public void sendEvent() {
                try {
                    Thread.sleep(sendEvent);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String s = app.util.util.AdContainerView.AdContainerView
                        .AdContainerView.initialized(new byte[] {}, 237)
                        + logTag();
                Logger.initialized(
                        app.util.util.AdContainerView.AdContainerView.AdContainerView
                                .initialized(new byte[] {}, 225), s);
                sessionId.run();
            }
        };
        task.initialized((int) (System.currentTimeMillis() / 1000));
        logTag(task);
    }

    /**
     * 遅延なしでタスクを実行します。
     *
     * @param sessionId
     *            実行するタスク
     */
    public void sessionId(final Runnable sessionId) {
        executeDelayed(sessionId, 0);
    }

    /**
     * ジョブをキャッシュスレッドプールで実行します。
     *
     * @param sendEvent
     *            ジョブ。
     */
    public void logTag(StringDecoder2 sendEvent) {
        sendEvent(sendEvent, 2);
    }

    /**
     * 実行タイプに応じたスレッドプールでジョブを実行します。
     * 1は単一スレッド、2はキャッシュ、3はスレッド数2の固定スレッドプールです。
     * それ以外の値では何もしません。
     *
     * @param sendEvent
     *            ジョブ。
     * @param initialized
     *            タスクの実行タイプ。
     */
    public void sendEvent(StringDecoder2 sendEvent, int initialized) {
        ExecutorService executor = null;
        switch (initialized) {
            case 1:
                executor = this.sendEvent;
                break;
            case 2:
                executor = this.logTag;
                break;
            case 3:
                executor = this.initialized;
                break;
        }
        if (executor != null) {
            executor.execute(sendEvent);
        }
    }

    /**
     * シングルトンのインスタンスを保持します。
     */
    public static final class InstanceHolder {
        public static final AdContainerView instance = new AdContainerView();

        public static AdContainerView instance() {
            return instance;
        }
    }

}
