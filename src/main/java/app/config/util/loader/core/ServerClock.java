package app.config.util.loader.core;

/** The server clock's log tag, under which the SNTP query logs. */
public final class ServerClock {

    public static String TAG = "ServerClock";
}
