/*
 * Decrypts hex-encoded AES ciphertext back into text. The String overload turns the key into bytes
 * and the hex into ciphertext bytes, then hands both to the byte overload, which runs one Cipher
 * doFinal.
 */
package app.pay.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

// AES decryption
public class AesUtil {

    // mKey 按原始字节作为密钥，encryptedHex 为十六进制密文
    public static String decrypt(String mKey,String encryptedHex) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // getBytes here and new String below both use the platform default charset. The key must
        // yield 16, 24 or 32 bytes, or init throws InvalidKeyException.
        byte[] keyBytes = mKey.getBytes();
        byte[] cipherText = toByte(encryptedHex);
        byte[] clearText = decrypt(keyBytes, cipherText);
        return new String(clearText);
    }
    public static byte[] toByte(String hexStr){
        // The length is halved, so a trailing odd hex digit is dropped. An empty string gives an
        // empty array.
        byte[] b=new byte[hexStr.length()/2];
        for(int i=0;i<b.length;i++){
            // Each pair of hex digits becomes one byte, e.g. "ff" parses to 255 and byteValue
            // wraps it to -1. A non-hex pair throws NumberFormatException.
            b[i]=Integer.valueOf(hexStr.substring(i*2,i*2+2),16).byteValue();
        }
        return b;
    }

    public static byte[] decrypt(byte[] raw, byte[] encrypted) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(encrypted);
    }
}
