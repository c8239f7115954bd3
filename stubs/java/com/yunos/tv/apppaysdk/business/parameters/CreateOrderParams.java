/* Stand-in for the YunOS AppPaySDK's CreateOrderParams: holds the order values. */
package com.yunos.tv.apppaysdk.business.parameters;

public class CreateOrderParams {
    private String orderNo;
    private String price;
    private String productId;
    private String productName;
    private String callbackUrl;

    public CreateOrderParams setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public CreateOrderParams setPrice(String price) {
        this.price = price;
        return this;
    }

    public CreateOrderParams setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public CreateOrderParams setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public CreateOrderParams setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
        return this;
    }
}
