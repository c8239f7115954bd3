/*
 * Reacts to TV payment status changes for MyEduPayActivity: status 11 hands over to onPaySuccess,
 * status 2 shows an order-request error toast, and every other status is ignored.
 */
package app.detail.callback;

import android.widget.Toast;

import com.priterel.edu.three.activity.MyEduPayActivity;
import com.xmxgame.pay.PayInfo;
import com.xmxgame.pay.TVPayment;

public class TvPaymentStatusListener implements TVPayment.Callback {
	public final MyEduPayActivity activity;

	public TvPaymentStatusListener(MyEduPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStatusChanged(int paystatus, PayInfo payinfo) {
		switch (paystatus) {
			case 11:
				activity.onPaySuccess();
				break;
			case 2:
				Toast.makeText(activity, "订单信息请求出错", Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
