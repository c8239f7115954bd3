/*
 * Writes error logs only when the static isDebug flag is set, which is false until assigned; null
 * or empty messages are skipped.
 */
package device.id;

import android.text.TextUtils;
import android.util.Log;

public class DebugLog {
	public static boolean isDebug;

	public static void logError(String msg) {
		if (isDebug) {
			if (!TextUtils.isEmpty(msg)) {
				Log.e("deviceid", msg);
			}
		}
	}

	public static void logError(String tag, String msg) {
		if (isDebug) {
			if (!TextUtils.isEmpty(msg)) {
				Log.e(tag, msg);
			}
		}
	}
}
