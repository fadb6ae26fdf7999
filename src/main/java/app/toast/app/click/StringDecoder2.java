/*
 * Checks whether a 15- or 18-character identifier passes a chain of tests, and returns a decoded
 * string that says which test failed first, or a final decoded string otherwise. validateIdNumber
 * reduces the input to a 17-character form called idNum. It then checks that form with the two
 * pattern helpers, tests the embedded year, month and day, and looks up its first two characters
 * in the table from createCityCodes. Last comes a weighted checksum taken modulo 11. Every literal
 * comes from StringCipher.decode or StringDecoder.decode, and each call rebuilds its own table and
 * patterns, so the methods share no state.
 */
package app.toast.app.click;

import app.core.core.base.base.StringCipher;
import app.core.core.base.base.StringDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Pattern;

/**
 * Holds only static methods and no fields, so callers need no setup and no call order.
 */
public class StringDecoder2 {

	/**
	 * Builds a new table on every call from pairs of decoded strings, and validateIdNumber only
	 * checks whether a key is present, never the value. When two puts decode to the same key,
	 * Hashtable keeps only the later value.
	 */
	public static Hashtable createCityCodes() {
		Hashtable cityCodes = new Hashtable();
		cityCodes.put(StringDecoder.decode(new byte[] {}, 91), StringDecoder.decode(new byte[] {}, 184));
		cityCodes.put(StringDecoder.decode(new byte[] {}, 72), StringCipher.decode(new byte[] {}, 167));
		cityCodes.put(StringDecoder.decode(new byte[] {}, 181), StringCipher.decode(new byte[] {}, 1));
		cityCodes.put(StringCipher.decode(new byte[] {}, 177), StringDecoder.decode(new byte[] {}, 176));
		cityCodes.put(StringCipher.decode(new byte[] {}, 161), StringCipher.decode(new byte[] {}, 220));
		cityCodes.put(StringCipher.decode(new byte[] {}, 241), StringDecoder.decode(new byte[] {}, 70));
		cityCodes.put(StringDecoder.decode(new byte[] {}, 150), StringCipher.decode(new byte[] {}, 207));
		cityCodes.put(StringCipher.decode(new byte[] {}, 145), StringDecoder.decode(new byte[] {}, 36));
		cityCodes.put(StringCipher.decode(new byte[] {}, 68), StringCipher.decode(new byte[] {}, 242));
		cityCodes.put(StringCipher.decode(new byte[] {}, 210), StringCipher.decode(new byte[] {}, 155));
		cityCodes.put(StringCipher.decode(new byte[] {}, 252), StringDecoder.decode(new byte[] {}, 201));
		cityCodes.put(StringDecoder.decode(new byte[] {}, 166), StringDecoder.decode(new byte[] {}, 191));
		cityCodes.put(StringCipher.decode(new byte[] {}, 250), StringCipher.decode(new byte[] {}, 117));
		cityCodes.put(StringDecoder.decode(new byte[] {}, 126), StringDecoder.decode(new byte[] {}, 207));
		cityCodes.put(StringCipher.decode(new byte[] {}, 209), StringDecoder.decode(new byte[] {}, 39));
		cityCodes.put(StringCipher.decode(new byte[] {}, 98), StringCipher.decode(new byte[] {}, 14));
		cityCodes.put(StringDecoder.decode(new byte[] {}, 183), StringCipher.decode(new byte[] {}, 144));
		cityCodes.put(StringCipher.decode(new byte[] {}, 180), StringCipher.decode(new byte[] {}, 28));
		cityCodes.put(StringCipher.decode(new byte[] {}, 13), StringCipher.decode(new byte[] {}, 231));
		cityCodes.put(StringDecoder.decode(new byte[] {}, 157), StringCipher.decode(new byte[] {}, 95));
		cityCodes.put(StringCipher.decode(new byte[] {}, 63), StringCipher.decode(new byte[] {}, 98));
		cityCodes.put(StringDecoder.decode(new byte[] {}, 146), StringCipher.decode(new byte[] {}, 27));
		cityCodes.put(StringCipher.decode(new byte[] {}, 7), StringCipher.decode(new byte[] {}, 25));
		cityCodes.put(StringCipher.decode(new byte[] {}, 47), StringDecoder.decode(new byte[] {}, 33));
		cityCodes.put(StringDecoder.decode(new byte[] {}, 215), StringCipher.decode(new byte[] {}, 245));
		cityCodes.put(StringCipher.decode(new byte[] {}, 216), StringCipher.decode(new byte[] {}, 177));
		cityCodes.put(StringCipher.decode(new byte[] {}, 63), StringCipher.decode(new byte[] {}, 65));
		cityCodes.put(StringCipher.decode(new byte[] {}, 126), StringCipher.decode(new byte[] {}, 214));
		cityCodes.put(StringCipher.decode(new byte[] {}, 237), StringDecoder.decode(new byte[] {}, 26));
		cityCodes.put(StringDecoder.decode(new byte[] {}, 0), StringCipher.decode(new byte[] {}, 150));
		cityCodes.put(StringCipher.decode(new byte[] {}, 150), StringCipher.decode(new byte[] {}, 98));
		cityCodes.put(StringDecoder.decode(new byte[] {}, 231), StringCipher.decode(new byte[] {}, 38));
		cityCodes.put(StringCipher.decode(new byte[] {}, 107), StringCipher.decode(new byte[] {}, 212));
		cityCodes.put(StringCipher.decode(new byte[] {}, 142), StringDecoder.decode(new byte[] {}, 150));
		cityCodes.put(StringDecoder.decode(new byte[] {}, 66), StringCipher.decode(new byte[] {}, 98));
		return cityCodes;
	}

