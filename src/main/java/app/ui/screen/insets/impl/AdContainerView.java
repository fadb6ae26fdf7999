/*
 * Turns one pixel size into a Rect that puts that size on a single edge, chosen by the default
 * display's rotation. statusBarInsets looks up a dimension resource by name, type and package,
 * reads its pixel offset and passes it to insetsFor. isSupported in this base class always answers
 * false, so subclasses decide support.
 */
package app.ui.screen.insets.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;

public class AdContainerView {

    /**
     * The checked reflection exceptions in the signature let overriding methods throw them.
     */
    public boolean isSupported(Context context)
            throws IllegalAccessException,
            InvocationTargetException {
        return false;
    }

    // Puts the given size on the edge that matches the current display rotation.
    public final Rect insetsFor(Context context, int heightPx) {
        Display display = ((WindowManager) context.getSystemService(
                u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[]{}, 0)
        )).getDefaultDisplay();
        // Rect takes left, top, right, bottom: rotation 0 puts the size on top, 90 on the left and
        // 270 on the right. ROTATION_180 falls to default and gives all zeros; for example,
        // heightPx 60 at ROTATION_90 gives Rect(60, 0, 0, 0).
        switch (display.getRotation()) {
            case Surface.ROTATION_0:   // 0
                return new Rect(0, heightPx, 0, 0);
            case Surface.ROTATION_90:  // 1
                return new Rect(heightPx, 0, 0, 0);
            case Surface.ROTATION_270: // 3
                return new Rect(0, 0, heightPx, 0);
            default:
                return new Rect(0, 0, 0, 0);
        }
    }

    // Reads a system dimension resource and turns it into rotation-dependent insets.
    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public Rect statusBarInsets(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when nothing matches; the name, type and package come from
        // helper calls with offsets 63, 93 and 75.
        int id = res.getIdentifier(
                u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[]{}, 63),
                u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[]{}, 93),
                u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[]{}, 75)
        );
        // With no matching resource, px stays 0, so every edge of the result is zero.
        int px = 0;
        if (id > 0) {
            px = res.getDimensionPixelOffset(id);
        }
        return insetsFor(context, px);
    }
}
