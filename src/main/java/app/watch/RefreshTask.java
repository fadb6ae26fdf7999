/*
 * Counts and logs each run, and once stopped is set or the count reaches 50, shutdown notifies the
 * listener and cancels the stored Future with interruption; a null listener or future is skipped.
 */
package app.watch;

import java.util.concurrent.Future;

import app.common.lang.util.strings.StringDecoder;
import app.common.lang.util.strings.TextDecoder;
import app.watch.common.util.log.Logger;

public class RefreshTask implements Runnable {

  public String tag = TextDecoder.decode(new byte[] {}, 93);
  public boolean stopped;
  public Future future;
  public ShutdownListener listener;
  public int runCount = 0;

  @Override
  public void run() {
    this.runCount++;
    Logger.log(tag, TextDecoder.decode(new byte[] {}, 17) + this.runCount + StringDecoder.decode(new byte[] {}, 106) + stopped);
    // Each later run also reaches shutdown, since the count keeps growing.
    if (stopped || this.runCount >= 50) {
      shutdown();
    }
  }

  public final void shutdown() {
    Logger.log(tag, StringDecoder.decode(new byte[] {}, 165) + listener);
    // Each field is read once into a local so the null check and the call use the same reference.
    ShutdownListener current = listener;
    if (current != null) {
      current.onShutdown();
    }
    Future pending = future;
    if (pending != null) {
      pending.cancel(true);
    }
  }

  // setters
  public void setStopped(boolean stopped) {
    this.stopped = stopped;
  }

  public void setFuture(Future future) {
    this.future = future;
  }

  public void setListener(ShutdownListener listener) {
    this.listener = listener;
  }

}
