/*
 * Handles the grade three home reply. The parsed HomeAlbumModel's datalist becomes the fragment's
 * block list, and its blocks are sorted into the recommendation and top lists by template. The
 * expiry and the raw JSON are then stored for later loads. A non-200 code only shows the server
 * message, leaving the lists, the expiry and the cache as they were.
 */
package app.grade.listener;

import android.widget.Toast;

import app.util.AppUtil;
import app.util.FileCache;
import app.util.HttpManager;
import app.util.HttpResult;
import app.util.SharedPrefs;
import com.priterel.edu.three.fragment.GradeThreeFragment;
import com.priterel.edu.three.model.HomeAlbumModel;

/**
 * Same split as GradeListCallback: recommendation blocks and top blocks, then message 1000 when
 * the block list is non-empty.
 */
public class FetchListCallback implements HttpManager.HttpCallback {

    private final GradeThreeFragment fragment;

    public FetchListCallback(GradeThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HttpResult result) {

        if (result.getCode() == 200) {
            final HomeAlbumModel homeAlbumModel = GradeThreeFragment.getGson(fragment).fromJson(result.getData().toString(), HomeAlbumModel.class);
            if (homeAlbumModel != null) {

                // The block list is replaced by reference before the clear, and data must be
                // non-null.
                GradeThreeFragment.setBlockList(fragment, homeAlbumModel.data.datalist);
                // Cleared before refilling, so a null or empty datalist leaves both lists empty
                // and sends no 1000; the adapter is told at once, so no row outlives its data.
                GradeThreeFragment.getRecomeList(fragment).clear();
                GradeThreeFragment.getTopBlockList(fragment).clear();
                GradeThreeFragment.getAdapter(fragment).notifyDataSetChanged();

                if (GradeThreeFragment.getBlockList(fragment) != null) {

                    if (GradeThreeFragment.getBlockList(fragment).size() > 0) {

                        for (HomeAlbumModel.MRecome b : GradeThreeFragment.getBlockList(fragment)) {
                            // Blocks without a template are skipped. The two tests are separate
                            // ifs, so a template passing both puts the block in both lists.
                            if (b.template != null) {
                                if (AppUtil.isRowBlock(b.template)) {
                                    GradeThreeFragment.getRecomeList(fragment).add(b);
                                }
                                if (AppUtil.isLeftBlock(b.template)) {
                                    GradeThreeFragment.getTopBlockList(fragment).add(b);
                                }
                            }
                        }

                        // Sent for any non-empty block list, even when no block matched either
                        // test.
                        GradeThreeFragment.getHandler(fragment).sendEmptyMessage(1000);
                    }
                }

                // The expiry and the cache file key are the ones GradeThreeHandler reads in 30001,
                // as GradeListCallback writes them.
                SharedPrefs.putValue("threeexpire", homeAlbumModel.expire);
                // Cached whenever the model parses, including when datalist is null or empty.
                FileCache.saveCache(fragment.getActivity(), result.getData().toString(), "http://api.learning.example/index/gradethree");
            }
        } else {
            Toast.makeText(fragment.getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
