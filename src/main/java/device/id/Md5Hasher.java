/*
 * Hashes text with MD5 over its UTF-8 bytes and returns the 32-character lowercase hex digest, or
 * null on any failure; one shared instance is created lazily on the first getInstance call.
 */
package device.id;

import java.security.MessageDigest;

public final class Md5Hasher {

    public static final String TAG = "b";

    public String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(text.getBytes("UTF-8"));
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder("");
            for (int n : digest) {
                // Digest bytes are signed, so adding 256 maps -3 to 253 ("fd"); values below 16
                // get a leading zero, so 10 becomes "0a".
                if (n < 0) {
                    n += 256;
                }
                if (n < 16) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(n));
            }
            return sb.toString();
        } catch (Throwable e) {
            DebugLog.logError(TAG, e.getMessage());
        }
        return null;
    }

    private static class InstanceHolder {
        public static Md5Hasher instance = new Md5Hasher();
    }

    public static Md5Hasher getInstance() {
        return InstanceHolder.instance;
    }

    public Md5Hasher() {

    }
}
