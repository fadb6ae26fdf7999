/*
 * Holds a single pending promo dialog: scheduleShow records the request, and showDialog later
 * shows it over the activity held by ActionDialog. The request is consumed only when an activity
 * exists, so a show attempted without one stays scheduled for the next call.
 */
package app.core.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import app.cache.cache.ActionDialog;

/** The promo dialog: once scheduled, shown over the activity in front, then fitted in height. */
public class PromoDialog {

    private static PromoDialog instance;
    public boolean scheduled;
    public boolean withImage;
    public Dialog dialog;

    public static synchronized PromoDialog getInstance() {
        if (instance == null) instance = new PromoDialog();
        return instance;
    }

    public void scheduleShow(boolean withImage) {
        this.withImage = withImage;
        scheduled = true;
    }

    public void showDialog() {
        Activity activity = ActionDialog.getInstance().activity;
        if (!scheduled || activity == null) return;
        scheduled = false;
        dialog = new Dialog(activity);
        dialog.show();
    }

    public void adjustDialogHeight() {
        if (dialog != null) {
            // Width fills the window, and height follows the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
