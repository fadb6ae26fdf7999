/*
 * Signs a map by joining its entries in sorted key order and passing that text to MacUtil.mac, so
 * equal maps give equal signatures whatever their iteration order.
 */
package app.watch;

import java.util.Arrays;
import java.util.Map;

import app.common.lang.util.strings.StringDecoder;
import app.common.lang.util.strings.TextDecoder;

public class ParamSigner {
	public static String sign(Map<String, String> paramsMap, String secretKey) throws Exception {
		return MacUtil.mac(canonicalize(paramsMap), secretKey);
	}

	public static String canonicalize(Map<String, String> paramsMap) {
		if (paramsMap == null) {
			return "";
		}

		final Object[] sortedKeyArray = paramsMap.keySet().toArray();
		// Sorts by natural String order; a null key would make this sort throw.
		Arrays.sort(sortedKeyArray);
		final StringBuffer sb = new StringBuffer();
		for (final Object key : sortedKeyArray) {
			sb.append(String.valueOf(key)).append(StringDecoder.decode(new byte[] {}, 14)).append(paramsMap.get(String.valueOf(key))).append(TextDecoder.decode(new byte[] {40}, 14));
		}

		final String str = sb.toString();
		// Cuts only one trailing character when the text ends with the decoded suffix.
		return str.endsWith(StringDecoder.decode(new byte[] {}, 84)) ? str.substring(0, str.length() - 1) : str;
	}
}
