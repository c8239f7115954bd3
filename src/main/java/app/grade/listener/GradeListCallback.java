package app.grade.listener;

import android.widget.Toast;

import app.util.AppUtil;
import app.util.FileCache;
import app.util.HttpManager;
import app.util.HttpResult;
import app.util.SharedPrefs;
import com.priterel.edu.three.fragment.GradeThreeFragment;
import com.priterel.edu.three.model.HomeAlbumModel;
import com.priterel.edu.three.model.MsgEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the grade-three list reply. It splits blocks into the recommendation and top-block
 * lists, sends 1000 to redraw, then stores the expiry and the raw reply for message 30001 to read.
 */
public class GradeListCallback implements HttpManager.HttpCallback {

    private final GradeThreeFragment fragment;

    public GradeListCallback(GradeThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpResult result) {
        if (result.getCode() == 200) {
            final HomeAlbumModel homeAlbumModel = GradeThreeFragment.getGson(fragment).fromJson(result.getData().toString(), HomeAlbumModel.class);
            if (homeAlbumModel != null) {

                GradeThreeFragment.setBlockList(fragment, homeAlbumModel.data.datalist);
                // Cleared first, so a null or empty datalist leaves both lists empty and sends no
                // 1000; the adapter is told at once, so no row outlives its data.
                GradeThreeFragment.getRecomeList(fragment).clear();
                GradeThreeFragment.getTopBlockList(fragment).clear();
                GradeThreeFragment.getAdapter(fragment).notifyDataSetChanged();

                if (GradeThreeFragment.getBlockList(fragment) != null) {

                    if (GradeThreeFragment.getBlockList(fragment).size() > 0) {

                        for (HomeAlbumModel.MRecome b : GradeThreeFragment.getBlockList(fragment)) {
                            if (b.template != null) {
                                if (AppUtil.isRowBlock(b.template)) {
                                    GradeThreeFragment.getRecomeList(fragment).add(b);
                                }
                                if (AppUtil.isLeftBlock(b.template)) {
                                    GradeThreeFragment.getTopBlockList(fragment).add(b);
                                }
                            }
                        }

                        GradeThreeFragment.getHandler(fragment).sendEmptyMessage(1000);
                    }
                }

                // "threeexpire" and this cache key must match what GradeThreeHandler reads in
                // 30001.
                SharedPrefs.putValue("threeexpire", homeAlbumModel.expire);
                FileCache.saveCache(fragment.getActivity(), result.getData().toString(), "http://api.learning.example/index/gradethree");
            }

        } else {

            // A non-200 reply shows the message and, through event 300, the error layout 6 s later
            // unless something has loaded by then. The lists and the cache keep their contents.
            Toast.makeText(fragment.getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new MsgEvent(300));
        }
    }
}
