package u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8;

/**
 * Stand-in for the string-protection runtime (outside code): it decodes nothing and
 * returns the token "s" + n for the string at index n.
 */
public final class u8975u77d8u8070u6b1au6b1a_2 {

    private u8975u77d8u8070u6b1au6b1a_2() {
    }

    public static String 欚矘欚聰纒纒矘(byte[] data, int n) {
        return "s" + n;
    }
}
