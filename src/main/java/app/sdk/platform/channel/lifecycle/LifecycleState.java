package app.sdk.platform.channel.lifecycle;

/** The game's lifecycle stage as the channel last saw it. */
public final class LifecycleState {

    private static int state;

    private LifecycleState() {
    }

    public static void setState(int value) {
        state = value;
    }
}
