package common.edu.app.core.listener;

import android.widget.Toast;

import app.util.FileCache;
import app.util.HttpManager;
import app.util.HttpResult;
import app.util.SharedPrefs;
import com.priterel.edu.three.fragment.GradeFourFragment;
import com.priterel.edu.three.model.HomeAlbumModel;
import com.priterel.edu.three.model.MsgEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The grade-four reply after a load: rows and left blocks, message 1000, then the expiry and the reply
 * text saved under what GradeFourHandler reads in 30001.
 */
public class ReloadResponseListener implements HttpManager.HttpCallback {

    private final GradeFourFragment fragment;

    public ReloadResponseListener(GradeFourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpResult result) {
        if (result.getCode() == 200) {
            final HomeAlbumModel homeAlbumModel = GradeFourHandler.show(fragment, result.getData().toString());
            if (homeAlbumModel != null) {
                SharedPrefs.putValue(GradeFourHandler.EXPIRE_PREF, homeAlbumModel.expire);
                FileCache.saveCache(fragment.getActivity(), result.getData().toString(), GradeFourHandler.CACHE_KEY);
            }
        } else {
            // A failed reply shows its message and, through event 300, the error layout 6 s later unless
            // something has loaded by then; the lists and the cache keep what they had.
            Toast.makeText(fragment.getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new MsgEvent(300));
        }
    }
}
