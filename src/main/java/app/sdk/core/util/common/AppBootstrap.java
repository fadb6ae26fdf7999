package app.sdk.core.util.common;

import android.util.Base64;

public final class AppBootstrap {

    private AppBootstrap() {
    }

    /** The bytes as one line of Base64. */
    public static String toBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
