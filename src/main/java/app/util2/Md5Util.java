package app.util2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Stays null if MD5 is unavailable. digest() resets the instance after each hash, so nothing
     * carries over between calls, which it takes one at a time.
     */
    public static MessageDigest md5Digest = null;

    static {
        try {
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            System.err.println(Md5Util.class.getName() + "初始化失败，MessageDigest不支持MD5Util。");
            e.printStackTrace();
        }
    }

    /**
     * 将一个字节的高4位和低4位分别转换为16进制字符（2个），添加到StringBuffer上
     */
    public static void appendHex(byte b, StringBuffer sb) {
        // Masking keeps both indexes in 0..15 even for negative bytes. For example, 0xAB appends
        // 'a' then 'b'.
        char c0 = HEX_DIGITS[(b & 0xf0) >> 4];
        char c1 = HEX_DIGITS[b & 0xf];
        sb.append(c0);
        sb.append(c1);
    }

    /**
     * md5 digest，then return the MD5 hash keys.
     *
     * @param s the string to digest.
     * @return MD5 hash keys.
     * @see #appendHex(byte, StringBuffer)
     * @see #digest(byte[])
     */
    public static String md5String(String s) {
        // getBytes uses the platform default charset, so the hash depends on it for non-ASCII
        // text.
        return digest(s.getBytes());
    }

    public static String toHexRange(byte[] b, int start, int len) {
        // Requires start + len <= b.length.
        StringBuffer sb = new StringBuffer(len * 2);
        int end = start + len;
        for (int i = start; i < end; i++) {
            appendHex(b[i], sb);
        }
        return sb.toString();
    }

    public static String toHex(byte[] b) {
        return toHexRange(b, 0, b.length);
    }

    public static synchronized String digest(byte[] data) {
        md5Digest.update(data);

        byte[] digest = md5Digest.digest();

        // A 16-byte digest gives 32 lowercase hex characters.
        return toHex(digest);
    }
}
