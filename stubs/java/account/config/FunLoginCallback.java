/* Stand-in for the Fun account SDK's login callback (account.config.FunLoginCallback). */
package account.config;

import com.obrilor.sdk.api.GameAccount;

public interface FunLoginCallback {
    void onFailure(int errorCode, String errorMsg);

    void onSuccess(GameAccount gameAccount);

    void onResultCode(int code);
}
