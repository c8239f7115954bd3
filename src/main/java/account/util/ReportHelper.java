/*
 * Builds analytics events for the login and payment settings flows and sends them through
 * sendReport. Each public report method fills a fresh ContentValues with a click_type code and,
 * depending on the method, a user id, operation type, status and error code, then passes it with
 * one of two event ids. sendReport picks the channel: nothing in debug mode or without a context,
 * the OttStatistics API when a specific security package is installed, otherwise StatisticService
 * with a mapped event id plus package name and channel id.
 */
package account.util;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.obrilor.android.ottsecurity.OttStatistics;
import com.obrilor.sdk.internal.SdkConfig;
import com.obrilor.statistic.StatisticService;

import account.config.PayManager;

public class ReportHelper {

    /**
     * The two event ids; sendReport maps exactly these to sdk_login and sdk_payment on the
     * fallback path.
     */
    private static final String EVENT_SETTING_LOGIN = "setting_login";
    private static final String EVENT_SETTING_PAYMENT = "setting_payment";
    /**
     * Field keys shared by every event; within one event id, methods differ only in which of these
     * they set and to what.
     */
    private static final String FIELD_CLICK_TYPE = "click_type";
    private static final String FIELD_OPERATION_TYPE = "opera_type";
    private static final String FIELD_STATUS = "status";
    private static final String FIELD_USER_ID = "user_id";
    private static final String FIELD_ERROR = "err";

    private static final String FIELD_PKG = "pkg_name";
    private static final String FIELD_CHANNEL = "channel_id";

    /**
     * Login event with click_type 1 and nothing else; reportLoginClick sends the same event with
     * click_type 2.
     */
    public static void reportLoginEntry(Context context) {
        ContentValues values = new ContentValues();
        values.put(FIELD_CLICK_TYPE, 1);
        sendReport(context, EVENT_SETTING_LOGIN, values);
    }

    public static void reportLoginSuccess(Context context, String userId) {
        ContentValues values = new ContentValues();
        values.put(FIELD_CLICK_TYPE, 2);
        values.put(FIELD_USER_ID, userId);
        values.put(FIELD_STATUS, 1);
        sendReport(context, EVENT_SETTING_LOGIN, values);
    }

    /**
     * Same fields as reportLoginDone except status 2 and the added err code.
     */
    public static void reportLoginError(Context context, String userId, int err) {
        ContentValues values = new ContentValues();
        values.put(FIELD_CLICK_TYPE, 1);
        values.put(FIELD_USER_ID, userId);
        values.put(FIELD_STATUS, 2);
        values.put(FIELD_ERROR, err);
        sendReport(context, EVENT_SETTING_LOGIN, values);
    }

    public static void reportLoginClick(Context context) {
        ContentValues values = new ContentValues();
        values.put(FIELD_CLICK_TYPE, 2);
        sendReport(context, EVENT_SETTING_LOGIN, values);
    }

    public static void reportLoginDone(Context context, String userId) {
        ContentValues values = new ContentValues();
        values.put(FIELD_CLICK_TYPE, 1);
        values.put(FIELD_USER_ID, userId);
        values.put(FIELD_STATUS, 1);
        sendReport(context, EVENT_SETTING_LOGIN, values);
    }

    /**
     * Reports status 1 together with an err code, unlike reportLoginError which pairs err with
     * status 2.
     */
    public static void reportLoginResult(Context context, String userId, int err) {
        ContentValues values = new ContentValues();
        values.put(FIELD_CLICK_TYPE, 2);
        values.put(FIELD_USER_ID, userId);
        values.put(FIELD_STATUS, 1);
        values.put(FIELD_ERROR, err);
        sendReport(context, EVENT_SETTING_LOGIN, values);
    }

    /**
     * The click_type 3 login events carry the caller's operation type; this one adds status 2 and
     * err, reportLoginOperationDone sets status 1, and reportLoginOperation sets no status.
     */
    public static void reportLoginFailure(Context context, String userId, int operaType, int err) {
        ContentValues values = new ContentValues();
        values.put(FIELD_CLICK_TYPE, 3);
        values.put(FIELD_OPERATION_TYPE, operaType);
        values.put(FIELD_USER_ID, userId);
        values.put(FIELD_STATUS, 2);
        values.put(FIELD_ERROR, err);
        sendReport(context, EVENT_SETTING_LOGIN, values);
    }

    public static void reportLoginOperation(Context context, String userId, int operaType) {
        ContentValues values = new ContentValues();
        values.put(FIELD_CLICK_TYPE, 3);
        values.put(FIELD_OPERATION_TYPE, operaType);
        values.put(FIELD_USER_ID, userId);
        sendReport(context, EVENT_SETTING_LOGIN, values);
    }

