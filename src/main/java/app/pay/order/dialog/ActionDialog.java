/*
 * Builds a full-screen, transparent dialog from a layout resource looked up by name, holding an
 * icon, a content area with two option rows and a close button. setup, run from the constructor,
 * finds each view by resource name and orders the two rows by the mode read through JsonParser. It
 * then sizes the content and icon from the screen metrics, choosing between a landscape and a
 * portrait layout, and wires the click handlers. The handlers forward clicks to the listener
 * fields, so the setters can be called any time after construction, and each option setter also
 * shows or hides its view.
 */
package app.pay.order.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.base.text.codec.impl.StringCipher;
import app.base.text.codec.impl.StringDecoder;
import app.pay.core.util.common.JsonParser;
import app.pay.core.util.common.Logger;
import app.pay.core.util.display.DisplayUtils;

public class ActionDialog extends Dialog {

    public LinearLayout secondRow;
    public LinearLayout contentLayout;
    public LinearLayout firstRow;
    public ImageView closeButton;
    public View firstOption;
    /**
     * The click handlers set up in setup read these fields on every click. A null field means the
     * click does nothing, apart from the close button's own dismiss.
     */
    public View.OnClickListener firstOptionListener = null;
    public View.OnClickListener secondOptionListener = null;
    public View.OnClickListener closeListener = null;
    public View secondOption;
    public ImageView iconView;
    // 0 or 1: decides which of the two linear layouts is placed below the other
    public int mode;
    /**
     * Resource ids of the two rows, kept so the BELOW rules in setup can refer to them.
     */
    public int firstRowId;
    public int secondRowId;

    public ActionDialog(Context context) {
        super(context);
        // All views are found and sized here, so the fields are ready once the constructor
        // returns, provided the layout resource was found.
        setup(context);
    }

    /**
     * This listener runs before dismiss when the close button is tapped. A null listener just lets
     * the dialog close.
     */
    public void setCloseListener(View.OnClickListener listener) {
        this.closeListener = listener;
    }

    /**
     * A null listener hides the first option with GONE, so it takes no space, and any other
     * listener makes it visible. This needs firstOption, which setup assigns only when the layout
     * resource was found.
     */
    public void setFirstOptionListener(View.OnClickListener listener) {
        firstOption.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.firstOptionListener = listener;
    }

    /**
     * Works like the first option setter: visibility follows whether the listener is null, and
     * setup must have found the layout.
     */
    public void setSecondOptionListener(View.OnClickListener listener) {
        secondOption.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.secondOptionListener = listener;
    }

