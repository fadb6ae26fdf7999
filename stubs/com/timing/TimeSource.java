package com.timing;

import android.os.SystemClock;

/** Stand-in for the time-source library: the time since boot, in milliseconds. */
public final class TimeSource {

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
