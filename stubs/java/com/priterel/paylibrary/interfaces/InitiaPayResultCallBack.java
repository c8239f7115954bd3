/* Stand-in for the pay library's InitiaPayResultCallBack; nothing in the app starts that library. */
package com.priterel.paylibrary.interfaces;

public interface InitiaPayResultCallBack {
    void onCancle(InitiaPayResult result);

    void onFailed(InitiaPayResult result);

    void onSuccess(InitiaPayResult result);
}
