/* Stand-in for the order-pay SDK's PayOrderResult (never made: the stand-ins never report paid). */
package orderpay.model;

public class PayOrderResult {
    private String payOrder;

    public String getPayOrder() {
        return payOrder;
    }
}
