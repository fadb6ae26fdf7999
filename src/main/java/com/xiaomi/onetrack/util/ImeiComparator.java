package com.xiaomi.onetrack.util;

import java.util.Comparator;

/** Orders device ids as strings, so that a list of them always reads the same. */
public class ImeiComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        return a.compareTo(b);
    }
}
