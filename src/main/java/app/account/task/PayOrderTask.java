/*
 * Creates a payment order for a stored account. doRequest resolves the account, builds the order
 * fields from the PayOrderRequest, signs them and posts the envelope to PAY_URL. handleResponse
 * turns a 200 reply into a PayResult holding the order code and payment URL. canRun admits only a
 * PayOrderRequest, which both methods cast to.
 */
package app.account.task;

import android.content.Context;

import app.account.ResultCallback;
import account.util.AccountUtils;
import account.util.HttpClient;
import account.util.Logger;
import account.util.RequestSigner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrilor.sdk.internal.AccountStore;
import com.obrilor.sdk.internal.model.request.PayOrderRequest;
import com.obrilor.sdk.internal.model.result.PayResult;

/**
 * Function: 支付订单
 */

public class PayOrderTask extends BaseTask {
    public PayOrderTask(Context context, String pkgName, ResultCallback<PayResult> callback) {
        super(context, pkgName, callback);
    }

    @Override
    public boolean canRun() {
        return request != null && request instanceof PayOrderRequest;
    }

    @Override
    public boolean handleResponse(JSONObject response) {
        int retCode = response.getInteger("retCode");
        if (retCode == 200) {
            String respData = response.getString("data");
            JSONObject data = parseData(respData);
            if (data == null) {
                if (callback != null)
                    callback.onFailure(-1002, null);
                return true;
            }
            PayResult.PayQrInfo payQrInfo = new PayResult.PayQrInfo();
            // The gateway id is copied from the request, not read from the reply, so the result
            // always echoes what was asked for.
            payQrInfo.payGatewayId = ((PayOrderRequest) request).getPayGatewayId();
            payQrInfo.orderCode = data.getString("order_code");
            payQrInfo.payUrl = data.getString("pay_url");
            if (callback != null) {
                // retCode is always 200 at this point; the message is the server's retMsg.
                PayResult payResult = new PayResult(retCode, response.getString("retMsg"), payQrInfo);
                callback.onSuccess(payResult);
            }
            return true;
        }
        return false;
    }

    @Override
    public String doRequest() {
        PayOrderRequest payRequest = (PayOrderRequest)request;
        String accountName = payRequest.getAccountName();
        // 未指定账号时使用设备标识
        if (accountName == null)
            accountName = AccountUtils.getDeviceId();

        // The server needs the stored accountId, not the name, so an account never saved by a
        // login or registration cannot pay.
        AccountStore.AccountInfo accountInfo = AccountStore.INSTANCE.getAccount(context, accountName);
        // With no stored account the callback gets -1000 and null is returned without any HTTP
        // call.
        if (accountInfo == null) {
            if (callback != null)
                callback.onFailure(-1000, null);
            Logger.log("BaseTask", "PayOrderTask, doRequest", "account == null");
            return null;
        }

        JSONObject object = new JSONObject();
        object.put("account_id", accountInfo.accountId);
        object.put("appPkgName", pkgName);
        object.put("appOrderCode", payRequest.getAppOrderCode());
        object.put("orderType", payRequest.getOrderType());
        object.put("payMoney", payRequest.getPayMoney());
        object.put("payGatewayId", payRequest.getPayGatewayId());
        object.put("commodityName", payRequest.getCommodityName());
        object.put("commodityId", payRequest.getCommodityId());
        object.put("commodityCount", payRequest.getCommodityCount());
        object.put("serverId", payRequest.getServerId());
        object.put("serverName", payRequest.getServerName());
        // The log shows the unsigned body, including account_id and payMoney.
        Logger.log("BaseTask", "PayOrderTask, doRequest", "object = " + JSON.toJSONString(object) +
                                ", mPkgName = " + pkgName);
        String requestStr = JSON.toJSONString(object);
        String signedData = RequestSigner.sign(requestStr, signKey);
        // The variable is reused for the outer envelope, which carries only appPkgName in clear
        // and the signed body.
        object = new JSONObject();
        object.put("appPkgName", pkgName);
        object.put("sign", signedData);
        String response = HttpClient.post(PAY_URL, JSON.toJSONString(object));
        return response;
    }

    @Override
    public boolean requiresSession() {
        return true;
    }
}
