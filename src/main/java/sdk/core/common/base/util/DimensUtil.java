/*
 * Converts dp to pixels for a context by delegating to DisplayUtils.dpToPx. It cannot be
 * instantiated.
 */
package sdk.core.common.base.util;

import android.content.Context;

import app.ui.DisplayUtils;

public final class DimensUtil {

    private DimensUtil() {
    }

    public static int dp(Context context, int dp) {
        return DisplayUtils.dpToPx(context, dp);
    }
}
