/* Stand-in for the YunOS AppPaySDK's CreateOrderCallBack. */
package com.yunos.tv.apppaysdk.business.listener;

import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.bean.OrderPayStatus;

public interface CreateOrderCallBack {
    void requestFailure(String errorMsg, Exception e);

    void createOrderFailed(BusinessError businessError);

    void createOrderSuccess(String orderNo);

    void orderPayStatus(OrderPayStatus orderPayStatus);
}
