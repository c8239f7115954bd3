/*
 * Registers an account, either as a guest or with name and password, and stores the record the
 * server returns. doRequest picks the branch by whether the request has an account name, signs the
 * body and posts it to GUEST_REGISTER_URL or REGISTER_URL. handleResponse saves the account, may
 * save a token for the guest case, and reports a LoginResult whose name and type depend on the
 * same branch test. canRun admits only a QueryPayRequest, which both methods cast to.
 */
package app.account.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.account.ResultCallback;
import account.util.AccountUtils;
import account.util.HttpClient;
import account.util.Logger;
import account.util.RequestSigner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrilor.sdk.internal.AccountStore;
import com.obrilor.sdk.internal.model.request.QueryPayRequest;
import com.obrilor.sdk.internal.model.result.LoginResult;

/**
 * Function: 注册一个新的账户
 */

public class RegisterTask extends BaseTask {
    public RegisterTask(Context context, String pkgName, ResultCallback<LoginResult> callback) {
        super(context, pkgName, callback);
    }

    @Override
    public boolean canRun() {
        return request != null && request instanceof QueryPayRequest;
    }

    @Override
    public boolean handleResponse(JSONObject response) {
        int retCode = response.getInteger("retCode");
        if (retCode == 200) {
            String respData = response.getString("data");
            JSONObject data = parseData(respData);
            // An unreadable data payload is still treated as handled, reporting -1002 to the
            // callback.
            if (data == null) {
                if (callback != null)
                    callback.onFailure(-1002, null);
                return true;
            }
            // canRun has already ensured request is a QueryPayRequest.
            QueryPayRequest payRequest = (QueryPayRequest) request;

            String gameLoginId = data.getString("gameLoginId");
            String gamePwd = data.getString("gamePwd");
            String token = data.getString("token");

            String accountName = data.getString("accountName");
            String accountId = data.getString("accountId");
            JSONObject accountJsonObj = new JSONObject();
            accountJsonObj.put("accountName", accountName);
            accountJsonObj.put("accountId", accountId);
            // 0：游客账号，1：注册账号
            accountJsonObj.put("accountType",
                    TextUtils.isEmpty(payRequest.getAccountName()) ? 0 : 1);
            accountJsonObj.put("token", token);
            accountJsonObj.put("time", System.currentTimeMillis());
            // The key is the accountName from the reply, which may differ from the name in the
            // request.
            AccountStore.INSTANCE.saveAccount(context, accountName, accountJsonObj);

            // Runs only for a guest registration while AccountStore reports no account id; the
            // guest branch of doRequest reads getAccountId and getToken from the same store.
            if (TextUtils.isEmpty(payRequest.getAccountName())
                    && TextUtils.isEmpty(AccountStore.INSTANCE.getAccountId(context))) {
                AccountStore.INSTANCE.saveToken(accountId, token);
            }
            if (callback != null) {
                LoginResult loginResult;
                // A guest result carries a null name and type 0; a named one carries the server's
                // accountName and type 1.
                if (TextUtils.isEmpty(payRequest.getAccountName()))
                    loginResult = new LoginResult(null,
                        0, gameLoginId, gamePwd);
                else
                    loginResult = new LoginResult(accountName,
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

        String macStr = AccountUtils.getDeviceId();
        JSONObject encryptObject, paramObject;
        String response;
        // A null or empty account name selects guest registration.
        if (TextUtils.isEmpty(payRequest.getAccountName())) {
            String accountId = AccountStore.INSTANCE.getAccountId(context);
            String token = AccountStore.INSTANCE.getToken(context);
            encryptObject = new JSONObject();
            // The device id serves as both the guest accountName and mac.
            encryptObject.put("accountName", macStr);
            encryptObject.put("accountId", accountId);
            encryptObject.put("mac", macStr);
            encryptObject.put("appPkgName", pkgName);
            encryptObject.put("token", token);

            String encryptText = RequestSigner.sign(JSON.toJSONString(encryptObject), signKey);
            paramObject = new JSONObject();
            paramObject.put("appPkgName", pkgName);
            paramObject.put("sign", encryptText);

            response = HttpClient.post(GUEST_REGISTER_URL, JSON.toJSONString(paramObject));
        } else {
            // The named branch sends the same fields as LoginTask, including the Base64 password,
            // but to REGISTER_URL.
            encryptObject = new JSONObject();
            encryptObject.put("accountName", payRequest.getAccountName());
            encryptObject.put("password", Base64.encodeToString(payRequest
                    .getPassword().getBytes(), Base64.DEFAULT));
            encryptObject.put("mac", macStr);
            encryptObject.put("code", payRequest.getCode());
            encryptObject.put("appPkgName", pkgName);

            String encryptData = RequestSigner.sign(JSON.toJSONString(encryptObject), signKey);
            paramObject = new JSONObject();
            paramObject.put("appPkgName", pkgName);
            paramObject.put("sign", encryptData);

            response = HttpClient.post(REGISTER_URL, JSON.toJSONString(paramObject));
        }
        // Logged after the post, so only the envelope with appPkgName and sign appears, not the
        // unsigned fields.
        Logger.log("BaseTask", "RegisterTask, doRequest", "object = " + JSON.toJSONString(paramObject) +
                ", mPkgName = " + pkgName);
        return response;
    }

    @Override
    public boolean requiresSession() {
        return true;
    }
}
