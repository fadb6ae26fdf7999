package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows the seconds left, counting down once a second. */
public class CountdownView extends TextView {

    private long timeLength;
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            setText(String.valueOf(secondsLeft));
            if (secondsLeft > 0) {
                secondsLeft--;
                postDelayed(this, timeLength / Math.max(1, started));
            }
        }
    };
    private int started;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeLength(long millis) {
        this.timeLength = millis;
    }

    /** Counts down from the given seconds, over the time length (a second a step by default). */
    public void start(int seconds) {
        removeCallbacks(tick);
        started = seconds;
        secondsLeft = seconds;
        if (timeLength == 0) {
            timeLength = seconds * 1000L;
        }
        tick.run();
    }
}
