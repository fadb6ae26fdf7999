/*
 * Callback that RefreshTask.shutdown invokes before cancelling its future.
 */
package app.watch;

public interface ShutdownListener {
  void onShutdown();
}
