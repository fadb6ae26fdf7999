/*
 * Implements WindowService by forwarding each call to the PromoDialog singleton.
 */
package app.service2;

import android.os.Build;

import com.razerdp.annotations.modules.ServiceImpl;

import lib.base.common.core.module.window.WindowService;
import app.core.util.PromoDialog;

@ServiceImpl
public class WindowServiceImpl implements WindowService {

    @Override
    public void scheduleShow(boolean withImage) {
        PromoDialog.getInstance().scheduleShow(withImage);
    }

    @Override
    public void showDialog() {
        // Below API 17 (Jelly Bean MR1), this call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            PromoDialog.getInstance().showDialog();
        }
    }

    @Override
    public void shown() {
        // Runs after the dialog has been shown and only adjusts its height.
        PromoDialog.getInstance().adjustDialogHeight();
    }
}
