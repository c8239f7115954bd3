/*
 * Mutable public static settings: two type labels, a key string, a config path and a server key
 * name.
 */
package app.pay.crypto;

public class PayConfig {
    public static String loginType = "login";
    public static String payType = "pay";
    public static String aesKeyHex = "YOUR_AES_KEY";
    public static String configPath = "/skydir/lgcfg.xml";

    public static String serverKeyName = "CURRENT_PAY_SERVER";
}
