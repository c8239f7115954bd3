/*
 * Obscures strings reversibly. encodeXor Base64-encodes the text, XORs each character with the key
 * repeated cyclically, then Base64-encodes again. decodeXor reverses the steps in the opposite
 * order using the same key.
 */
package app.net.util;

import android.util.Base64;

public class XorBase64Codec {

	public static String decodeXor(StringBuffer sb, String playpath_key) {
		try {

			StringBuffer imei_base64 = new StringBuffer(new String(Base64.decode(sb.toString(), Base64.DEFAULT)));
			int i = 0;
			int pathLen = playpath_key.length();
			char p, q;

			for (i = 0; i < imei_base64.length(); i++) {
				// The key is cycled by index. With a key of length 3, position 4 uses key
				// character 1. An empty key makes i % 0 throw ArithmeticException, which is caught
				// here, so the method returns null.
				p = (char) (i % pathLen);
				q = imei_base64.charAt(i);
				imei_base64.setCharAt(i, (char) (playpath_key.charAt(p) ^ q));
			}
			// XOR with the same key restores the inner Base64 text, and decoding it gives the
			// original bytes. The result is built with the platform default charset.
			return new String(Base64.decode(imei_base64.toString(), Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	public static String encodeXor(StringBuffer sb, String playpath_key) {
		// 先base64编码
		StringBuffer imei_base64 = new StringBuffer(new String(Base64.encode(sb.toString().getBytes(), Base64.DEFAULT)));
		int i = 0;
		int pathLen = playpath_key.length();
		char p, q;

		// 再异或+base64
		for (i = 0; i < imei_base64.length(); i++) {
			// Unlike decodeXor, there is no catch here, so an empty key throws ArithmeticException
			// to the caller.
			p = (char) (i % pathLen);
			q = imei_base64.charAt(i);
			imei_base64.setCharAt(i, (char) (playpath_key.charAt(p) ^ q));
		}
		return new String(Base64.encode(imei_base64.toString().getBytes(), Base64.DEFAULT));
	}

}
