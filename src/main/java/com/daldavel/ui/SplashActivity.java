/*
 * Shows a full-screen ad page for the ad at an integer index passed in the launching Intent, and
 * keeps the user on it until a skip button appears. onCreate reads the index, fetches the
 * AdContainerView from AdItemRegistry, wraps it in an ActionDialog and asks it to render. The
 * render callback puts the full view in the top container and the dialog's bottom view in the
 * bottom container. startCountdown runs a 15-second countdown, then swaps it for the skip button.
 * Tapping skip closes the dialog, tells the ad listener for the same index and finishes.
 */
package com.daldavel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dw.tyqs.net.mi.R;
import com.widget.CountdownView;

import adkit.core.ad.api.AdItemRegistry;
import adkit.core.ad.api.AdManager;
import adkit.core.ad.api.AdViewCallback;
import adkit.core.ad.splash.AdContainerView;
import adkit.core.ad.splash.dialog.ActionDialog;
import adkit.core.support.common.util.AssetConfigLoader;
import adkit.core.support.common.util.LogUtil;
import adkit.lib.text.codec.strings.StringCodec;
import adkit.lib.text.codec.strings.TextCodec;

public class SplashActivity extends Activity {

    public final static String TAG = SplashActivity.class.getSimpleName();

    public int adIndex;

    public LinearLayout topContainer,bottomContainer;
    public CountdownView countdownView;
    public ImageView skipButton;
    public AdContainerView adItem;
    public ActionDialog pageHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.info(TAG,StringCodec.initialized(new byte[]{},62));

        setContentView(R.layout.f_m);

        adIndex = getIntent().getIntExtra(TextCodec.initialized(new byte[]{},250),-1);
        // -1 is the default when the extra is absent, so a launch without an index finishes before
        // any registry lookup or view binding happens.
        if (adIndex == -1) {
            LogUtil.info(TAG,StringCodec.initialized(new byte[]{},69));
            finish();
            return;
        }

        adItem = (AdContainerView) AdItemRegistry.getInstance().get(adIndex);
        pageHelper = new ActionDialog(this,adItem);
        topContainer = findViewById(R.id.i4s);
        bottomContainer = findViewById(R.id.knf);
        countdownView = findViewById(R.id.zus);
        skipButton = findViewById(R.id.lx6);

        pageHelper.render(new AdViewCallback() {
            @Override
            public Activity getActivity() {
                return SplashActivity.this;
            }

            @Override
            public void onRendered( View fullView, String explain) {
                ViewGroup.LayoutParams fullParams = fullView.getLayoutParams();
                // A rendered view may have no layout params; the fallback is MATCH_PARENT in both
                // directions, so the ad fills the top container.
                fullParams = fullParams == null ?new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT):fullParams;
                fullView.setLayoutParams(fullParams);
                // Clearing both containers first keeps a repeated onRendered call from stacking
                // old views under the new ones.
                topContainer.removeAllViews();
                topContainer.addView(fullView);

                bottomContainer.removeAllViews();
                bottomContainer.addView(pageHelper.getBottomView());
            }
        });

        startCountdown();
    }

    public final void startCountdown() {
        // After 15000 ms the skip button is shown and the countdown hidden; this delay runs apart
        // from the countdown view, which is given the same 15000 ms length.
        AssetConfigLoader.postDelayed(new Runnable() {
            @Override
            public void run() {
                skipButton.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
            }
        },15000);
        countdownView.setVisibility(View.VISIBLE);

        // Posted to the view so that setTimeLength and start run on the UI thread once the view is
        // attached.
        countdownView.post(new Runnable() {
            @Override
            public void run() {
                countdownView.setTimeLength(15000);
                countdownView.start(15);
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Together with setPageHelper(null) below, this null check makes a second tap
                    // do nothing, so close and onAdClosed run at most once.
                    if(getPageHelper() != null){
                        getPageHelper().close();
                        AdManager.getInstance()
                                .getAdListener(getAdIndex())
                                .onAdClosed();
                        setPageHelper(null);
                        finish();
                    }
                }catch(Exception ex){
                    // Exceptions from close or the listener are only printed, and finish is then
                    // skipped, so the page stays open.
                    ex.printStackTrace();
                }
            }
        });
    }

    private int getAdIndex(){
        return adIndex;
    }

    private ActionDialog setPageHelper(ActionDialog pageHelper) {
        this.pageHelper = pageHelper;
        return pageHelper;
    }

    private ActionDialog getPageHelper() {
        return pageHelper;
    }

    /**
     * The empty body means the back key does not close the page; the skip button is the exit shown
     * here.
     */
    @Override
    public void onBackPressed() {
        //禁止弹出返回键退出
    }

}
