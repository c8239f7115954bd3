/*
 * Polls NewTVPayActivity's order status: each run calls queryOrder with the activity's params and
 * parses the JSON reply. It then either reposts itself on the activity's handler to run again 1000
 * ms later, or sets result code 18 and finishes the activity.
 */
package app.detail.callback;

import android.content.Intent;

import com.priterel.edu.three.activity.NewTVPayActivity;

import org.json.JSONObject;

public class PayStatusPoller implements Runnable {
	public final NewTVPayActivity activity;

	public PayStatusPoller(NewTVPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			StringBuffer sb = activity.payObj.queryOrder(activity.params);
			// A null reply or any exception ends polling, since neither path reposts this
			// runnable.
			if (sb != null) {
				String backstr = sb.toString();
				JSONObject obj = new JSONObject(backstr);
				int errorCode = obj.getInt("errorCode");

				if (errorCode == 0) {
					String dataStr = obj.getString("data");
					if (null != dataStr) {
						JSONObject payobj = new JSONObject(dataStr);
						String payStatus = payobj.getString("pay_status");
						// Status 1 retries; 2 and 3 put that same value in the newetvresult extra
						// before finishing; any other value stops polling.
						if (payStatus.equals("1")) {
							NewTVPayActivity.getHandler(activity).postDelayed(this, 1000);
						}

						if (payStatus.equals("2")) {
							Intent intent = new Intent();
							intent.putExtra("newetvresult", "2");
							activity.setResult(18, intent);
							NewTVPayActivity.getHandler(activity).removeMessages(0);
							activity.finish();
						}

						if (payStatus.equals("3")) {
							Intent intent = new Intent();
							intent.putExtra("newetvresult", "3");
							activity.setResult(18, intent);
							NewTVPayActivity.getHandler(activity).removeMessages(0);
							activity.finish();
						}

					}

				} else {
					NewTVPayActivity.getHandler(activity).postDelayed(this, 1000);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
