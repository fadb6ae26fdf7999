package sdk.common.lib.text.decoder;

/**
 * Stand-in for the string-protection runtime (outside code): it decodes nothing and
 * returns the token "s" + n for the string at index n.
 */
public final class StringDecoder2 {

    private StringDecoder2() {
    }

    public static String decode(byte[] data, int n) {
        return "s" + n;
    }
}
