/*
 * Runs the parent's reply handling first, then posts event 300 on the default EventBus for any
 * code other than 200, so a failure shows the parent's toast before the event is sent.
 */
package common.edu.app.core.listener;

import app.util.HttpResult;
import com.priterel.edu.three.fragment.GradeFourFragment;
import com.priterel.edu.three.model.MsgEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The grade-four reply after a load, taken as LoadResponseListener takes it; a failed reply also shows, through
 * event 300, the error layout 6 s later unless something has loaded by then.
 */
public class ReloadResponseListener extends LoadResponseListener {

    public ReloadResponseListener(GradeFourFragment fragment) {
        super(fragment);
    }

    @Override
    public void onResponse(HttpResult result) {
        super.onResponse(result);
        // This is the same test the parent makes, so every failed reply gets both the toast and
        // the event.
        if (result.getCode() != 200) {
            EventBus.getDefault().post(new MsgEvent(300));
        }
    }
}
