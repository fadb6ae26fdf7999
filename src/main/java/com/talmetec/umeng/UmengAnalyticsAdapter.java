/*
 * Forwards the generic AnalyticsAdapter calls to the MobclickAgent and UMGameAgent SDKs, mostly
 * one to one. Payment calls remap their source code through convertPayType, and level failure and
 * finish drop the reason. Custom events are copied, may have one entry converted to an integer,
 * and are sent with null in place of an empty map. An inited flag set by init gates only the
 * activity lifecycle calls, and applicationOnCreate pre-initialises the SDK.
 */
package com.talmetec.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import sdk.common.lib.text.decoder.StringDecoder1;
import sdk.common.lib.text.decoder.StringDecoder2;
import sdk.core.analytics.AnalyticsAdapter;
import sdk.core.service.base.util.ConfigHelper;
import sdk.core.service.base.util.Logger;

/**
 数据统计
 */
public class UmengAnalyticsAdapter extends AnalyticsAdapter {
	private static final String TAG = null;
	/**
	 * Set by the first init and never cleared; onPause, onResume and onDestroy do nothing while it
	 * is false.
	 */
	private boolean inited = false;
	/**
	 * Maps 1..29 to 21..49 and 100..149 to 50..99, so 5 becomes 25 and 120 becomes 70. Any other
	 * source, such as 0 or 30, yields 1, and every result lies in 1..99.
	 */
	private static int convertPayType(int source){
		int payType = 1;
		if((source>=1 && source<=29)){
			payType = (source+20);
		}else if(source>=100 && source < 150){
			payType =  source +50 -100;
		}
		if(payType >0 && payType < 100){
			return  payType;
		}
		return 1;
	}
	
	/**
	 * Returns a two-slot array holding the device id and then the MAC. Both slots stay null for a
	 * null context, and any exception from either lookup is swallowed, leaving the unfilled slots
	 * null.
	 */
	public static String[] getTestDeviceInfo(Context context){
        String [] deviceInfo = new String[2];
        if(context != null){
            try {
				deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
				deviceInfo[1] = DeviceConfig.getMac(context);
			} catch (Exception e) {
			}
        }
        return deviceInfo;
    }

	@Override
	public void bonus(double coin, int source) {
		UMGameAgent.bonus(coin, source);
	}

	@Override
	public void bonus(String item, int amount, double price, int source) {
		UMGameAgent.bonus(item, amount, price, source);
	}

	@Override
	public void buy(String item, int amount, double price) {
		UMGameAgent.buy(item, amount, price);
	}

	@Override
	public void event(Context context, String event) {
		event(context, event, (HashMap<String, String>) null);
	}

	@Override
	public void event(Context context, String event, String label) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(event, label);
		event(context, event, map);
	}

	@Override
	public void event(Context context, String event, HashMap<String, String> map) {
		HashMap eventMap = sdk.core.analytics.util.AnalyticsUtils.copyMap(map);
		Logger.log(StringDecoder1.decode(new byte[0], 132), StringDecoder1.decode(new byte[0], 194) + event + StringDecoder2.decode(new byte[0], 70) + eventMap);
        // For one specific event that carries one specific key, a string value is read, an entry
        // is removed, and the value is stored again as an Integer. If parseInt fails, the removal
        // has already happened, the stack trace is printed and the event is still sent.
        if(TextUtils.equals(event, StringDecoder2.decode(new byte[0], 85)) && eventMap.containsKey(StringDecoder2.decode(new byte[0], 18))){
            try {
                String value = (String) eventMap.get(StringDecoder1.decode(new byte[0], 113));
                eventMap.remove(StringDecoder1.decode(new byte[0], 122));
                eventMap.put(StringDecoder1.decode(new byte[0], 70), Integer.parseInt(value));
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
		// An empty map is sent as null rather than as an empty map.
		if(eventMap.size()==0) {
			MobclickAgent.onEventObject(context, event, null);
		} else {
			MobclickAgent.onEventObject(context, event, eventMap);
		}
	}

	@Override
	public void eventValue(Context context, String event,
			HashMap<String, String> map, int duration) {
		MobclickAgent.onEventValue(context, event, map, duration);
	}

	@Override
	public void failLevel(String level, String reason) {
		// The reason argument is not passed on; only the level name reaches the SDK.
		UMGameAgent.failLevel(level);
	}
	
	@Override
	public void finishLevel(String level, String reason) {
		UMGameAgent.finishLevel(level);
	}

	@Override
	public boolean init(Context context) {
		if(!this.inited){
			sdk.core.analytics.util.AnalyticsUtils.initSdk(context);
		}
		this.inited = true;
		return true;
	}

	@Override
	public void onCreate(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
		if(!this.inited) return;
		MobclickAgent.onKillProcess(activity);
	}

	@Override
	public void onPageEnd(String page) {
		MobclickAgent.onPageEnd(page);
	}

	@Override
	public void onPageStart(String page) {
		MobclickAgent.onPageStart(page);
	}

	@Override
	public void onPause(Activity activity) {
		if(!this.inited) return;
		MobclickAgent.onPause(activity);
	}

	@Override
	public void onResume(Activity activity) {
		if(!this.inited) return;
		MobclickAgent.onResume(activity);
	}

	@Override
	public void pay(double money, double coin, int source) {
		UMGameAgent.pay(money, coin, convertPayType(source));
	}

	@Override
	public void pay(double money, String item, int amount, double price, int source) {
		UMGameAgent.pay(money, item, amount, price, convertPayType(source));
	}

	@Override
	public void profileSignIn(String provider, String userId) {
		MobclickAgent.onProfileSignIn(provider, userId);
	}

	@Override
	public void profileSignIn(String provider) {
		MobclickAgent.onProfileSignIn(provider);
	}

	@Override
	public void profileSignOff() {
		MobclickAgent.onProfileSignOff();
	}

	@Override
	public void setDebugMode(boolean mode) {
	}

	@Override
	public void setFirstLaunchEvent(Context context, List<String> list) {
		MobclickAgent.setFirstLaunchEvent(context, list);
	}

	@Override
	public void setPlayerLevel(int level) {
		UMGameAgent.setPlayerLevel(level);
	}

	@Override
	public void startLevel(String level) {
		UMGameAgent.startLevel(level);
	}

	@Override
	public void use(String item, int amount, double price) {
		UMGameAgent.use(item, amount, price);
	}

	@Override
	public void setOpenGLContext(GL10 gl) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void applicationAttachBaseContext(Application application) {
	}

	@Override
	public void applicationOnCreate(Application application) {
		// Pre-initialisation takes the application, a metadata value looked up through
		// ConfigHelper under a decoded key, and the device code from DeviceInfo.
		UMConfigure.preInit(application,ConfigHelper.getMetaData(application,sdk.common.lib.text.decoder.StringDecoder1.decode(new byte[0], 148)),DeviceInfo.getDeviceCode());
	}
}
