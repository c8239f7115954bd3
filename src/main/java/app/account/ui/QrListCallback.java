/*
 * Receives the list of pay channels. On success it keeps a copy as the fragment's order items,
 * downloads each channel's logo into a map keyed by logo URL, then starts a pay order for the
 * first channel. On failure it shows an error on the UI thread, forwards the error and reports it
 * with operation code 10.
 */
package app.account.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import client.lib.app.account.ResultCallback;
import account.util.HttpClient;
import account.util.ReportHelper;
import com.obrilor.sdk.internal.api.model.PayChannels;
import com.obrilor.sdk.internal.api.model.PayChannels.PayChannel;
import com.obrilor.sdk.internal.ui.PayQrCodeFragment;

public class QrListCallback implements ResultCallback {
  private static final String TAG = "PayQrCodeFragment";

  public final PayQrCodeFragment fragment;

  public QrListCallback(PayQrCodeFragment f) {
    fragment = f;
  }

  public void onQrListLoaded(PayChannels list) {
    List<PayChannel> tmpList = list.getChannels();
    // Duplicate the incoming list. Note that below is a shallow copy,
    // which means the generated list has no deep copy of item of
    // collection.
    PayQrCodeFragment.setOrderItems(fragment, new ArrayList<>(tmpList));
    if (PayQrCodeFragment.getOrderItems(fragment) != null) {
      for (int i = 0; i < PayQrCodeFragment.getOrderItems(fragment).size(); i++) {
        PayChannel item = (PayChannel) PayQrCodeFragment.getOrderItems(fragment).get(i);
        // Downloads run one after another on the calling thread, since each call returns the
        // bitmap itself; a channel sharing a logo URL with an earlier one overwrites that map
        // entry.
        Bitmap bitmap = HttpClient.downloadBitmap(item.logoUrl);
        PayQrCodeFragment.getLogoBitmaps(fragment).put(item.logoUrl, bitmap);
      }
    }
    // Index 0 selects the first channel, so the first order is requested only after every logo
    // download has returned.
    PayQrCodeFragment.startPayOrderAt(fragment, 0);
  }

  @Override
  public void onFailure(int errCode, String msg) {
    Log.i(TAG, "loadData(), onFailure(), errCode=" + errCode + ", msg=" + msg);
    Activity activity = fragment.getActivity();
    if (activity == null) {
      Log.i(TAG, "loadData(), onFailure(), getActivity() is null.");
      return;
    }
    activity.runOnUiThread(new QrLoadFailedTask(this));
    fragment.notifyPayEvent(errCode, msg);
    ReportHelper.reportPaymentFailure(activity, PayQrCodeFragment.getPayOrder(fragment).getAccountName(), 10, errCode);
  }

  @Override
  public void onSuccess(Object o) {
    onQrListLoaded((PayChannels) o);
  }
}
