package sdk.core.social;

/** Receives the result of a social action. */
public interface Listener {
    void onResult(ResultCallback result);
}
