/*
 * Standard Base64 with the "+" and "/" alphabet and "=" padding. Decoding first strips every byte
 * outside the alphabet and "=", sizes the output from the trailing padding, decodes all complete
 * quads in a loop, then handles the last quad apart. Encoding processes whole three-byte groups
 * and pads the remainder. The String overloads catch exceptions and return null, including for
 * null input.
 */
package app.util2;

/**
 * Base64的编码和解码 编码的规则是将每24个bit分为4个6bit的组，之后在每个6bit高位部位添加00（00-FF）转换成为8bit*4
 * 解码的时候采用逆过程。
 */
public class Base64Codec {

	public static final byte[] ENCODE_TABLE = { 'A', 'B', 'C', 'D', 'E', 'F',
			'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
			'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
			'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
			't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', '+', '/' };

	/**
	 * Maps each ASCII code to its six-bit value, or -1 for characters outside the alphabet;
	 * isValidChar reads it to filter input.
	 */
	public static final byte[] DECODE_TABLE = new byte[128];

	/*
	 * 初始化静态表*
	 */
	static {
		for (int i = 0; i < DECODE_TABLE.length; ++i)
			DECODE_TABLE[i] = -1;

		for (int i = 'A'; i <= 'Z'; ++i)
			DECODE_TABLE[i] = (byte) (i - 'A');

		for (int i = 'a'; i <= 'z'; ++i)
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);

