/*
 * Wraps android.util.Log in static methods under several alias names. The debug-level aliases
 * funnel into debug(tag, msg, t) and the info aliases into info, and both check debugMode, while
 * warn and error write straight to Log. All flags start false, so setDebug(true) must be called
 * before any debug or info line appears.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * The library's log. One debug switch, read by the files under the names they use;
 * errors and warnings are always written, the rest only in debug mode.
 */
public class Logger {
    /**
     * Only debugMode is read in this class; setDebug keeps the other four flags equal to it for
     * code that reads them under those names.
     */
    public static boolean debugMode;
    public static boolean DEBUG;
    public static boolean debugEnabled;
    public static boolean ENABLED;
    public static boolean VERBOSE;

    public static void setDebug(boolean on) {
        debugMode = DEBUG = debugEnabled = ENABLED = VERBOSE = on;
    }

    /**
     * Prefixes the name, so tag("Cache") gives "OneTrack-Cache".
     */
    public static String tag(String name) {
        return "OneTrack-" + name;
    }

    public static String formatTag(String name) {
        return tag(name);
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    /**
     * The overloads without a throwable pass null here, which Log.d accepts and then prints no
     * stack trace.
     */
    public static void debug(String tag, String msg, Throwable t) {
        if (debugMode) {
            Log.d(tag, msg, t);
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable t) {
        debug(tag, msg, t);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void info(String tag, String msg) {
        if (debugMode) {
            Log.i(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }
}
