package app.ui;

import android.content.Context;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** Converts dp to pixels on this screen, rounded. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
