/*
 * Stores response strings as files in the app's external cache directory, each named by the MD5
 * hex of a key string. saveCache hashes the key and writes through writeFile. readCache hashes the
 * same key, rejects files older than a given age and returns the content. Failures are only
 * printed, and they show up as a null read or a missing file.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;

public class FileCache {

    /**
     * Each char is cast to a byte, which keeps only its low 8 bits, before hashing. The 16 digest
     * bytes become 32 lowercase hex digits; a byte of 0x0a gives val 10, which is padded to "0a".
     */
    public static String MD5(String s) {
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        char[] charArray = s.toCharArray();
        byte[] byteArray = new byte[charArray.length];
        for (int i = 0; i < charArray.length; i++)
            byteArray[i] = (byte) charArray[i];
        byte[] md5Bytes = m.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            int val = md5Bytes[i] & 0xff;
            if (val < 16)
                hexValue.append("0");
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    /**
     * 获取缓存
     */
    public static String readCache(Context cxt, String url, int timeoutTime) {
        if (cxt == null)
            return null;
        if (url == null)
            return null;
        String md5Url = MD5(url);
        File file = new File(cxt.getExternalCacheDir(), md5Url);
        if (file.exists() && file.isFile()) {
            // Age is the number of milliseconds since the file was last written, so timeoutTime is
            // a limit in milliseconds. A file written 3000 ms ago with a timeoutTime of 2000
            // returns null, and the file stays on disk.
            long cacheTime = System.currentTimeMillis()
                    - file.lastModified();
            if (cacheTime > timeoutTime) {
                Log.i("UrlCache", "缓存时间过期了");
                return null;
            }
            StringBuffer data = new StringBuffer();
            String tem = null;
            BufferedReader br;
            try {
                br = new BufferedReader(new FileReader(file));
                // Lines are joined with no separator, so line breaks in the stored text are lost.
                while ((tem = br.readLine()) != null) {
                    data.append(tem);
                }
                br.close();

                return data.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static void writeFile(Context cxt, String path, String value) {
        try {
            if (cxt != null) {
                if ((cxt != null) && (cxt.getExternalCacheDir().getPath() != null)) {
                    // The stream replaces any existing file of that name, and the string is
                    // encoded with the platform default charset.
                    FileOutputStream fos = new FileOutputStream(cxt.getExternalCacheDir().getPath()
                            + File.separator + path);
                    fos.write(value.getBytes());
                    fos.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将缓存写入文件中
     */
    public static void saveCache(Context cxt, String value, String url) {
        String md5Url = MD5(url);
        try {
            writeFile(cxt, md5Url, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