		for (int i = '0'; i <= '9'; ++i)
			DECODE_TABLE[i] = (byte) (i - '0' + 52);

		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;
	}

	/**
	 * decode the base 64 encoded byte data, characters outside the base 64
	 * alphabet will be ignored.
	 * 
	 * 对输入的base64格式数据进行解码，返回解码后的字节数组。
	 * 
	 * @param data
	 *            the data to decode.
	 * @return the decoded bytes.
	 */
	public static byte[] decode(byte[] data) {

		data = filterValid(data);

		byte[] bytes;
		byte b1, b2, b3, b4;

		// Input with fewer than two valid characters throws ArrayIndexOutOfBoundsException here.
		if (data[data.length - 2] == '=') {
			// For example, 8 characters ending in "==" give (2 - 1) * 3 + 1 = 4 bytes.
			bytes = new byte[(data.length / 4 - 1) * 3 + 1];
		}

		else if (data[data.length - 1] == '=') {
			bytes = new byte[(data.length / 4 - 1) * 3 + 2];
		}

		else {
			bytes = new byte[(data.length / 4) * 3];
		}

		// Stops before the last quad, because only that one can hold padding.
		for (int i = 0, j = 0; i < data.length - 4; i += 4, j += 3) {
			b1 = DECODE_TABLE[data[i]];
			b2 = DECODE_TABLE[data[i + 1]];
			b3 = DECODE_TABLE[data[i + 2]];
			b4 = DECODE_TABLE[data[i + 3]];

			bytes[j] = (byte) ((b1 << 2) | (b2 >> 4));
			bytes[j + 1] = (byte) ((b2 << 4) | (b3 >> 2));
			bytes[j + 2] = (byte) ((b3 << 6) | b4);
		}

		if (data[data.length - 2] == '=') {
			b1 = DECODE_TABLE[data[data.length - 4]];
			b2 = DECODE_TABLE[data[data.length - 3]];

			bytes[bytes.length - 1] = (byte) ((b1 << 2) | (b2 >> 4));
		}

		else if (data[data.length - 1] == '=') {
			b1 = DECODE_TABLE[data[data.length - 4]];
			b2 = DECODE_TABLE[data[data.length - 3]];
			b3 = DECODE_TABLE[data[data.length - 2]];

			bytes[bytes.length - 2] = (byte) ((b1 << 2) | (b2 >> 4));
			bytes[bytes.length - 1] = (byte) ((b2 << 4) | (b3 >> 2));
		}

		else {
			b1 = DECODE_TABLE[data[data.length - 4]];
			b2 = DECODE_TABLE[data[data.length - 3]];
			b3 = DECODE_TABLE[data[data.length - 2]];
			b4 = DECODE_TABLE[data[data.length - 1]];

			bytes[bytes.length - 3] = (byte) ((b1 << 2) | (b2 >> 4));
			bytes[bytes.length - 2] = (byte) ((b2 << 4) | (b3 >> 2));
			bytes[bytes.length - 1] = (byte) ((b3 << 6) | b4);
		}
		return bytes;
	}

	/**
	 * encode the input data producing a base 64 encoded byte array.
	 * 编码的规则是将每24个bit分为4个6bit的组，之后在每个6bit高位部位添加00（00-FF）转换成为8bit*4
	 * ，如果输入数据不是3的倍数，那么使用8bit 0来填充此处，最后使用=符号进行填充。
	 * 
	 * @return a byte array containing the base 64 encoded data.
	 */
	public static byte[] encode(byte[] data) {

		byte[] bytes;
		int modulus = data.length % 3;

		if (modulus == 0) {
			bytes = new byte[(4 * data.length) / 3];
		} else {
			bytes = new byte[4 * ((data.length / 3) + 1)];
		}

		int dataLength = (data.length - modulus);
		int a1, a2, a3;

		for (int i = 0, j = 0; i < dataLength; i += 3, j += 4) {

			// Masking with 0xff turns the signed byte into 0 to 255, so the unsigned shifts bring
			// in no sign bits.
			a1 = data[i] & 0xff;
			a2 = data[i + 1] & 0xff;
			a3 = data[i + 2] & 0xff;

			bytes[j] = ENCODE_TABLE[(a1 >>> 2) & 0x3f];
			bytes[j + 1] = ENCODE_TABLE[((a1 << 4) | (a2 >>> 4)) & 0x3f];
			bytes[j + 2] = ENCODE_TABLE[((a2 << 2) | (a3 >>> 6)) & 0x3f];
			bytes[j + 3] = ENCODE_TABLE[a3 & 0x3f];
		}

		// For example, 5 input bytes give modulus 2 and an 8-byte output: the loop encodes bytes 0
		// to 2, then this branch writes three characters and one "=".
		switch (modulus) {
		case 0:
			break;

		case 1:
			a1 = data[dataLength] & 0xff;
			bytes[bytes.length - 4] = ENCODE_TABLE[(a1 >>> 2) & 0x3f];
			bytes[bytes.length - 3] = ENCODE_TABLE[(a1 << 4) & 0x3f];
			bytes[bytes.length - 2] = '=';
			bytes[bytes.length - 1] = '=';
			break;

		case 2:
			a1 = data[dataLength] & 0xff;
			a2 = data[dataLength + 1] & 0xff;
			bytes[bytes.length - 4] = ENCODE_TABLE[(a1 >>> 2) & 0x3f];
			bytes[bytes.length - 3] = ENCODE_TABLE[((a1 << 4) | (a2 >>> 4)) & 0x3f];
			bytes[bytes.length - 2] = ENCODE_TABLE[(a2 << 2) & 0x3f];
			bytes[bytes.length - 1] = '=';
			break;
		}
		return bytes;
	}

	/**
	 * 将输入数据进行编码并返回成为String
	 */
	public static String encodeToString(byte[] data) {

		// Stays null when encoding throws, for example when data is null.
		String encodedStr = null;

		try {
			encodedStr = new String(Base64Codec.encode(data));
		} catch (Exception e) {
		}

		return encodedStr;
	}

	/**
	 * decodes a base 64 encoded string, returns null when its bytes cannot
	 * be obtained.
	 */
	public static byte[] decode(String data) {
		byte[] bytes;
		try {
			bytes = data.getBytes();
		} catch (Exception e) {
			return null;
		}
		return Base64Codec.decode(bytes);
	}

	public static boolean isValidChar(byte c) {

		if (c == '=')
			return true;

		else if (c >= 0 && c < 128)
			return (DECODE_TABLE[c] != -1);

		else
			return false;
	}

	/**
	 * Keeps only alphabet characters and "=" in their original order, dropping line breaks and
	 * spaces, and returns an array trimmed to that count.
	 */
	public static byte[] filterValid(byte[] arr) {
		int nextOut = 0;
		byte[] truncArr = new byte[arr.length];

		for (int i = 0; i < arr.length; ++i) {

			if (isValidChar(arr[i])) {

				truncArr[nextOut] = arr[i];
				++nextOut;
			}
		}
		byte[] returnArr = new byte[nextOut];
		System.arraycopy(truncArr, 0, returnArr, 0, nextOut);

		return returnArr;
	}
}
