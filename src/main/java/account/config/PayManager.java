/*
 * Singleton front end for the SDK's login and payment flows, built on one application Context that
 * every report, broadcast and activity launch uses. Login first registers the callback. It then
 * either logs in directly when a type-0 account is stored, or sends a query whose
 * LoginRetryCallback loops back into requestLogin. Payment checks the order against AccountStore's
 * current account, opens BaseActivity with op "pay", and stores the order and callbacks in
 * CallbackRegistry. onPayFinished then broadcasts the result and reports it.
 */
package account.config;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import game.sdk.account.config.callback.FunLoginCallback;
import game.sdk.account.config.callback.PayCallback;
import game.sdk.account.config.callback.PayProgressCallback;
import app.account.task.PayApi;
import account.util.AccountUtils;
import account.util.ReportHelper;

import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.internal.AccountStore;
import com.obrilor.sdk.internal.CallbackRegistry;
import com.obrilor.sdk.internal.protocol.request.LoginRequest;
import com.obrilor.sdk.internal.protocol.request.QueryPayRequest;
import com.obrilor.sdk.internal.ui.BaseActivity;

import java.util.Iterator;
import java.util.List;

public class PayManager {

    /**
     * Built lazily by getInstance; later calls return the same object.
     */
    public static PayManager instance;
    public boolean loginPending;
    public Context mAppContext;
    /**
     * Off by default; isDebug returns it.
     */
    public boolean mDebug = false;

    public static Context getAppContext(PayManager payManager) {
        return payManager.mAppContext;
    }

    /**
     * Static bridge that LoginRetryCallback uses to reach the instance method requestLogin through
     * an explicit PayManager argument.
     */
    public static void forwardLogin(PayManager payManager, LoginRequest request, FunLoginCallback callback) {
        payManager.requestLogin(request, callback);
    }

    public static void startLoginActivity(PayManager payManager, String account) {
        payManager.launchLoginActivity(account);
    }

    public static boolean isLoginPending(PayManager payManager) {
        return payManager.loginPending;
    }

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public final void sendPayCompletedBroadcast(boolean isSuccess) {
        // Receivers of this action read the boolean extra "result", which is true for a completed
        // payment.
        Intent broadcast = new Intent("com.obrilor.sdk.ACTION_PAY_COMPLETED");
        broadcast.putExtra("result", isSuccess);
        mAppContext.sendBroadcast(broadcast);
    }

    /**
     * The broadcast goes out before the report. Both report calls pass the current account's name
     * and the same code 10, differing only in done versus failed.
     */
    public void onPayFinished(boolean isSuccess) {
        sendPayCompletedBroadcast(isSuccess);
        if (isSuccess) {
            ReportHelper.reportPaymentOperationDone(mAppContext, getCurrentAccount().getAccountName(), 10);
        } else {
            ReportHelper.reportPaymentOperationFailed(mAppContext, getCurrentAccount().getAccountName(), 10);
        }
    }

    public final void launchPayActivity(PayOrderData paydata) {
        Intent intent = new Intent(mAppContext, BaseActivity.class);
        // Intent.putExtra only accepts an object here if PayOrderData is Parcelable or
        // Serializable, so the order must stay one of those to travel to BaseActivity.
        intent.putExtra("data", paydata);
        intent.putExtra("op", "pay");
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity
        // from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mAppContext.startActivity(intent);
    }

    public void startPay(PayOrderData paydata, PayCallback callback) {
        // Same as pay with no progress callback.
        pay(paydata, callback, null);
    }

    public final void requestLogin(LoginRequest item, FunLoginCallback callback) {
        if (item == null) {
            // A null request becomes a type-1 request with no account name, so passing null gives
            // the default login.
            item = new LoginRequest(1, null, null, null);
        }
        // Each known type is reported with its own operation code before sending. Type 1 uses code
        // 2 and AccountUtils' name rather than the request's name, type 3 uses 3, and type 2 uses
        // 1. Any other type is sent without a report. For example, a type-2 request for account
        // "a" reports ("a", 1).
        if (item.getType() == 1) {
            ReportHelper.reportLoginOperation(mAppContext, AccountUtils.getAccountName(), 2);
        } else if (item.getType() == 3) {
            ReportHelper.reportLoginOperation(mAppContext, item.getAccountName(), 3);
        } else if (item.getType() == 2) {
            ReportHelper.reportLoginOperation(mAppContext, item.getAccountName(), 1);
        }
        // LoginRequestCallback gets the reply together with the original request and the caller's
        // callback.
        PayApi.getInstance().send(item, new LoginRequestCallback(this, callback, item));
    }

    public void login(FunLoginCallback callback) {
        // Stored before any request is made, so the callback is registered whichever path below
        // runs.
        CallbackRegistry.INSTANCE.setLoginCallback(callback);
        List<AccountInfo> accountList = getAccountList();
        if (!(accountList == null || accountList.isEmpty())) {
            Iterator iterator = accountList.iterator();
            while (iterator.hasNext()) {
                AccountInfo accountInfo = (AccountInfo) iterator.next();
                // The first stored account with type 0 ends the search: a type-1 login with the
                // AccountUtils name is sent and the query below is skipped. A null or empty list,
                // or one with no type-0 entry, falls through to the query.
                if (accountInfo.getType() == 0) {
                    requestLogin(new LoginRequest(1, AccountUtils.getAccountName(), null, null), callback);
                    return;
                }
            }
        }
        // Sends a query with all fields null. LoginRetryCallback turns its success, or error 439,
        // into the same type-1 login and passes any other error to the callback.
        PayApi.getInstance().send(new QueryPayRequest(null, null, null), new LoginRetryCallback(this, callback));
    }

    public void pay(PayOrderData paydata, PayCallback callback, PayProgressCallback progressCallback) {
        // -1005 is used both here and for an account mismatch below, and -1008 only when
        // AccountStore has no current account. Each failure path returns without opening an
        // activity, and a null callback skips the notice.
        if (paydata == null) {
            if (callback != null) {
                callback.onFailure(-1005, null);
            }
            return;
        }
        AccountInfo accountInfo = getCurrentAccount();
        if (accountInfo == null) {
            if (callback != null) {
                callback.onFailure(-1008, null);
            }
            return;
        }
        // TextUtils.equals treats two nulls as equal, so an order with no account name matches a
        // current account whose name is also null.
        if (TextUtils.equals(paydata.getAccountName(), accountInfo.getAccountName())) {
            launchPayActivity(paydata);
            // The order and callbacks are stored only after the activity start is requested;
            // nothing is stored when the names differ.
            CallbackRegistry.INSTANCE.setPayRequest(paydata, callback, progressCallback);
        } else if (callback != null) {
            callback.onFailure(-1005, null);
        }
    }

    public List<AccountInfo> getAccountList() {
        return AccountStore.INSTANCE.getAccountList(mAppContext);
    }

    public AccountInfo getCurrentAccount() {
        return AccountStore.INSTANCE.getCurrentAccount(mAppContext);
    }

    public boolean isDebug() {
        // Logs on every call, not only when debug is on.
        Log.i("FunSdkHelper", "testIsDebug, mDebug = " + mDebug);
        return mDebug;
    }

    public final void launchLoginActivity(String account) {
        Intent intent = new Intent(mAppContext, BaseActivity.class);
        intent.putExtra("op", "login");
        // The "phone" extra is added only for a non-empty account; null or "" opens the login
        // screen without it.
        if (!TextUtils.isEmpty(account)) {
            intent.putExtra("phone", account);
        }
        // Needed here for the same reason as in launchPayActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mAppContext.startActivity(intent);
    }
}
