/* Stand-in for the xmxgame TVPayment callback type (status 11 = paid); nothing in the app calls TVPayment. */
package com.xmxgame.pay;

public final class TVPayment {
    public interface Callback {
        void onStatusChanged(int status, PayInfo payInfo);
    }
}
