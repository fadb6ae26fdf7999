/*
 * init only keeps the context, and each statistic call only appends a line to calls and logs it.
 * Unlike UMeng's SDK, nothing is reported.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for UMeng's game analytics: keeps the context it was started with. */
public class UMGameAgent {

    public static Context context;

    public static void init(Context ctx) {
        context = ctx;
        Log.i("UMGameAgent", "init");
    }

    /** The game statistics it was given, one line each. */
    public static final List<String> calls = new ArrayList<String>();

    private static void keep(String call) {
        calls.add(call);
        Log.i("UMGameAgent", call);
    }

    public static void pay(double money, double coin, int source) {
        keep("pay " + money + " " + coin + " " + source);
    }

    public static void pay(double money, String item, int amount, double price, int source) {
        keep("pay " + money + " " + item + " " + amount + " " + price + " " + source);
    }

    public static void buy(String item, int amount, double price) {
        keep("buy " + item + " " + amount + " " + price);
    }

    public static void use(String item, int amount, double price) {
        keep("use " + item + " " + amount + " " + price);
    }

    public static void bonus(double coin, int source) {
        keep("bonus " + coin + " " + source);
    }

    public static void bonus(String item, int amount, double price, int source) {
        keep("bonus " + item + " " + amount + " " + price + " " + source);
    }

    public static void startLevel(String level) {
        keep("startLevel " + level);
    }

    public static void finishLevel(String level) {
        keep("finishLevel " + level);
    }

    public static void failLevel(String level) {
        keep("failLevel " + level);
    }

    public static void setPlayerLevel(int level) {
        keep("setPlayerLevel " + level);
    }
}
