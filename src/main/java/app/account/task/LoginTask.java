/*
 * Logs in a registered account by name and password. doRequest signs a JSON body carrying the
 * device id and verification code and posts it to LOGIN_URL. handleResponse turns a 200 reply into
 * a stored account record and a LoginResult for the callback. canRun admits only a
 * QueryPayRequest, which both doRequest and the caller's flow rely on when casting request.
 */
package app.account.task;

import android.content.Context;
import android.util.Base64;

import app.account.ResultCallback;
import account.util.AccountUtils;
import account.util.HttpClient;
import account.util.RequestSigner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrilor.sdk.internal.AccountStore;
import com.obrilor.sdk.internal.model.request.QueryPayRequest;
import com.obrilor.sdk.internal.model.result.LoginResult;

/**
 * Function: 注册账号登陆：使用账号和密码
 */

public class LoginTask extends BaseTask {
    public LoginTask(Context context, String pkgName, ResultCallback<LoginResult> callback) {
        super(context, pkgName, callback);
    }

    @Override
    public boolean canRun() {
        return request != null && request instanceof QueryPayRequest;
    }

    @Override
    public boolean handleResponse(JSONObject response) {
        // getIntValue yields 0 when retCode is absent, so such a reply takes the false branch and
        // no callback fires here.
        int retCode = response.getIntValue("retCode");
        if (retCode == 200) {
            String respData = response.getString("data");
            JSONObject data = parseData(respData);
            // A 200 reply whose data parseData cannot read still counts as handled: the callback
            // gets -1002 and true is returned.
            if (data == null) {
                if (callback != null)
                    callback.onFailure(-1002, null);
                return true;
            }
            String accountName = data.getString("accountName");
            String gameLoginId = data.getString("gameLoginId");
            String gamePwd = data.getString("gamePwd");
            String token = data.getString("token");
            String accountId = data.getString("accountId");

            // The stored record marks the account as type 1 and stamps the save time in
            // milliseconds; gameLoginId and gamePwd are not stored, only handed to the callback.
            JSONObject account = new JSONObject();
            account.put("accountName", accountName);
            account.put("accountId", accountId);
            account.put("accountType", 1);
            account.put("token", token);
            account.put("time", System.currentTimeMillis());
            // Saving comes before the callback, so code reacting to success can already find the
            // account in AccountStore under accountName.
            AccountStore.INSTANCE.saveAccount(context, accountName, account);
            if (callback != null) {
                LoginResult loginResult = new LoginResult(accountName,
                        1, gameLoginId, gamePwd);
                callback.onSuccess(loginResult);
            }
            return true;
        }
        return false;
    }

    @Override
    public String doRequest() {
        QueryPayRequest payRequest = (QueryPayRequest)request;

        JSONObject encryptObject = new JSONObject();
        encryptObject.put("accountName", payRequest.getAccountName());
        // Base64.DEFAULT adds a trailing newline, so a password "abc" is sent as "YWJj\n".
        encryptObject.put("password", Base64.encodeToString(payRequest
                .getPassword().getBytes(), Base64.DEFAULT));
        String macStr = AccountUtils.getDeviceId();
        encryptObject.put("mac", macStr);
        encryptObject.put("code", payRequest.getCode());
        encryptObject.put("appPkgName", pkgName);

        // Only appPkgName travels outside the signed text; every other field reaches the server
        // inside sign.
        String encryptText = RequestSigner.sign(JSON.toJSONString(encryptObject), signKey);
        JSONObject paramObject = new JSONObject();
        paramObject.put("appPkgName", pkgName);
        paramObject.put("sign", encryptText);

        return HttpClient.post(LOGIN_URL, JSON.toJSONString(paramObject));
    }

    @Override
    public boolean requiresSession() {
        return true;
    }
}
