package androidx.work;

/** Stand-in for WorkManager's worker parameters: carries the input data. */
public final class WorkerParameters {

    final Data inputData;

    public WorkerParameters(Data inputData) {
        this.inputData = inputData;
    }
}
