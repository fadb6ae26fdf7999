/*
 * Holds a fixed lookup table, built once in a static block, that maps a class to an int-keyed
 * sparse array of objects. Callers read it through the services() method of the implemented
 * interface.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import shared.core.common.support.core.http.HttpResponse;
import shared.core.handler.HttpResponseHandler;
import shared.core.common.support.core.AdContainerView;

public final class ServiceRegistry implements AdContainerView {

    private static final HashMap<Class, SparseArray<Object>> services;
    static {
        services = new HashMap<>();

        SparseArray<Object> array = new SparseArray<>();
        // Slot 0 of the array registered under the HttpResponse class key holds a new
        // HttpResponseHandler.
        array.put(0, new HttpResponseHandler());
        services.put(HttpResponse.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> services() {
        return services;
    }
}
