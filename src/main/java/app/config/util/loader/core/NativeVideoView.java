/*
 * Asks a time server over UDP port 123 for the current time, using the simple one-request,
 * one-reply form of NTP, and keeps the result. query builds a 48-byte request with writeTimestamp,
 * reads the reply into the same buffer with readTimestamp and readInt, and checks it with
 * validate. It then stores the clock offset, the corrected time and the monotonic tick count at
 * which that time held. A failed query leaves these fields unchanged, so the getters return the
 * last successful result, or zero before any.
 */
package app.config.util.loader.core;

import android.os.SystemClock;

import app.base.util.text.strings.StringDecoder;
import app.base.util.text.strings.TextDecoder;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class NativeVideoView {
    /**
     * Milliseconds to add to the local wall clock to match the server.
     */
    public long clockOffset;
    /**
     * SystemClock.elapsedRealtime() at the moment the reply arrived, the reference point for
     * ntpTime.
     */
    public long ntpTimeReference;
    /**
     * Server-corrected Unix time in milliseconds at the tick count in ntpTimeReference.
     */
    public long ntpTime;

    public long getNtpTime() {
        return this.ntpTime;
    }

    public long getNtpTimeReference() {
        return this.ntpTimeReference;
    }

    // Reads an unsigned 32-bit big-endian value.
    public final long readInt(byte[] buffer, int offset) {
        // Java bytes are signed, so each is mapped back to 0..255; for example 0xF0 reads as -16,
        // and 128 + (-16 & 0x7F) = 128 + 112 = 240.
        int i1 = buffer[offset];
        int i2 = buffer[offset + 1];
        int i3 = buffer[offset + 2];
        int i4 = buffer[offset + 3];
        return (long) ((i1 & 0x80) == 0x80 ? 128 + (i1 & 0x7F) : i1) << 24
                | (long) ((i2 & 0x80) == 0x80 ? 128 + (i2 & 0x7F) : i2) << 16
                | (long) ((i3 & 0x80) == 0x80 ? 128 + (i3 & 0x7F) : i3) << 8
                | ((i4 & 0x80) == 0x80 ? 128 + (i4 & 0x7F) : i4);
    }

    // Converts an NTP timestamp (seconds since 1900 plus a 32-bit fraction) to Unix milliseconds.
    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readInt(buffer, offset);
        long fraction = readInt(buffer, offset + 4);
        // An all-zero timestamp marks an unset field in NTP and is returned as 0 rather than as a
        // date in 1900.
        if ((seconds == 0) && (fraction == 0)) {
            return 0;
        }
        // 2208988800 is the number of seconds from 1900 to 1970.
        seconds -= 2208988800L;
        // The fraction counts units of 1/2^32 second; 0x80000000 gives 2147483648 * 1000 /
        // 4294967296 = 500 ms.
        return (seconds) * 1000 + (fraction * 1000L) / 0x100000000L;
    }

    // Writes Unix milliseconds as an NTP timestamp; the last byte is filled with random bits.
    public final void writeTimestamp(byte[] buffer, int offset, long time) {
        // Zero is written as an all-zero timestamp, mirroring readTimestamp.
        if (time == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0);
        } else {
            long seconds = time / 1000L;
            // Example: time 1500 gives seconds 1 and fraction 500 * 2^32 / 1000 = 0x80000000,
            // written as bytes 80 00 00 before the random byte.
            long fraction = ((time - seconds * 1000L) * 0x100000000L / 1000L);
            seconds += 2208988800L;

            buffer[offset++] = (byte) (seconds >> 24);
            buffer[offset++] = (byte) (seconds >> 16);
            buffer[offset++] = (byte) (seconds >> 8);
            buffer[offset++] = (byte) (seconds >> 0);
            buffer[offset++] = (byte) (fraction >> 24);
            buffer[offset++] = (byte) (fraction >> 16);
            buffer[offset++] = (byte) (fraction >> 8);
            // Math.random() is below 1, so this byte ranges from 0 to 254.
            buffer[offset++] = (byte) (255.0 * Math.random());
        }
    }

    public long getClockOffset() {
        return this.clockOffset;
    }

    public static class AdContainerView extends Exception {
        public AdContainerView(String reason) {
            super(reason);
        }
    }

    public boolean query(String server, int timeout) {
        long requestTicks;
        long responseTicks;
        InetAddress address;
        DatagramSocket s = null;
        try {
            // Any failure from lookup, send, receive or validate lands in the catch below and
            // yields false.
            address = InetAddress.getByName(server);

            s = new DatagramSocket();
            // Timeout in milliseconds; receive throws when it passes, and zero waits without
            // limit.
            s.setSoTimeout(timeout);

            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);

            // Client mode, protocol version 3
            buffer[0] = 0x1B;
            long requestTime = System.currentTimeMillis();
            requestTicks = SystemClock.elapsedRealtime();
            // Offset 40 is the transmit timestamp; the server echoes it back as the originate
            // timestamp at offset 24.
            writeTimestamp(buffer, 40, requestTime);
            s.send(request);

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            s.receive(response);

            responseTicks = SystemClock.elapsedRealtime();
            // Derived from the monotonic clock rather than by re-reading the wall clock, so a
            // wall-clock change during the exchange does not skew it.
            long responseTime = requestTime + (responseTicks - requestTicks);

            byte leap = (byte) ((buffer[0] >> 6) & 0x3);
            byte mode = (byte) (buffer[0] & 0x7);
            int stratum = (int) (buffer[1] & 0xff);
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);
            validate(leap, mode, stratum, transmitTime);

            // Local elapsed ticks minus the time the server held the packet; with originate 1000,
            // receive 1100, transmit 1102 and response 1010, this gives 10 - 2 = 8 ms.
            long roundTripTime = (responseTicks - requestTicks) - (transmitTime - receiveTime);
            // Same example: ((1100 - 1000) + (1102 - 1010)) / 2 = (100 + 92) / 2 = 96 ms.
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;

            Logger.log(ServerClock.TAG, TextDecoder.decodeText(new byte[]{}, 208) + address.toString() + StringDecoder.decodeString(new byte[]{}, 36) + roundTripTime);
            Logger.log(ServerClock.TAG, TextDecoder.decodeText(new byte[]{}, 164) + roundTripTime + StringDecoder.decodeString(new byte[]{}, 63) + StringDecoder.decodeString(new byte[]{}, 60) + clockOffset + StringDecoder.decodeString(new byte[]{}, 60));
            this.clockOffset = clockOffset;
            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
            return true;
        } catch (Exception ex) {
            Logger.log(ServerClock.TAG, TextDecoder.decodeText(new byte[]{}, 157) +
                    server + StringDecoder.decodeString(new byte[]{}, 79) + ex.getMessage());
        } finally {
            // Closes the socket on success and on failure alike.
            if (s != null) s.close();
        }
        return false;
    }

    /**
     * Throws AdContainerView on an unusable reply. Leap indicator 3 means the server clock is
     * unsynchronized, and only modes 4 (server) and 5 (broadcast) are answers. A stratum of 0 or
     * above 15 is not a valid source level, and a zero transmit time carries no time.
     */
    public static void validate(byte leap, byte mode, int stratum, long transmitTime)
            throws AdContainerView {
        if (leap == 3) throw new AdContainerView(StringDecoder.decodeString(new byte[]{}, 214));
        if (mode != 4 && mode != 5)
            throw new AdContainerView(StringDecoder.decodeString(new byte[]{}, 48) + mode);
        if (stratum == 0 || stratum > 15)
            throw new AdContainerView(TextDecoder.decodeText(new byte[]{}, 215) + stratum);
        if (transmitTime == 0)
            throw new AdContainerView(TextDecoder.decodeText(new byte[]{}, 251));
    }

}
