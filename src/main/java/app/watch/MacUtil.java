package app.watch;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.common.lang.util.strings.StringDecoder;
import app.common.lang.util.strings.TextDecoder;

/**
 * Helper for signing strings with a MAC.
 */
public class MacUtil {

	/**
	 * Formats each byte of a MAC digest and joins the results.
	 */
	public static StringBuilder formatDigest(final byte[] digest) {
		if (digest == null) {
			return null;
		}
		final StringBuilder sb = new StringBuilder();
		for (final byte b : digest) {
			sb.append(String.format(StringDecoder.decode(new byte[] {}, 242), b));
		}
		return sb;
	}

	/**
	 * Signs <code>baseString</code> with a MAC keyed by <code>secretKey</code>.
	 *
	 * @param baseString The seed string to be signed.
	 *
	 * @param secretKey  the key used for signing
	 */
	public static String mac(final String baseString, String secretKey) throws Exception {
		final SecretKeySpec key = new SecretKeySpec(secretKey.getBytes(StringDecoder.decode(new byte[] {}, 217)), StringDecoder.decode(new byte[] {}, 182));
		final Mac mac = Mac.getInstance(TextDecoder.decode(new byte[] {}, 207));
		mac.init(key);
		return formatDigest(mac.doFinal(baseString.getBytes(StringDecoder.decode(new byte[] {}, 65)))).toString();
	}

}