    public static void reportLoginOperationDone(Context context, String userId, int operaType) {
        ContentValues values = new ContentValues();
        values.put(FIELD_CLICK_TYPE, 3);
        values.put(FIELD_OPERATION_TYPE, operaType);
        values.put(FIELD_USER_ID, userId);
        values.put(FIELD_STATUS, 1);
        sendReport(context, EVENT_SETTING_LOGIN, values);
    }

    /**
     * Payment events follow the same pattern under setting_payment: entry sends click_type 1 with
     * the user id only.
     */
    public static void reportPaymentEntry(Context context, String userId) {
        ContentValues values = new ContentValues();
        values.put(FIELD_CLICK_TYPE, 1);
        values.put(FIELD_USER_ID, userId);
        sendReport(context, EVENT_SETTING_PAYMENT, values);
    }

    /**
     * The click_type 2 payment events: failure has status 2 with err, reportPaymentOperation has
     * status 1 without err.
     */
    public static void reportPaymentFailure(Context context, String userId, int operaType, int err) {
        ContentValues values = new ContentValues();
        values.put(FIELD_CLICK_TYPE, 2);
        values.put(FIELD_OPERATION_TYPE, operaType);
        values.put(FIELD_USER_ID, userId);
        values.put(FIELD_STATUS, 2);
        values.put(FIELD_ERROR, err);
        sendReport(context, EVENT_SETTING_PAYMENT, values);
    }

    public static void reportPaymentOperation(Context context, String userId, int operaType) {
        ContentValues values = new ContentValues();
        values.put(FIELD_CLICK_TYPE, 2);
        values.put(FIELD_OPERATION_TYPE, operaType);
        values.put(FIELD_USER_ID, userId);
        values.put(FIELD_STATUS, 1);
        sendReport(context, EVENT_SETTING_PAYMENT, values);
    }

    /**
     * The click_type 3 payment events differ only in status: 1 here, 2 in
     * reportPaymentOperationFailed, neither with err.
     */
    public static void reportPaymentOperationDone(Context context, String userId, int operaType) {
        ContentValues values = new ContentValues();
        values.put(FIELD_CLICK_TYPE, 3);
        values.put(FIELD_OPERATION_TYPE, operaType);
        values.put(FIELD_USER_ID, userId);
        values.put(FIELD_STATUS, 1);
        sendReport(context, EVENT_SETTING_PAYMENT, values);
    }

    public static void reportPaymentOperationFailed(Context context, String userId, int operaType) {
        ContentValues values = new ContentValues();
        values.put(FIELD_CLICK_TYPE, 3);
        values.put(FIELD_OPERATION_TYPE, operaType);
        values.put(FIELD_USER_ID, userId);
        values.put(FIELD_STATUS, 2);
        sendReport(context, EVENT_SETTING_PAYMENT, values);
    }

    /**
     * Order matters: the debug check comes first, so in debug mode nothing is sent even with a
     * valid context; a null context is silently dropped.
     */
    public static void sendReport(Context context, String eventId, ContentValues values) {
        if (PayManager.getInstance().isDebug()) {
            Log.e("ReportHelper", "===========debug mode, report none.============");
            return;
        }
        if (context != null) {
            String[] pkgNameList = new String[]{
                    "tv.fun.ottsecurity"
            };
            // Checked on every call, not cached here; when installed, the event goes out under its
            // original id with the values as built.
            boolean ottSecurityInstalled = AccountUtils.isPackageInstalled(context, pkgNameList);

            if (ottSecurityInstalled) {
                OttStatistics.report(context, 9, eventId, values);
            } else {
                // Fallback path: for example reportLoginSuccess(ctx, "u1") is sent as sdk_login
                // with click_type 2, user_id u1, status 1, plus pkg_name and channel_id; unknown
                // event ids pass through unchanged.
                String id = null;
                if (EVENT_SETTING_LOGIN.equals(eventId)) {
                    id = "sdk_login";
                } else if (EVENT_SETTING_PAYMENT.equals(eventId)) {
                    id = "sdk_payment";
                } else {
                    id = eventId;
                }
                // These puts modify the caller's ContentValues, so reusing the same object for a
                // second send would already contain pkg_name and channel_id.
                values.put(FIELD_PKG, context.getPackageName());
                String channelId;
                channelId = SdkConfig.INSTANCE.getChannelId();
                values.put(FIELD_CHANNEL, channelId);
                StatisticService.reportEvent(context, "fun_ott", id, values);
            }
        }
    }

}
