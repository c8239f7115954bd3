/*
 * Stores account strings in the private "account_sdk" preferences file; getAccountString returns
 * defValue for a key never written by putAccountString.
 */
package account.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountPrefs {
    public static String accountsName = "funsdk_accounts";
    public static String defaultAccountName = "funsdk_account_def";

    public static String getAccountString(Context c, String key, String defValue) {
        SharedPreferences sharedPreferences = c.getSharedPreferences("account_sdk",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }

    public static void putAccountString(Context c, String key, String value) {
        SharedPreferences sharedPreferences = c.getSharedPreferences("account_sdk",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following read already sees the value.
        editor.apply();
    }

}
