package com.milevio.reporter;

import android.text.TextUtils;

import com.resolver.StringResolver;
import com.y.ly.EventTracker;

import java.util.HashMap;
import java.util.Map;

import core.sdk.util.app.context.AppContextHolder;
import core.text.codec.strings.decoder.AdContainerView;
import core.text.codec.strings.decoder.StringDecoder2;

public final class StatsReporter {
	private static boolean initialized;

	private StatsReporter() {
	}

	public static void trackEvent(final String message,
			final Map<String, Object> properties) {
		try {
			final HashMap<String, String> map = new HashMap<String, String>();
			if (properties != null) {
				for (final String key : properties.keySet()) {
					map.put(key, properties.get(key) + "");
				}
			}
			EventTracker.getInstance().event(AppContextHolder.getContext()
					.getApplication(), message, map);
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	public static void trackEventWithDeviceInfo(final String s) {
		HashMap<String, String> hashMap;
		try {
			if (!TextUtils.equals(s, AdContainerView.decode(new byte[0], 60))) {
				EventTracker.getInstance().event(
						AppContextHolder.getContext().getApplication(), s);
				return;
			}
			hashMap = new HashMap<String, String>();
		} catch (Throwable ex) {
			ex.printStackTrace();
			return;
		}
		// the keys are decoded outside the guarded blocks
		final String firstKey = StringDecoder2.decode(new byte[0], 139);
		try {
			hashMap.put(firstKey,
					StringResolver.resolve(StringDecoder2.decode(new byte[0],
							68)));
		} catch (Throwable ex) {
			ex.printStackTrace();
			return;
		}
		final String secondKey = AdContainerView.decode(new byte[0], 59);
		try {
			hashMap.put(secondKey,
					StringResolver.resolve(StringDecoder2.decode(new byte[0],
							241)));
		} catch (Throwable ex) {
			ex.printStackTrace();
			return;
		}
		final String thirdKey = AdContainerView.decode(new byte[0], 218);
		try {
			hashMap.put(thirdKey,
					StringResolver.resolve(StringDecoder2.decode(new byte[0],
							170)));
		} catch (Throwable ex) {
			ex.printStackTrace();
			return;
		}
		final String fourthKey = StringDecoder2.decode(new byte[0], 81);
		try {
			hashMap.put(
					fourthKey,
					StringResolver.resolve(AdContainerView.decode(new byte[0],
							93)));
			EventTracker.getInstance().event(
					AppContextHolder.getContext().getApplication(), s, hashMap);
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	public static void checkInitialized() {
		final boolean initialized = StatsReporter.initialized;
	}

	public static void reportEvent(final String s,
			final HashMap<String, String> hashMap) {
		try {
			EventTracker.getInstance().event(
					AppContextHolder.getContext().getApplication(), s, hashMap);
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}
}
