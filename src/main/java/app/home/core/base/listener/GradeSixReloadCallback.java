/*
 * Adds one step to GradeSixLoadCallback for replies whose code is not 200.
 */
package app.home.core.base.listener;

import app.util.HttpResult;
import com.priterel.edu.three.fragment.GradeSixFragment;
import com.priterel.edu.three.model.MsgEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The grade-six reply after a load, taken as GradeSixLoadCallback takes it; a failed reply also shows, through
 * event 300, the error layout 6 s later unless something has loaded by then.
 */
public class GradeSixReloadCallback extends GradeSixLoadCallback {

    public GradeSixReloadCallback(GradeSixFragment fragment) {
        super(fragment);
    }

    @Override
    public void onResponse(HttpResult result) {
        // The parent runs first, so on a failure its toast comes before event 300. A 200 reply
        // sends no event, whether or not it parsed.
        super.onResponse(result);
        if (result.getCode() != 200) {
            EventBus.getDefault().post(new MsgEvent(300));
        }
    }
}
