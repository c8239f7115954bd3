/* Stand-in for the Fun account SDK's FunLoginHelper: its two nested callback types only. */
package account.config;

import com.obrilor.sdk.api.GameAccount;

public final class FunLoginHelper {
    public interface FunLoginCallback {
        void onSuccess(GameAccount gameAccount);

        void onStatusChanged(int statusCode);

        void onFailure(int errorCode, String errorMsg);
    }

    public interface FunLoginListener {
    }
}
