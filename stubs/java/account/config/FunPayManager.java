/*
 * Stand-in for the Fun account/pay facade behind MyEduPayActivity.getPayManager: it never signs in
 * (no account, initAccount reports a failure) and never pays (pay reports an error).
 */
package account.config;

import android.os.Handler;
import android.os.Looper;

import com.obrilor.sdk.api.PayOrderData;

import orderpay.callback.PayOrderListener;

public class FunPayManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean paying;
    private boolean paid;

    public AccountInfo getAccountInfo() {
        return null;
    }

    public void initAccount(final FunLoginCallback callback) {
        handler.post(() -> callback.onFailure(-1, "sign-in service not available"));
    }

    public void pay(PayOrderData data, final PayOrderListener listener) {
        handler.post(() -> listener.onError(-1, "pay service not available"));
    }

    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }
}
