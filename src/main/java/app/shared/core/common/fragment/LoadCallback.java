/*
 * Handles the grade-five HTTP result. A 200 reply is drawn at once through GradeFiveHandler.show
 * and saved only after that. Any other code just shows a short toast with the server's message.
 */
package app.shared.core.common.fragment;

import android.widget.Toast;

import app.util.FileCache;
import app.util.HttpManager;
import app.util.HttpResult;
import app.util.SharedPrefs;
import com.priterel.edu.three.fragment.GradeFiveFragment;
import com.priterel.edu.three.model.HomeAlbumModel;

/**
 * The grade-five reply after a retry: rows and left blocks, message 1000, then the expiry and the reply
 * text saved under what GradeFiveHandler reads in 30001.
 */
public class LoadCallback implements HttpManager.HttpCallback {

    private final GradeFiveFragment fragment;

    public LoadCallback(GradeFiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpResult result) {
        // Any code other than 200 is treated as a failure, whatever the data holds.
        if (result.getCode() == 200) {
            final HomeAlbumModel homeAlbumModel = GradeFiveHandler.show(fragment, result.getData().toString());
            // A null parse saves nothing, so the cache keeps its last good reply.
            if (homeAlbumModel != null) {
                // 30001 reads this expiry first; a saved value of 0 makes it skip the cache and
                // request again.
                SharedPrefs.putValue(GradeFiveHandler.EXPIRE_PREF, homeAlbumModel.expire);
                FileCache.saveCache(fragment.getActivity(), result.getData().toString(), GradeFiveHandler.CACHE_KEY);
            }
        } else {
            // A failed reply only shows its message; the lists and the cache keep what they had.
            Toast.makeText(fragment.getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
