/* Stand-in for the vendor pay client's callback type (pay.sdk.client.PayClient.PayCallback; code 0 = paid). */
package pay.sdk.client;

public final class PayClient {
    public interface PayCallback {
        void onPayResult(int code, String message, String orderId, String productName, double price,
                String payType, String extra);
    }
}
