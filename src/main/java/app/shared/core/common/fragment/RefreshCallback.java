/*
 * Runs LoadCallback's reply handling first and only then adds the event post, so a failed reply
 * gets both. Any code but 200 counts, such as -1 from a connection that failed or an error code
 * sent by the server.
 */
package app.shared.core.common.fragment;

import app.util.HttpResult;
import com.priterel.edu.three.fragment.GradeFiveFragment;
import com.priterel.edu.three.model.MsgEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The grade-five reply after a load, taken as LoadCallback takes it; a failed reply also shows, through
 * event 300, the error layout 6 s later unless something has loaded by then.
 */
public class RefreshCallback extends LoadCallback {

    public RefreshCallback(GradeFiveFragment fragment) {
        super(fragment);
    }

    @Override
    public void onResponse(HttpResult result) {
        super.onResponse(result);
        if (result.getCode() != 200) {
            EventBus.getDefault().post(new MsgEvent(300));
        }
    }
}
