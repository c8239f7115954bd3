/*
 * Polls the payment status of the current order while the fragment reports that it is polling.
 * Each run bumps the poll count, posts a signed payload built from the app order code, and parses
 * the reply. A decoded status of "success" or "failed" notifies the pay manager's callback, stops
 * polling and ends the chain. Any other outcome, including an empty reply or a parse error,
 * reschedules this fragment's poll task.
 */
package app.account.ui;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.account.task.PayApi;
import client.lib.app.config.callback.PayProgressCallback;
import account.util.HttpClient;
import com.obrilor.sdk.internal.PayManager;
import com.obrilor.sdk.internal.ui.PayQrCodeFragment;

public class PollOrderTask implements Runnable {
  private static final String TAG = "PayQrCodeFragment";

  public final PayQrCodeFragment fragment;

  public PollOrderTask(PayQrCodeFragment f) {
    fragment = f;
  }

  @Override
  public void run() {
    // Checked first so a task already queued when polling stopped does nothing.
    if (!fragment.isPolling()) {
      return;
    }
    PayQrCodeFragment.getAndIncrementPollCount(fragment);

    String values = fragment.buildSignedPayload(PayQrCodeFragment.getPayOrder(fragment).getAppOrderCode());
    String result = HttpClient.post(PayQrCodeFragment.getPayStatusUrl(), values);
    Log.i(TAG, "result = " + result);
    if (!TextUtils.isEmpty(result)) {
      try {
        JSONObject resJson = JSON.parseObject(result);
        Log.i(TAG, "resJson = " + resJson);
        if (resJson != null) {
          // A missing retCode cannot be unboxed to int, so it throws and lands in the catch below,
          // which then falls through to rescheduling.
          int retCode = resJson.getInteger("retCode");
          Log.i(TAG, "retCode = " + retCode);
          if (retCode == 200) {
            String data = resJson.getString("data");
            String dataStr = PayApi.getInstance().decodeData(data);
            Log.i(TAG, "dataStr = " + dataStr);
            if (!TextUtils.isEmpty(dataStr)) {
              JSONObject dataJson = JSON.parseObject(dataStr);
              Log.i(TAG, "dataJson = " + dataJson);
              if (dataJson != null) {
                String status = dataJson.getString("status");
                Log.i(TAG, "status = " + status);
                if ("success".equalsIgnoreCase(status)) {
                  PayProgressCallback cb = PayManager.INSTANCE.getCallback();
                  if (cb != null) {
                    cb.onSuccess(null);
                  }
                  fragment.stopPolling();
                  return;
                } else if ("failed".equalsIgnoreCase(status)) {
                  PayProgressCallback cb = PayManager.INSTANCE.getCallback();
                  if (cb != null) {
                    cb.onFailure(0, "");
                  }
                  fragment.stopPolling();
                  return;
                }
              }
            }
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    // With a 5000 ms delay and a limit of 360, a status that never settles stops being polled once
    // the count reaches 360, about 30 minutes of five-second intervals.
    if (PayQrCodeFragment.getPollHandler(fragment) != null
        && PayQrCodeFragment.getPollCount(fragment) < 360) {
      PayQrCodeFragment.getPollHandler(fragment).postDelayed(PayQrCodeFragment.getPollTask(fragment),
          5000L);
    }
  }
}
