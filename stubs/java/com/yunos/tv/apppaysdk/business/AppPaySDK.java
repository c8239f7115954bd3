/* Stand-in for the YunOS AppPaySDK: no order is ever made; createOrder reports a request failure. */
package com.yunos.tv.apppaysdk.business;

import android.os.Handler;
import android.os.Looper;

import com.yunos.tv.apppaysdk.business.listener.CreateOrderCallBack;
import com.yunos.tv.apppaysdk.business.parameters.CreateOrderParams;

public class AppPaySDK {
    private static final AppPaySDK INSTANCE = new AppPaySDK();

    public static AppPaySDK getInstance() {
        return INSTANCE;
    }

    public void createOrder(CreateOrderParams params, final CreateOrderCallBack callBack) {
        final String message = "pay service not available";
        new Handler(Looper.getMainLooper()).post(
                () -> callBack.requestFailure(message, new IllegalStateException(message)));
    }
}
