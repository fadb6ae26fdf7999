package AppResources.Constants.Constants.AdContainerView.EventStore;

/**
 * Stand-in for the string-protection runtime (outside code): it decodes nothing and
 * returns the token "s" + n for the string at index n.
 */
public final class AdContainerView {

    private AdContainerView() {
    }

    public static String timer(byte[] data, int n) {
        return "s" + n;
    }
}
