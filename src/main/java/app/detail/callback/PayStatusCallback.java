/*
 * Parses a 200 pay-status reply into PayStatusModel, stores its data.datalist as the activity's
 * pay status list, then sends empty message 1100 to the activity's handler; a null parse result
 * skips both steps.
 */
package app.detail.callback;

import android.widget.Toast;

import com.priterel.edu.three.activity.MyEduPayActivity;
import com.priterel.edu.three.model.PayStatusModel;

import app.util.HttpManager;
import app.util.HttpResult;

public class PayStatusCallback implements HttpManager.HttpCallback {
	public final MyEduPayActivity activity;

	public PayStatusCallback(MyEduPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(HttpResult result) {
		// Only 404 shows the server message as a toast; any other non-200 code is ignored.
		if (result.getCode() != 200) {
			if (result.getCode() == 404) {
				Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		} else {
			PayStatusModel payStatusModel = MyEduPayActivity.getGson(activity).fromJson(result.getData().toString(), PayStatusModel.class);
			if (payStatusModel != null) {
				MyEduPayActivity.setPayStatusList(activity, payStatusModel.data.datalist);
				MyEduPayActivity.getHandler(activity).sendEmptyMessage(1100);
			}
		}
	}
}
