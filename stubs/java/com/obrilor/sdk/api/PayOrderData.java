/* Stand-in for the Fun pay SDK's PayOrderData: holds the order values PayHandler gives it. */
package com.obrilor.sdk.api;

public class PayOrderData {
    private final String accountName;
    private final String orderId;
    private final String count;
    private final String price;
    private final String productName;
    private final String productId;
    private final int payType;
    private final String extra1;
    private final String extra2;

    public PayOrderData(String accountName, String orderId, String count, String price, String productName,
            String productId, int payType, String extra1, String extra2) {
        this.accountName = accountName;
        this.orderId = orderId;
        this.count = count;
        this.price = price;
        this.productName = productName;
        this.productId = productId;
        this.payType = payType;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }
}
