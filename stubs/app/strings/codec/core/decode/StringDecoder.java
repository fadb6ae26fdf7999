package app.strings.codec.core.decode;

/**
 * Stand-in for the string-protection runtime (outside code): it decodes nothing and
 * returns the token "s" + n for the string at index n.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decodeText(byte[] data, int n) {
        return "s" + n;
    }
}
