package app.shared.core.common.fragment;

import android.widget.Toast;

import app.util.FileCache;
import app.util.HttpManager;
import app.util.HttpResult;
import app.util.SharedPrefs;
import com.priterel.edu.three.fragment.GradeFiveFragment;
import com.priterel.edu.three.model.HomeAlbumModel;
import com.priterel.edu.three.model.MsgEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The grade-five reply after a load: rows and left blocks, message 1000, then the expiry and the reply
 * text saved under what FragmentHandler reads in 30001.
 */
public class RefreshCallback implements HttpManager.HttpCallback {

    private final GradeFiveFragment fragment;

    public RefreshCallback(GradeFiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpResult result) {
        if (result.getCode() == 200) {
            final HomeAlbumModel homeAlbumModel = FragmentHandler.show(fragment, result.getData().toString());
            if (homeAlbumModel != null) {
                SharedPrefs.putValue(FragmentHandler.EXPIRE_PREF, homeAlbumModel.expire);
                FileCache.saveCache(fragment.getActivity(), result.getData().toString(), FragmentHandler.CACHE_KEY);
            }
        } else {
            // A failed reply shows its message and, through event 300, the error layout 6 s later unless
            // something has loaded by then; the lists and the cache keep what they had.
            Toast.makeText(fragment.getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new MsgEvent(300));
        }
    }
}
