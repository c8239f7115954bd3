/*
 * Handles the reply to the query that PayManager.login sends. On success, or on error code 439, it
 * starts a type-1 login through PayManager.requestLogin, using the name from AccountUtils and
 * passing the caller's login callback along. Any other error goes straight to that callback, if
 * one was given.
 */
package account.config;

import game.sdk.account.config.callback.FunLoginCallback;
import game.sdk.account.task.ResultCallback;
import account.util.AccountUtils;

import com.obrilor.sdk.internal.protocol.request.LoginRequest;
import com.obrilor.sdk.internal.protocol.response.AccountResponse;

public class LoginRetryCallback implements ResultCallback<AccountResponse> {

    public final PayManager payManager;
    public final FunLoginCallback callback;

    public LoginRetryCallback(PayManager payManager, FunLoginCallback callback) {
        this.payManager = payManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(AccountResponse resp) {
        // The response body is not read; the fact of success alone decides the next step.
        LoginRequest req = new LoginRequest(1, AccountUtils.getAccountName(), null, null);
        PayManager.forwardLogin(payManager, req, callback);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // 439 is handled like success, so that reply still leads to a login attempt instead of a
        // reported failure.
        if (errorCode == 439) {
            LoginRequest req = new LoginRequest(1, AccountUtils.getAccountName(), null, null);
            PayManager.forwardLogin(payManager, req, callback);
        } else {
            if (callback != null) {
                callback.onFailure(errorCode, errorMsg);
            }
        }
    }
}
