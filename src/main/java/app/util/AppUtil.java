/*
 * Static helpers with no state: a play check over the application's free and count fields,
 * template code tests, date formatting and a lenient number parse.
 */
package app.util;

import com.priterel.edu.three.activity.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtil {

    /**
     * Whether a play may start, from the last pay check of the user: a paid user ("free" "0")
     * always, a user on trial ("free" "1") while trial plays ("count") are left.
     */
    public static boolean checkPlayQuota() {
        MyApplication application = MyApplication.getInstance();
        if ("0".equals(application.free)) {
            return true;
        }
        try {
            // Any free value other than "0" or "1" gives false. For example, free "1" with count
            // "3" gives true, while a count of "0", null or "abc" gives false.
            return "1".equals(application.free) && Integer.parseInt(application.count) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Row blocks of the home page: three tiles (M), six tiles (L) or one banner (K). */
    public static boolean isRowBlock(String template) {
        return "M".equals(template) || "L".equals(template) || "K".equals(template);
    }

    /** The block of the home page's left tiles. */
    public static boolean isLeftBlock(String template) {
        return "N".equals(template);
    }

    /** A time in seconds as a date. */
    public static String formatTimestamp(String seconds) {
        // Seconds are multiplied up to milliseconds; text that is not a whole number throws
        // NumberFormatException.
        return formatDate(Long.parseLong(seconds) * 1000, "yyyy-MM-dd");
    }

    public static String formatDate(Long millis, String pattern) {
        // Makes a new formatter on each call and formats in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static double toDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            // Null or non-numeric text gives 0, the same result as a real 0.
            return 0;
        }
    }
}
