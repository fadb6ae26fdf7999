package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows the seconds left, counting down in even steps over its time length. */
public class CountdownView extends TextView {

    private long timeLength;
    private long step;
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            setText(String.valueOf(secondsLeft));
            if (secondsLeft > 0) {
                secondsLeft--;
                postDelayed(this, step);
            }
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeLength(long millis) {
        this.timeLength = millis;
    }

    /** Counts down from the given seconds; without a time length, a second a step. */
    public void start(int seconds) {
        removeCallbacks(tick);
        secondsLeft = seconds;
        step = timeLength > 0 && seconds > 0 ? timeLength / seconds : 1000;
        tick.run();
    }
}