    public void setup(Context context) {
        // Resource ids are looked up by name and type in the app's own package. getIdentifier
        // returns 0 when no such resource exists.
        int layoutId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 73),
                StringDecoder.decode(new byte[]{}, 204), context.getPackageName());
        // The row order mode comes from JsonParser, with 0 passed as the last argument. Values
        // other than 0 and 1 keep the order the layout file defines.
        mode = JsonParser.getInt(StringCipher.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 250), 0);
        // If no layout is found, the dialog is left without content and every view field stays
        // null.
        if (layoutId != 0) {
            // The layout is inflated with no parent, so its root has no layout params from a
            // container. setContentView below supplies full-screen params.
            RelativeLayout dialogLayout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);
            int contentLayoutId = context.getResources().getIdentifier(StringCipher.decode(new byte[]{}, 115), StringCipher.decode(new byte[]{}, 131), context.getPackageName());
            int iconId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 219), StringCipher.decode(new byte[]{}, 149), context.getPackageName());
            contentLayout = (LinearLayout) dialogLayout.findViewById(contentLayoutId);
            iconView = (ImageView) dialogLayout.findViewById(iconId);
            firstOption = dialogLayout.findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 21), StringCipher.decode(new byte[]{}, 58), context.getPackageName()));
            secondOption = dialogLayout.findViewById(context.getResources().getIdentifier(StringCipher.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 114), context.getPackageName()));
            closeButton = (ImageView) dialogLayout.findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 98), context.getPackageName()));
            firstRowId = getContext().getResources().getIdentifier(StringCipher.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 137), getContext().getPackageName());
            secondRowId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 164), getContext().getPackageName());
            firstRow = (LinearLayout) dialogLayout.findViewById(firstRowId);
            secondRow = (LinearLayout) dialogLayout.findViewById(secondRowId);
            RelativeLayout.LayoutParams lp;
            // Mode 0 puts the second row below the first with a 20dp gap, and mode 1 swaps them.
            // The new params replace whatever the layout file gave that row.
            if (mode == 0) {
                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.BELOW, firstRowId);
                lp.topMargin = DisplayUtils.dip2px(context, 20f);
                secondRow.setLayoutParams(lp);
            } else if (mode == 1) {
                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.BELOW, secondRowId);
                lp.topMargin = DisplayUtils.dip2px(context, 20f);
                firstRow.setLayoutParams(lp);
            }
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fades the button from transparent back to opaque over 300 ms while the
                    // dialog closes. The close listener runs before dismiss.
                    ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0.0F, 1.0F}).setDuration(300L).start();
                    if (ActionDialog.this.closeListener != null) {
                        ActionDialog.this.closeListener.onClick(v);
                    }

                    dismiss();
                }
            });
            // The handlers read the listener fields when clicked rather than capturing them, so
            // setter calls made later still take effect.
            firstOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActionDialog.this.firstOptionListener != null) {
                        ActionDialog.this.firstOptionListener.onClick(v);
                    }
                }
            });
            secondOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActionDialog.this.secondOptionListener != null) {
                        ActionDialog.this.secondOptionListener.onClick(v);
                    }
                }
            });
            // The default display's size in pixels decides between the landscape and portrait
            // layouts below.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            // The icon band is 60dp tall and the content 340dp, both converted to pixels.
            int iconHeight = DisplayUtils.dip2px(context, 60f);
            int contentHeight = DisplayUtils.dip2px(context, 340f);
            Logger.log(StringDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 195) + contentHeight + StringDecoder.decode(new byte[]{}, 42) + screenWidth + StringCipher.decode(new byte[]{}, 25) + screenHeight);
            // Landscape: size the content from the smaller of the screen height and 340dp
            if (screenWidth > screenHeight) {

                // Example with 3 px per dp on a 2340 by 1080 screen: contentHeight is 1020, so
                // screenHeight becomes 1020 and contentSize becomes 840. The content box is then
                // 840 by 810 pixels, and its bottom margin of -180 pulls it down by the icon
                // height.
                screenHeight = contentHeight > screenHeight ? screenHeight : contentHeight;
                int contentSize = screenHeight - iconHeight;
                RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(contentSize, contentSize - DisplayUtils.dip2px(context, 10F));
                contentLayoutParams.bottomMargin = iconHeight * -1;
                contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(contentLayoutParams);
                Logger.log(StringDecoder.decode(new byte[]{}, 71), StringCipher.decode(new byte[]{}, 152) + screenHeight);
                Logger.log(StringDecoder.decode(new byte[]{}, 34), StringCipher.decode(new byte[]{}, 115) + iconHeight);

                int iconMargin = DisplayUtils.dip2px(context, 70f);
                // The icon width is the clamped height minus 70dp on each side, giving 1020 - 420
                // = 600 px in the example. The negative bottom margin lets the icon overlap the
                // top of the content box.
                RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(screenHeight - iconMargin * 2, iconHeight);
                iconLayoutParams.bottomMargin = DisplayUtils.dip2px(context, -34f);
                iconLayoutParams.topMargin = DisplayUtils.dip2px(context, 10F);
                iconLayoutParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
                iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconView.setLayoutParams(iconLayoutParams);

                int closeButtonSize = DisplayUtils.dip2px(context, 40f);
                RelativeLayout.LayoutParams closeButtonLayoutParams = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
                // The close button sits to the right of the icon, with 10dp left and 18dp top
                // margins. In portrait it keeps the placement from the layout file.
                closeButtonLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconId);
                closeButtonLayoutParams.leftMargin = DisplayUtils.dip2px(context, 10F);
                closeButtonLayoutParams.topMargin = DisplayUtils.dip2px(context, 18F);
                closeButton.setLayoutParams(closeButtonLayoutParams);
            } else {
                // Portrait: the content spans the width minus 30dp on each side at a fixed 340dp
                // height. The icon spans the width minus 70dp on each side and overlaps the
                // content by 22dp.
                int contentLayoutMargin = DisplayUtils.dip2px(context, 30f);
                RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, contentHeight);
                contentLayoutParams.rightMargin = contentLayoutMargin;
                contentLayoutParams.leftMargin = contentLayoutMargin;
                contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(contentLayoutParams);
                int iconMargin = DisplayUtils.dip2px(context, 70f);
                RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iconHeight);
                iconLayoutParams.rightMargin = iconMargin;
                iconLayoutParams.leftMargin = iconMargin;
                iconLayoutParams.bottomMargin = DisplayUtils.dip2px(context, -22f);
                iconLayoutParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
                iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconView.setLayoutParams(iconLayoutParams);
            }
            // This must come before setContentView, because Android throws if a window feature is
            // requested after content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(dialogLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = getWindow();
            if (window != null) {
                // Clearing the dim flag, setting a zero dim amount, a transparent background and
                // zero decor padding leaves only the inflated layout visible. setLayout then
                // stretches it over the whole screen.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0F);
            }
        }
    }
}
