/*
 * Connects the AdController lifecycle to the SplashAdHelper singleton: loading, opening, closing,
 * timeout cleanup, source loading and splash opening each pass their arguments straight to the
 * helper. init and onPause only call the superclass and log. loadAdSource also sets the static
 * isAcBackOpen flag from a stored setting. onDestroy destroys the ad for AdManager's current
 * request before the superclass teardown.
 */
package com.z.btb;

import android.app.Activity;

import com.settings.SettingsStore;

import adkit.core.ad.api.AdManager;
import adkit.core.support.common.util.LogUtil;
import adkit.helper.splash.SplashAdHelper;
import adkit.lib.text.codec.strings.StringCodec;
import adkit.lib.text.codec.strings.TextCodec;
import app.sdk.base.ad.AdController;
import app.sdk.base.ad.AdRequest;
import app.sdk.base.ad.NativeAdData;
import app.sdk.base.ad.ServerClock;

public class SplashAdAdapter extends AdController{
    public static final String adapterName = StringCodec.initialized(new byte[]{},64);
    public static final String TAG = StringCodec.initialized(new byte[]{},171);

    /**
     * Static, so it is shared by every instance; it stays false until loadAdSource runs, and each
     * call overwrites it.
     */
    public static boolean isAcBackOpen = false;

    @Override
    public boolean init(Activity activity){
        super.init(activity);
        LogUtil.info(StringCodec.initialized(new byte[]{},110),TextCodec.initialized(new byte[]{},71));
        // Always reports success once super.init has run.
        return true;
    }

    @Override
    public String getName(){
        return TextCodec.initialized(new byte[]{},142);
    }

    @Override
    public void onPause(){
        super.onPause();
        LogUtil.log(StringCodec.initialized(new byte[]{},245), TextCodec.initialized(new byte[]{},106));
    }

    @Override
    public void checkAD(AdRequest adRequest) {

    }

    @Override
    public void loadAD(AdRequest adRequest){
        SplashAdHelper.getInstance().loadAd(adRequest);
    }

    @Override
    public void clearTimeOutAd(AdRequest adRequest) {
        SplashAdHelper.getInstance().clearTimeOutAd(adRequest);
    }

    /**
     * 打开广告
     * @param adRequest
     * @param nativeAdData
     */
    @Override
    public void openAD(AdRequest adRequest,NativeAdData nativeAdData) {
        SplashAdHelper.getInstance().openAd(adRequest,nativeAdData);
    }

    @Override
    public void closeAD(AdRequest adRequest){
        SplashAdHelper.getInstance().closeAd(adRequest);
    }

    @Override
    public void loadAdSource(ServerClock adSource) {
        SplashAdHelper.getInstance().loadAdSource(adSource.getName());
        // The constant is the receiver of equals, so a null from readSetting makes the flag false
        // instead of throwing.
        isAcBackOpen = StringCodec.initialized(new byte[]{},160).equals(SettingsStore.readSetting(TextCodec.initialized(new byte[]{},233)));
    }

    @Override
    public void openSplash(String splashId,String proAdUrl,String localAdUrl,String launchAdUrl){
        SplashAdHelper.getInstance().openSplash(splashId,proAdUrl,localAdUrl,launchAdUrl);
    }

    @Override
    public void onDestroy() {
        // Uses whatever request AdManager reports as current, since onDestroy gets no request, and
        // destroys it before super.onDestroy.
        SplashAdHelper.getInstance().destroyAd(AdManager.getInstance().getCurrentRequest());
        super.onDestroy();
    }

    /**
     * Overload that passes the AdRequest and splash id instead of the three ad URLs.
     */
    public void openSplash(AdRequest adRequest,String splashId){
        SplashAdHelper.getInstance().openSplash(adRequest,splashId);
    }
}
