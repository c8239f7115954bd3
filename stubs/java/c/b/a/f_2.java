/* Stand-in for the obfuscated vendor pay client's order parameters (c.b.a.f_2): holds the values. */
package c.b.a;

public class f_2 {
    String appCode;
    String productName;
    String productType;
    String extra;
    String orderId;
    double price;

    public void ta(String appCode) {
        this.appCode = appCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void qa(String productType) {
        this.productType = productType;
    }

    public void ra(String extra) {
        this.extra = extra;
    }

    public void sa(String orderId) {
        this.orderId = orderId;
    }

    public void d(double price) {
        this.price = price;
    }
}
