package com.ads.me;

/** An order whose priority and type another order can take over. */
public interface BaseAdController {

    int getPriority();

    int getAdType();
}
