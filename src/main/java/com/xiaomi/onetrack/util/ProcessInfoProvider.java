package com.xiaomi.onetrack.util;

/** Hands the event envelope the facts of the process that tracks the event. */
public interface ProcessInfoProvider {
    String getProcessInfo();
}
