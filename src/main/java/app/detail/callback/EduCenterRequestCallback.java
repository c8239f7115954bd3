/*
 * Copies the paid-video check into the application singleton. On code 200 it parses a
 * PayVideoCheckModel and, only when data.free is non-null, sets free, count, duration and curtime
 * on MyApplication. Each null field is skipped, so its earlier value stays. Non-200 responses and
 * a null model change nothing.
 */
package app.detail.callback;

import com.priterel.edu.three.activity.EduCenterActivity;
import com.priterel.edu.three.activity.MyApplication;
import com.priterel.edu.three.model.PayVideoCheckModel;

import app.util.HttpManager;
import app.util.HttpResult;

public class EduCenterRequestCallback implements HttpManager.HttpCallback {
    private final EduCenterActivity activity;

    public EduCenterRequestCallback(EduCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(HttpResult result) {
        if (result.getCode() == 200) {
            PayVideoCheckModel model = activity.getGson(activity).fromJson(result.getData().toString(), PayVideoCheckModel.class);
            if(null != model) {
                String iffree = model.data.free;
                // A null free value skips all four fields, even those that are present.
                if(iffree != null )
                {
                    if(model.data.free != null ) { MyApplication.getInstance().setFree(model.data.free); }
                    if(model.data.count != null ) {MyApplication.getInstance().setCount(model.data.count);}
                    if(model.data.duration != null ) {MyApplication.getInstance().setDuration(model.data.duration);}
                    if(model.data.curtime != null ) {MyApplication.getInstance().setCurtime(model.data.curtime);}
                }
            }
        }
    }
}