	/**
	 * Compiles the decoded pattern anew on each call, and matches() requires it to cover the whole
	 * of idNum rather than any substring of it.
	 */
	public static boolean matchesBasePattern(String idNum) {
		String pattern = StringCipher.decode(new byte[] {}, 151);
		Pattern patternObj = Pattern.compile(pattern);
		if (patternObj.matcher(idNum).matches())
			return true;
		else
			return false;
	}

	/**
	 * Each failed check returns its own decoded string. The checks run in this order: length, base
	 * pattern, date pattern, age or future date, month, day, prefix, and checksum. Ai has 11
	 * entries, one for each possible remainder modulo 11, and Wi has 17 weights, one for each
	 * character of idNum.
	 */
	public static String validateIdNumber(String id) {
		String[] Ai = { StringCipher.decode(new byte[] {}, 94), StringCipher.decode(new byte[] {}, 79), StringDecoder.decode(new byte[] {}, 187), StringCipher.decode(new byte[] {}, 79), StringDecoder.decode(new byte[] {}, 81),
				StringCipher.decode(new byte[] {}, 166), StringCipher.decode(new byte[] {}, 122), StringCipher.decode(new byte[] {}, 255), StringCipher.decode(new byte[] {}, 238), StringCipher.decode(new byte[] {}, 204),
				StringDecoder.decode(new byte[] {}, 199) };
		String[] Wi = { StringDecoder.decode(new byte[] {}, 216), StringCipher.decode(new byte[] {}, 171), StringCipher.decode(new byte[] {}, 8), StringDecoder.decode(new byte[] {}, 78), StringDecoder.decode(new byte[] {}, 42),
				StringCipher.decode(new byte[] {}, 111), StringDecoder.decode(new byte[] {}, 241), StringCipher.decode(new byte[] {}, 113), StringCipher.decode(new byte[] {}, 28), StringCipher.decode(new byte[] {}, 220),
				StringDecoder.decode(new byte[] {}, 212), StringCipher.decode(new byte[] {}, 164), StringCipher.decode(new byte[] {}, 2), StringDecoder.decode(new byte[] {}, 27), StringDecoder.decode(new byte[] {}, 217),
				StringCipher.decode(new byte[] {}, 239), StringDecoder.decode(new byte[] {}, 244) };
		try {
			// Any other length, including an empty string, stops here, while a null id throws
			// inside the try and is caught below.
			if (id.length() != 15 && id.length() != 18)
				return StringDecoder.decode(new byte[] {}, 7);
			String idNum = "";
			// An 18-character id loses its last character, which is recomputed and compared at the
			// end. A 15-character id instead gets a decoded string inserted after its first six
			// characters.
			if (id.length() == 18)
				idNum = id.substring(0, 17);
			else if (id.length() == 15)
				idNum = id.substring(0, 6) + StringCipher.decode(new byte[] {}, 92) + id.substring(6, 15);
			if (!matchesBasePattern(idNum))
				return StringCipher.decode(new byte[] {}, 40);
			// Year, month and day are read at fixed offsets 6–10, 10–12 and 12–14 of idNum. A
			// shorter idNum makes substring throw, and the catch below absorbs it.
			String Y = idNum.substring(6, 10);
			String M = idNum.substring(10, 12);
			String D = idNum.substring(12, 14);
			String date = Y + StringCipher.decode(new byte[] {}, 74) + M + StringCipher.decode(new byte[] {}, 220) + D;
			if (!matchesDatePattern(date))
				return StringDecoder.decode(new byte[] {}, 198);
			GregorianCalendar calendar = new GregorianCalendar();
			SimpleDateFormat simpleDate = new SimpleDateFormat(StringDecoder.decode(new byte[] {}, 254));
			// Fails when the current year exceeds Y by more than 150, so a gap of 151 fails while
			// 150 passes. It also fails when the parsed date lies after now, because the
			// millisecond difference then goes negative, and a parse failure throws to the catch.
			if (calendar.get(Calendar.YEAR) - Integer.parseInt(Y) > 150
					|| (calendar.getTime().getTime() - simpleDate.parse(Y + StringDecoder.decode(new byte[] {}, 36) + M + StringDecoder.decode(new byte[] {}, 179) + D).getTime()) < 0)
				return StringCipher.decode(new byte[] {}, 88);
			// A month of 00 or anything above 12 fails here.
			if (Integer.parseInt(M) > 12 || Integer.parseInt(M) == 0)
				return StringCipher.decode(new byte[] {}, 96);
			// A day of 00 or anything above 31 fails here.
			if (Integer.parseInt(D) > 31 || Integer.parseInt(D) == 0)
				return StringDecoder.decode(new byte[] {}, 54);
			Hashtable cityCodes = createCityCodes();
			// Only the first two characters of idNum are looked up, and a null result means that
			// prefix has no key in the table.
			if (cityCodes.get(idNum.substring(0, 2)) == null)
				return StringCipher.decode(new byte[] {}, 237);
			// weighted checksum over the first 17 digits
			int TotalmulAiWi = 0;
			// Each character is parsed as a single digit and multiplied by its weight in Wi, and a
			// non-digit makes parseInt throw.
			for (int i = 0; i < 17; i++)
				TotalmulAiWi = TotalmulAiWi + Integer.parseInt(String.valueOf(idNum.charAt(i))) * Integer.parseInt(Wi[i]);
			// The remainder runs from 0 to 10 and picks the check character, so a total of 123
			// gives 123 % 11 = 2 and selects Ai[2].
			int modValue = TotalmulAiWi % 11;
			String strVerifyCode = Ai[modValue];
			idNum = idNum + strVerifyCode;
			// Only an 18-character id is compared with the rebuilt value, because a 15-character
			// id carries no check character of its own.
			if (id.length() == 18 && !idNum.equals(id))
				return StringCipher.decode(new byte[] {}, 59);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return StringCipher.decode(new byte[] {}, 89);
	}

	/**
	 * Works like matchesBasePattern but uses its own decoded pattern, which must match the whole
	 * string that validateIdNumber builds from Y, M and D.
	 */
	public static boolean matchesDatePattern(String dateStr) {
		String pattern = StringCipher.decode(new byte[] {}, 49);
		Pattern patternObj = Pattern.compile(pattern);
		if (patternObj.matcher(dateStr).matches())
			return true;
		else
			return false;
	}

}
