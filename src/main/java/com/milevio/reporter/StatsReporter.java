/*
 * Static helpers that send analytics events to EventTracker, using the application from
 * AppContextHolder. Every call catches and prints any Throwable, so callers never see a failure.
 * trackEvent turns property values into strings. trackEventWithDeviceInfo adds four resolved
 * values for one event name only. reportEvent sends a map that is already built.
 */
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

	public static void trackEvent(final String event,
			final Map<String, Object> properties) {
		try {
			final HashMap<String, String> map = new HashMap<String, String>();
			// If properties is null, the event is still sent, with an empty map.
			if (properties != null) {
				for (final String key : properties.keySet()) {
					// Concatenation turns each value into a string, so {count=3} becomes
					// {"count"="3"} and a null value becomes "null".
					map.put(key, properties.get(key) + "");
				}
			}
			EventTracker.getInstance().event(AppContextHolder.getContext()
					.getApplication(), event, map);
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	public static void trackEventWithDeviceInfo(final String event) {
		HashMap<String, String> params;
		try {
			// Any other event name is sent with no parameters, and the method returns here.
			if (!TextUtils.equals(event, AdContainerView.decode(new byte[0], 60))) {
				EventTracker.getInstance().event(
						AppContextHolder.getContext().getApplication(), event);
				return;
			}
			params = new HashMap<String, String>();
		} catch (Throwable ex) {
			ex.printStackTrace();
			return;
		}
		// the keys are decoded outside the guarded blocks
		final String firstKey = StringDecoder2.decode(new byte[0], 139);
		// Each put has its own try, and a failure in any of them returns at once. The event is
		// then never sent with only some of the parameters.
		try {
			params.put(firstKey,
					StringResolver.resolve(StringDecoder2.decode(new byte[0],
							68)));
		} catch (Throwable ex) {
			ex.printStackTrace();
			return;
		}
		final String secondKey = AdContainerView.decode(new byte[0], 59);
		try {
			params.put(secondKey,
					StringResolver.resolve(StringDecoder2.decode(new byte[0],
							241)));
		} catch (Throwable ex) {
			ex.printStackTrace();
			return;
		}
		final String thirdKey = AdContainerView.decode(new byte[0], 218);
		try {
			params.put(thirdKey,
					StringResolver.resolve(StringDecoder2.decode(new byte[0],
							170)));
		} catch (Throwable ex) {
			ex.printStackTrace();
			return;
		}
		final String fourthKey = StringDecoder2.decode(new byte[0], 81);
		try {
			params.put(
					fourthKey,
					StringResolver.resolve(AdContainerView.decode(new byte[0],
							93)));
			// This line runs only after all four values have been resolved and added.
			EventTracker.getInstance().event(
					AppContextHolder.getContext().getApplication(), event, params);
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	public static void checkInitialized() {
		final boolean initialized = StatsReporter.initialized;
	}

	/**
	 * Unlike trackEvent, the map is passed through unchanged, with no conversion or null check.
	 */
	public static void reportEvent(final String event,
			final HashMap<String, String> params) {
		try {
			EventTracker.getInstance().event(
					AppContextHolder.getContext().getApplication(), event, params);
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}
}
