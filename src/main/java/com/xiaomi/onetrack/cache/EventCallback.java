package com.xiaomi.onetrack.cache;

/** What hands an action to IntentActionTask: the receivers that flush the queue. */
public interface EventCallback {
}
