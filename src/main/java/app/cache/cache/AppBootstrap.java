/*
 * Tracks foreground time in whole seconds on the elapsed-realtime clock. onResume sets a start
 * mark, and onPause adds the seconds since that mark to the counters and saves them in Prefs. The
 * day counter grows only when a stored date string matches today's formatted date. The recent
 * counter grows only when a stored timestamp is less than 24 hours old. onCreate does nothing.
 */
package app.cache.cache;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.base.base.common.common.StringDecoder;
import app.base.base.common.common.StringDecoder2;
import app.config.util.loader.core.Prefs;

public class AppBootstrap {
    public long startTime;
    public long totalSeconds;
    public long recentSeconds;
    public long storedSeconds;
    public long daySeconds;

    public void onCreate() {
    }

    public void onPause() {
        accumulate();
    }

    public final String getTodayString() {
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[0], 77), Locale.CHINA);
        return format.format(new Date(java.lang.System.currentTimeMillis()));
    }

    public void onResume() {
        markStart();
    }

    // True when the stored timestamp lies within the last 24 hours.
    public boolean isRecent() {
        // A missing timestamp reads as 0, so the elapsed time is far above 86,400,000 ms (24 h)
        // and the result is false. A timestamp in the future gives a negative difference and is
        // also not recent.
        long elapsed = System.currentTimeMillis() - Prefs.getLong(StringDecoder.decode(new byte[0], 138), 0);
        return elapsed > 0 && elapsed <= 86400000;
    }

    public boolean isSameDay() {
        return Prefs.getString(StringDecoder2.decode(new byte[0], 24), "").equals(getTodayString());
    }
    public void markStart() {
        startTime = SystemClock.elapsedRealtime();
    }
    // Adds the whole seconds since the last mark to the counters and persists them.
    public void accumulate() {
        // startTime stays 0 until markStart runs, so accumulate does nothing before the first
        // resume.
        if (startTime > 0) {
            // Integer division drops the partial second, so 2,500 ms adds 2.
            long elapsedSeconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            if (elapsedSeconds > 0) {
                totalSeconds += elapsedSeconds;
                storedSeconds += elapsedSeconds;
                Prefs.putLong(StringDecoder2.decode(new byte[0], 95), storedSeconds);
                if (isSameDay()) {
                    daySeconds += elapsedSeconds;
                    Prefs.putLong(StringDecoder2.decode(new byte[0], 2), daySeconds);
                }
                if (isRecent()) {
                    recentSeconds += elapsedSeconds;
                    Prefs.putLong(StringDecoder2.decode(new byte[0], 121), recentSeconds);
                }
            }
            // The mark is reset even when less than a second passed. That leftover fraction is
            // dropped, and a repeated call counts only the time since this one.
            startTime = SystemClock.elapsedRealtime();
        }
    }
}
