/*
 * Dialog that shows a given layout in a window sized from dp values and centred on screen.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.ui.DisplayUtils;

public class FixedSizeDialog extends Dialog {
    public FixedSizeDialog(Context context, float width, float height, int layout, int style) {
        super(context, style);
        setContentView(layout);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is always converted from dp; unlike height, it has no case for negative values.
        lp.width = DisplayUtils.dpToPx(context, width);
        // Negative heights are layout constants and are used as they are
        if(height < 0)
            lp.height = (int) height;
        else
            lp.height = DisplayUtils.dpToPx(context, height);
        lp.gravity = Gravity.CENTER;
        // The edited attributes take effect only once they are written back to the window.
        window.setAttributes(lp);
    }
}
