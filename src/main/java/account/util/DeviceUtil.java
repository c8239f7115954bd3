/*
 * Looks up the device brand in a "device_info" content provider, matching the build model and two
 * screen system properties, and caches the first row's brand in the static mbrand so later calls
 * skip the query.
 */
package account.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import account.config.PayManager;

public class DeviceUtil {
    public static String mbrand;

    public static String getBrand(Context context) {
        if (mbrand != null) {
            return mbrand;
        }

        String modelStr = android.os.Build.MODEL;
        String cmdStr = "model";
        Uri uri = Uri.parse("content://" + cmdStr + "/device_info");
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{"brand"},
                    "device_model= ? and panel_model = ? and panel_class = ? ",
                    new String[]{modelStr, SystemProps.getSystemProperty("ro.product.screen.model"), SystemProps.getSystemProperty("ro.product.screen.artmodel")},
                    null);
            if (cursor != null) {
                // Only the first matching row is used; with no row mbrand stays null, so the next
                // call queries again.
                if (cursor.moveToFirst()) {
                    mbrand = cursor.getString(cursor.getColumnIndex("brand"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // In debug mode a failed query returns a fixed test brand without caching it;
            // otherwise the exception falls through to return mbrand.
            if (PayManager.getInstance().isDebug()) {
                Log.i("DeviceUtil", "testIsDebug() is true, return brand = acme.");
                return "acme";
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mbrand;
    }
}
