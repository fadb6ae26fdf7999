package com.xiaomi.gamecenter.channel.apkdigest;

/** Two values, e.g. a section's buffer and its offset in the file. */
public class Pair {
    private final Object first;
    private final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Object first() {
        return first;
    }

    public Object second() {
        return second;
    }

    public Object buffer() {
        return first;
    }

    public Object offset() {
        return second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
