/*
 * Handles the reply to a pay check request: on code 200 it parses the body with the application's
 * Gson and copies the pay mode into retryCount and the free, count, duration and curtime strings
 * into matching fields on the shared application object. Other codes and a null parse result
 * change nothing.
 */
package app.detail.callback;

import app.util.HttpManager;
import app.util.HttpResult;
import com.priterel.edu.three.activity.MyApplication;
import com.priterel.edu.three.model.PayVideoCheckModel;

public class PayCheckCallback implements HttpManager.HttpCallback {

    private final MyApplication application;

    public PayCheckCallback(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onResponse(HttpResult result) {

        if (result.getCode() == 200) {

            final PayVideoCheckModel payVideoCheckModel = MyApplication.getGson(application).fromJson(result.getData().toString(), PayVideoCheckModel.class);

            if (payVideoCheckModel != null) {

                try {
                    // Any exception while reading paymode, such as one from a null data, sets
                    // retryCount to 0 rather than keeping its old value.
                    application.retryCount = payVideoCheckModel.data.paymode;
                } catch (Exception e) {
                    e.printStackTrace();
                    application.retryCount = 0;
                }

                String data1 = payVideoCheckModel.data.free;

                // count, duration and curtime are taken only when free is present, and each null
                // one keeps the application's earlier value.
                if (data1 != null) {

                    if (data1 != null) {
                        application.free = data1;
                    }

                    String data2 = payVideoCheckModel.data.count;

                    if (data2 != null) {
                        application.count = data2;
                    }

                    String data3 = payVideoCheckModel.data.duration;

                    if (data3 != null) {
                        application.duration = data3;
                    }

                    String data4 = payVideoCheckModel.data.curtime;

                    if (data4 != null) {
                        application.curtime = data4;
                    }
                }
            }
        }
    }
}
