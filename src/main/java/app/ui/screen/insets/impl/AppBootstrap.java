/*
 * Overrides the support check to report whether the device declares a system feature, whose name
 * comes from the helper call with offset 114. The inset logic is inherited unchanged.
 */
package app.ui.screen.insets.impl;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppBootstrap extends AdContainerView {
    @Override
    public boolean isSupported(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(
                u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[]{}, 114)
        );
    }
}
