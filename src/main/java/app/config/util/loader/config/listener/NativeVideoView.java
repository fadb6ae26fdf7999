/*
 * Callback interface with a single onFinish method that takes no arguments.
 */
package app.config.util.loader.config.listener;

public interface NativeVideoView {
    void onFinish();
}
