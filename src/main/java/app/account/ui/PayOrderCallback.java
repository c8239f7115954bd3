/*
 * Receives the result of a pay order request for one channel at a given tab position. On success
 * it caches the returned QR info, redraws the tabs on the UI thread, clears the callback status,
 * starts status polling and reports the operation. On failure it shows the empty state, forwards
 * the error and reports it. Channel type "51" is reported as 1 and any other type as 2.
 */
package app.account.ui;

import android.app.Activity;
import android.util.Log;

import client.lib.app.account.ResultCallback;
import account.util.ReportHelper;
import com.obrilor.sdk.internal.api.model.PayChannels.PayChannel;
import com.obrilor.sdk.internal.api.model.PayOrderResponse;
import com.obrilor.sdk.internal.api.model.PayOrderResponse.PayQrInfo;
import com.obrilor.sdk.internal.ui.PayQrCodeFragment;

public class PayOrderCallback implements ResultCallback {
  private static final String TAG = "PayQrCodeFragment";

  public final PayQrCodeFragment fragment;
  public final PayChannel item;
  public final int position;

  public PayOrderCallback(PayQrCodeFragment f, int p, PayChannel c) {
    fragment = f;
    position = p;
    item = c;
  }

  public void onPayOrderLoaded(PayOrderResponse value) {
    PayQrInfo v = value.getInfo();
    // Stored before the activity check, so the QR info is kept even when the fragment has
    // detached; QrImageTask later looks it up by channel type, so the key and the type must match.
    PayQrCodeFragment.getPayStatusMap(fragment).put(v.key, v);
    Activity activity = fragment.getActivity();
    if (activity == null) {
      Log.i(TAG, "getPayOrder(), onSuccess(), getActivity() is null.");
      return;
    }
    activity.runOnUiThread(new ImageRefreshTask(this));
    PayQrCodeFragment.notifyCallbackStatus(fragment, "");
    PayQrCodeFragment.triggerPolling(fragment);
    ReportHelper.reportPaymentOperation(activity, PayQrCodeFragment.getPayOrder(fragment).getAccountName(),
        "51".equalsIgnoreCase(item.type) ? 1 : 2);
  }

  @Override
  public void onFailure(int errCode, String msg) {
    Log.i(TAG, "getPayOrder(), onFailure(), errCode=" + errCode + ", msg=" + msg);
    Activity activity = fragment.getActivity();
    if (activity == null) {
      Log.i(TAG, "getPayOrder(), onFailure(), getActivity() is null.");
      return;
    }
    activity.runOnUiThread(new PayFailedTask(this));
    fragment.notifyPayEvent(errCode, msg);
    ReportHelper.reportPaymentFailure(activity, PayQrCodeFragment.getPayOrder(fragment).getAccountName(),
        "51".equalsIgnoreCase(item.type) ? 1 : 2, errCode);
  }

  @Override
  public void onSuccess(Object o) {
    // The result must be a PayOrderResponse; any other object fails the cast.
    onPayOrderLoaded((PayOrderResponse) o);
  }
}
