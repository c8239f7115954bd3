/*
 * Builds the QR code bitmap for one pay channel off the UI thread and shows it once done. The
 * background step looks up the channel's QR info by type and encodes its content together with the
 * first passed bitmap, using the QR width for both sides plus the tip height. The UI step sets the
 * image, reveals the price and menu tip, and caches the bitmap by channel type.
 */
package app.account.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import account.util.QrCodeEncoder;
import com.obrilor.sdk.internal.api.model.PayChannels.PayChannel;
import com.obrilor.sdk.internal.api.model.PayOrderResponse.PayQrInfo;
import com.obrilor.sdk.internal.ui.PayQrCodeFragment;

/**
 * 生成二维码图像
 */
public class QrImageTask extends AsyncTask<Bitmap, Void, Bitmap> {
  private static final String TAG = "PayQrCodeFragment";

  public final PayQrCodeFragment fragment;
  public final PayChannel item;

  public QrImageTask(PayQrCodeFragment f, PayChannel c) {
    fragment = f;
    item = c;
  }

  public Bitmap generateQrCode(Bitmap... params) {
    PayQrInfo status = (PayQrInfo) PayQrCodeFragment.getPayStatusMap(fragment).get(item.type);
    // With no cached QR info or no bitmap argument the result is null, and the display step then
    // leaves the views unchanged.
    if (status == null || params == null || params.length <= 0) {
      return null;
    }
    return QrCodeEncoder.encodeQrCode(status.qrContent, params[0], PayQrCodeFragment.getQrWidth(fragment),
        PayQrCodeFragment.getQrWidth(fragment), PayQrCodeFragment.getTipHeight(fragment));
  }

  @Override
  public Bitmap doInBackground(Bitmap... params) {
    return generateQrCode(params);
  }

  public void displayQrCode(Bitmap v) {
    super.onPostExecute(v);
    if (v == null) {
      return;
    }
    if (fragment.getActivity() == null) {
      Log.i(TAG, "displayImage(), doInBackground(), getActivity() is null.");
      return;
    }
    PayQrCodeFragment.getQrCodeView(fragment).setImageBitmap(v);
    PayQrCodeFragment.getPriceLayout(fragment).setVisibility(View.VISIBLE);
    PayQrCodeFragment.getRealMoneyView(fragment).setText(PayQrCodeFragment.getPayOrder(fragment).getPayMoney() + " ");
    PayQrCodeFragment.getMenuTipLayout(fragment).setVisibility(View.VISIBLE);
    PayQrCodeFragment.getQrBitmapCache(fragment).put(item.type, v);
  }

  @Override
  public void onPostExecute(Bitmap result) {
    displayQrCode(result);
  }
}
