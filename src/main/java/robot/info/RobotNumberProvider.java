/*
 * Looks up a robot number in a content provider's robot_info row and keeps it in a static field,
 * so later calls skip the query.
 */
package robot.info;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 获取机器Id Class
 */

public class RobotNumberProvider {

    public static String cachedRobotNumber;

    public static String getRobotNumber(Context context) {
        // A null or blank cached value triggers a fresh query. If the provider keeps returning
        // null, it is queried again on every call.
        if (null == cachedRobotNumber || cachedRobotNumber.trim().length() == 0) {
            cachedRobotNumber = queryRobotNumber(context);
        }
        return cachedRobotNumber;
    }

    public static String queryRobotNumber(Context context) {
        String identityNumber = null;
        // All columns are requested, but only the robotNumber column of the first row is read. A
        // null cursor or an empty result gives null.
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.efrobot.services.common/robot_info"),
                null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                identityNumber = cursor.getString(cursor
                        .getColumnIndex("robotNumber"));
            }
            cursor.close();
        }

        return identityNumber;
    }
}
