/*
 * Stand-in for the obfuscated vendor pay client that PayHandler calls as c.b.a.e_2: it pays nothing
 * and reports a non-zero (failed) result.
 */
package c.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import pay.sdk.client.PayClient;

public class e_2 {
    public e_2(Context context) {
    }

    public void a(final f_2 param, final PayClient.PayCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onPayResult(-1, "pay service not available",
                null, param.productName, param.price, null, null));
    }
}
