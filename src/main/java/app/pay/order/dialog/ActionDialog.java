package app.pay.order.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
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

    public LinearLayout secondaryLayout;
    public LinearLayout contentLayout;
    public LinearLayout init;
    public ImageView closeButton;
    public View logoutListener;
    public View.OnClickListener initialized = null;
    public View.OnClickListener logTag = null;
    public View.OnClickListener secondaryUrls = null;
    public View containerLayoutId;
    public ImageView iconView;
    // 0 or 1: decides which of the two linear layouts is placed below the other
    public int mode;
    public int buildEventParams;
    public int buildTimedParams;

    public ActionDialog(Context context) {
        super(context);
        logTag(context);
    }

    public void buildBaseParams(View.OnClickListener listener) {
        this.secondaryUrls = listener;
    }

    public void buildEventParams(View.OnClickListener listener) {
        logoutListener.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.initialized = listener;
    }

    public void buildTimedParams(View.OnClickListener listener) {
        containerLayoutId.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.logTag = listener;
    }

    public void logTag(Context context) {
        Resources resources = context.getResources();
        int layoutId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 73),
                StringDecoder.decode(new byte[]{}, 204), context.getPackageName());
        mode = JsonParser.getInt(StringCipher.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 250), 0);
        if (layoutId != 0) {
            RelativeLayout dialogLayout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);
            Resources res1 = context.getResources();
            int itemLayoutId = res1.getIdentifier(StringCipher.decode(new byte[]{}, 115), StringCipher.decode(new byte[]{}, 131), context.getPackageName());
            Resources res2 = context.getResources();
            int contentLayoutId = res2.getIdentifier(StringDecoder.decode(new byte[]{}, 219), StringCipher.decode(new byte[]{}, 149), context.getPackageName());
            contentLayout = (LinearLayout) dialogLayout.findViewById(itemLayoutId);
            iconView = (ImageView) dialogLayout.findViewById(contentLayoutId);
            Resources res3 = context.getResources();
            logoutListener = dialogLayout.findViewById(res3.getIdentifier(StringDecoder.decode(new byte[]{}, 21), StringCipher.decode(new byte[]{}, 58), context.getPackageName()));
            Resources res4 = context.getResources();
            containerLayoutId = dialogLayout.findViewById(res4.getIdentifier(StringCipher.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 114), context.getPackageName()));
            Resources res5 = context.getResources();
            closeButton = (ImageView) dialogLayout.findViewById(res5.getIdentifier(StringDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 98), context.getPackageName()));
            Resources res6 = getContext().getResources();
            buildEventParams = res6.getIdentifier(StringCipher.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 137), getContext().getPackageName());
            Resources res7 = getContext().getResources();
            buildTimedParams = res7.getIdentifier(StringDecoder.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 164), getContext().getPackageName());
            init = (LinearLayout) dialogLayout.findViewById(buildEventParams);
            secondaryLayout = (LinearLayout) dialogLayout.findViewById(buildTimedParams);
            RelativeLayout.LayoutParams lp;
            if (mode == 0) {
                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.BELOW, buildEventParams);
                lp.topMargin = DisplayUtils.dip2px(context, 20f);
                secondaryLayout.setLayoutParams(lp);
            } else if (mode == 1) {
                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.BELOW, buildTimedParams);
                lp.topMargin = DisplayUtils.dip2px(context, 20f);
                init.setLayoutParams(lp);
            }
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0.0F, 1.0F});
                    animator.setDuration(300L).start();
                    if (ActionDialog.this.secondaryUrls != null) {
                        ActionDialog.this.secondaryUrls.onClick(v);
                    }

                    dismiss();
                }
            });
            logoutListener.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActionDialog.this.initialized != null) {
                        ActionDialog.this.initialized.onClick(v);
                    }
                }
            });
            containerLayoutId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActionDialog.this.logTag != null) {
                        ActionDialog.this.logTag.onClick(v);
                    }
                }
            });
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            int iconHeight = DisplayUtils.dip2px(context, 60f);
            int contentHeight = DisplayUtils.dip2px(context, 340f);
            Logger.log(StringDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 195) + contentHeight + StringDecoder.decode(new byte[]{}, 42) + screenWidth + StringCipher.decode(new byte[]{}, 25) + screenHeight);
            // Landscape: size the content from the smaller of the screen height and 340dp
            if (screenWidth > screenHeight) {

                screenHeight = contentHeight > screenHeight ? screenHeight : contentHeight;
                int iconWidth = screenHeight - iconHeight;
                RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(iconWidth, iconWidth - DisplayUtils.dip2px(context, 10F));
                contentLayoutParams.bottomMargin = iconHeight * -1;
                contentLayoutParams.addRule(13);
                contentLayout.setLayoutParams(contentLayoutParams);
                Logger.log(StringDecoder.decode(new byte[]{}, 71), StringCipher.decode(new byte[]{}, 152) + screenHeight);
                Logger.log(StringDecoder.decode(new byte[]{}, 34), StringCipher.decode(new byte[]{}, 115) + iconHeight);

                int iconSize = DisplayUtils.dip2px(context, 70f);
                RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(screenHeight - iconSize * 2, iconHeight);
                iconLayoutParams.bottomMargin = DisplayUtils.dip2px(context, -34f);
                iconLayoutParams.topMargin = DisplayUtils.dip2px(context, 10F);
                iconLayoutParams.addRule(RelativeLayout.ABOVE, itemLayoutId);
                iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconView.setLayoutParams(iconLayoutParams);

                int iconButtonSize = DisplayUtils.dip2px(context, 40f);
                RelativeLayout.LayoutParams closeButtonLayoutParams = new RelativeLayout.LayoutParams(iconButtonSize, iconButtonSize);
                closeButtonLayoutParams.addRule(RelativeLayout.RIGHT_OF, contentLayoutId);
                closeButtonLayoutParams.leftMargin = DisplayUtils.dip2px(context, 10F);
                closeButtonLayoutParams.topMargin = DisplayUtils.dip2px(context, 18F);
                closeButton.setLayoutParams(closeButtonLayoutParams);
            } else {
                int contentLayoutMargin = DisplayUtils.dip2px(context, 30f);
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, contentHeight);
                lp2.rightMargin = contentLayoutMargin;
                lp2.leftMargin = contentLayoutMargin;
                lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(lp2);
                int iconSize = DisplayUtils.dip2px(context, 70f);
                RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iconHeight);
                iconLayoutParams.rightMargin = iconSize;
                iconLayoutParams.leftMargin = iconSize;
                int iconBottomMargin = DisplayUtils.dip2px(context, -22f);
                iconLayoutParams.bottomMargin = iconBottomMargin;
                iconLayoutParams.addRule(RelativeLayout.ABOVE, itemLayoutId);
                iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconView.setLayoutParams(iconLayoutParams);
            }
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setContentView(dialogLayout, layoutParams);
            Window window = getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0F);
            }
        }
    }
}
