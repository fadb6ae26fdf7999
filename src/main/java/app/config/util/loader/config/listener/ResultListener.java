/*
 * Callback interface that passes a result string and an integer code to onResult.
 */
package app.config.util.loader.config.listener;

public interface ResultListener {
    void onResult(String result, int valueCode);
}
