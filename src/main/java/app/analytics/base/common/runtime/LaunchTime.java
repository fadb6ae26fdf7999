package app.analytics.base.common.runtime;

import android.os.Process;
import android.os.SystemClock;

/** When the process was launched, in wall-clock milliseconds. */
public final class LaunchTime {

    public static long millis() {
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }
}
