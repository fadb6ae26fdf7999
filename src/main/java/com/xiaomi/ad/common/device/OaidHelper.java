/*
 * The constructor resolves a class by name, instantiates it, looks up a public method that takes a
 * Context, and then loads the id once; getOaid only returns that stored result. getInstance
 * creates one shared instance with double-checked locking, so only the Context from the first call
 * is used. Loading reads the store before invoking the method, and whatever the invocation returns
 * is written to the store, including its fixed fallback strings.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.KeyValueStore;

import java.lang.reflect.Method;

import shared.common.common.support.support.StringDecoder;
import shared.common.common.support.support.StringDecoder2;

/**
 * Loads an id through a reflectively resolved provider and caches it in a key-value store.
 */

public class OaidHelper {
    public static final String TAG = null;

    public static final String PROVIDER_KEY = null;
    public static final String OAID_LOOKUP_KEY = null;
    public static final String ID_KEY = null;

    /**
     * These three fields are set in the constructor and stay null when resolution fails.
     */
    public Class<?> serviceClass;
    public Method oaidMethod;
    public Object serviceObject;
    public String oaid;
    public KeyValueStore store;

    public OaidHelper(Context context) {
        String clazzName = StringDecoder.initialized(new byte[]{}, 247);
        // If the class is missing or cannot be instantiated, the exception is dropped and
        // serviceClass or serviceObject stays null.
        try {
            serviceClass = Class.forName(clazzName);
            serviceObject = serviceClass.newInstance();
        } catch (Exception ignore) {
        }
        String methodName = StringDecoder2.initialized(new byte[]{}, 250);
        // serviceClass may be null here; findMethod then catches the NullPointerException from
        // getMethod and returns null.
        oaidMethod = findMethod(serviceClass, methodName, Context.class);
        oaid = loadOaid(context);
    }

    /**
     * Returns null instead of throwing when the class is null or has no matching public method;
     * getMethod also finds inherited public methods.
     */
    private Method findMethod(Class<?> clazz, String methodName, Class<?>... parameters) {
        Method method = null;
        try {
            method = clazz.getMethod(methodName, parameters);
        } catch (Exception ignore) {
        }
        return method;
    }

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile OaidHelper instance;

    public static OaidHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper(context);
                }
            }
        }

        return instance;
    }

    /**
     * Lazily created from the application context rather than from the Context that was passed in.
     */
    private KeyValueStore getStore(Context context) {
        if (store == null) {
            store = new KeyValueStore(context.getApplicationContext(), StringDecoder2.initialized(new byte[]{}, 39));
        }

        return store;
    }

    /**
     * A null context gives null, which also leaves the oaid field null for the life of the
     * singleton.
     */
    private String loadOaid(Context context) {
        if (context == null) {
            return null;
        }

        // Cached value first; otherwise ask the provider and cache its answer.
        String oaid = getStore(context).getString(StringDecoder2.initialized(new byte[]{}, 142), null);
        // Only a missing entry triggers the provider call; any stored string, even an empty one,
        // skips it.
        if (oaid == null) {
            oaid = invokeOaidMethod(context, oaidMethod);
            getStore(context).putString(StringDecoder.initialized(new byte[]{}, 97), oaid);
        }

        // A result equal to this marker string is reported as null instead of being returned.
        if(TextUtils.equals(oaid, StringDecoder.initialized(new byte[]{}, 137))) {
            return null;
        }
        return oaid;
    }

    private String invokeOaidMethod(Context context, Method method) {
        Object service = serviceObject;
        // Without a resolved object or method, a fixed string is returned instead of null, so
        // loadOaid still has a value to store.
        if (service == null || method == null) {
            return StringDecoder.initialized(new byte[]{}, 168);
        }

        try {
            Object obj = method.invoke(service, context);
            // Non-string results, including null, fall through to the second fixed string, as do
            // exceptions after they are logged.
            if (obj instanceof String) {
                return (String) obj;
            }
        } catch (Exception e) {
            MLog.e(StringDecoder.initialized(new byte[]{}, 135), StringDecoder.initialized(new byte[]{}, 82), e);
        }
        return StringDecoder2.initialized(new byte[]{}, 83);
    }

    public String getOaid() {
        return oaid;
    }

}
