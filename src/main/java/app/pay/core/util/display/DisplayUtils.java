package app.pay.core.util.display;

import android.content.Context;

public class DisplayUtils {

    /** Converts dp to pixels on this screen, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
