package sdk.core.social;

import java.util.HashMap;

/** The result of a social action: a code and its data. */
public class ResultCallback {

    private final int result;
    private final HashMap<String, String> data;

    public ResultCallback(int result, HashMap<String, String> data) {
        this.result = result;
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    /** Copies the result's data into the given map. */
    public void onResult(HashMap<String, String> out) {
        out.putAll(data);
    }
}
