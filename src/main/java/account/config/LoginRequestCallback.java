/*
 * Completes one login round trip. On success, the response's account id, name, login token and
 * login sign become a GameAccount handed to the caller. On failure, the error code decides between
 * telling the caller and reopening login. Both outcomes then send one report through ReportHelper,
 * keyed by the type of pendingRequest, and payManager is only read through PayManager's static
 * helpers.
 */
package account.config;

import game.sdk.account.config.callback.FunLoginCallback;
import game.sdk.account.task.ResultCallback;
import account.util.AccountUtils;
import account.util.ReportHelper;

import com.obrilor.sdk.api.GameAccount;
import com.obrilor.sdk.internal.protocol.request.LoginRequest;
import com.obrilor.sdk.internal.protocol.response.AccountResponse;

/**
 * Finishes a LoginRequest sent by PayManager.requestLogin. pendingRequest is never null there,
 * because a null request is replaced first.
 */
public class LoginRequestCallback implements ResultCallback<AccountResponse> {

    /**
     * Passed to PayManager's static helpers and never called directly; it supplies the context for
     * every report and, on failure, the login screen check.
     */
    public final PayManager payManager;
    public final FunLoginCallback callback;
    public final LoginRequest pendingRequest;

    public LoginRequestCallback(PayManager payManager, FunLoginCallback callback, LoginRequest request) {
        this.payManager = payManager;
        this.callback = callback;
        this.pendingRequest = request;
    }

    @Override
    public void onSuccess(AccountResponse resp) {
        if (callback != null) {
            // The caller hears of the account before the report is sent, and the report still goes
            // out when callback is null.
            GameAccount gameAccount = new GameAccount(resp.getAccountId(), resp.getAccountName(), resp.getLoginToken(), resp.getLoginSign());
            callback.onSuccess(gameAccount);
        }
        // Report codes are remapped: type 1 reports 2 under the stored account name, type 3
        // reports 3, and type 2 reports 1. Other types report nothing.
        if (pendingRequest.getType() == 1) {
            ReportHelper.reportLoginOperationDone(PayManager.getAppContext(payManager), AccountUtils.getAccountName(), 2);
        } else if (pendingRequest.getType() == 3) {
            ReportHelper.reportLoginOperationDone(PayManager.getAppContext(payManager), pendingRequest.getAccountName(), 3);
        } else if (pendingRequest.getType() == 2) {
            ReportHelper.reportLoginOperationDone(PayManager.getAppContext(payManager), pendingRequest.getAccountName(), 1);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // Only -1006 reaches callback. Any other error opens the login screen, unless a login is
        // already pending, and callback is not told.
        if (errorCode == -1006) {
            if (callback != null) {
                callback.onFailure(errorCode, errorMsg);
            }
        } else {
            // Errors other than -1006 are not forwarded even when callback is set, so for these
            // errors the caller receives neither onSuccess nor onFailure from this object.
            if (!PayManager.isLoginPending(payManager)) {
                PayManager.startLoginActivity(payManager, null);
            }
        }
        // Failure is reported even when callback is null, using the same type remapping as
        // onSuccess.
        if (pendingRequest.getType() == 1) {
            ReportHelper.reportLoginFailure(PayManager.getAppContext(payManager), AccountUtils.getAccountName(), 2, errorCode);
        } else if (pendingRequest.getType() == 3) {
            ReportHelper.reportLoginFailure(PayManager.getAppContext(payManager), pendingRequest.getAccountName(), 3, errorCode);
        } else if (pendingRequest.getType() == 2) {
            ReportHelper.reportLoginFailure(PayManager.getAppContext(payManager), pendingRequest.getAccountName(), 1, errorCode);
        }
    }
}
