package app.home.core.base.listener;

import android.widget.Toast;

import app.util.FileCache;
import app.util.HttpManager;
import app.util.HttpResult;
import app.util.SharedPrefs;
import com.priterel.edu.three.fragment.GradeSixFragment;
import com.priterel.edu.three.model.HomeAlbumModel;
import com.priterel.edu.three.model.MsgEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The grade-six reply after a load: rows and left blocks, message 1000, then the expiry and the reply
 * text saved under what GradeSixHandler reads in 30001.
 */
public class GradeSixReloadCallback implements HttpManager.HttpCallback {

    private final GradeSixFragment fragment;

    public GradeSixReloadCallback(GradeSixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpResult result) {
        if (result.getCode() == 200) {
            final HomeAlbumModel homeAlbumModel = GradeSixHandler.show(fragment, result.getData().toString());
            if (homeAlbumModel != null) {
                SharedPrefs.putValue(GradeSixHandler.EXPIRE_PREF, homeAlbumModel.expire);
                FileCache.saveCache(fragment.getActivity(), result.getData().toString(), GradeSixHandler.CACHE_KEY);
            }
        } else {
            // A failed reply shows its message and, through event 300, the error layout 6 s later unless
            // something has loaded by then; the lists and the cache keep what they had.
            Toast.makeText(fragment.getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new MsgEvent(300));
        }
    }
}
