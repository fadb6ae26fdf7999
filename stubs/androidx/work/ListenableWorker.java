package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for WorkManager's base worker (an AAR, not on Maven Central): holds the context
 * and input; whoever runs the work calls {@link #startWork()} and {@link #onStopped()}.
 */
public abstract class ListenableWorker {

    private final Context context;
    private final WorkerParameters params;

    public ListenableWorker(Context context, WorkerParameters params) {
        this.context = context;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public final Data getInputData() {
        return params.inputData;
    }

    public abstract ListenableFuture<Result> startWork();

    public void onStopped() {
    }

    /** The outcome of a piece of work. */
    public abstract static class Result {

        public static Result success() {
            return new Success();
        }

        public static final class Success extends Result {
        }
    }
}
