package AppResources.Constants.Constants.AdContainerView.EventStore;

/**
 * Stand-in for the string-protection runtime (outside code): it decodes nothing and
 * returns the token "s" + n for the string at index n.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, int n) {
        return "s" + n;
    }

    public static String instance(byte[] data, int n) {
        return "s" + n;
    }
}
