/*
 * Drives the grade-five page through messages, with show as the shared path from reply text to
 * lists. Both the cache branch of 30001 and LoadCallback call show, which rebuilds itemList and
 * leftBlockList and sends 1000. Message 1000 sets fragment.loaded, and 4000 acts only while that
 * flag is false, so once any load has succeeded a later 4000 leaves the data on screen. The cache
 * key and expiry pref are shared with LoadCallback, which writes what 30001 reads.
 */
package app.shared.core.common.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import app.util.AppUtil;
import app.util.FileCache;
import app.util.SharedPrefs;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priterel.edu.three.fragment.GradeFiveFragment;
import com.priterel.edu.three.model.HomeAlbumModel;

import java.util.ArrayList;

/**
 * The grade-five page's handler, as GradeThreeHandler is grade three's: 1000 redraws the rows and the
 * left tiles, 4000 shows the error layout if nothing loaded, 30001 loads from the cache or the network.
 */
public class GradeFiveHandler extends Handler {

    // The page's cache: the request URL as key, its expiry (ms) under this pref; the callbacks save both.
    static final String CACHE_KEY = "http://api.learning-service.example/index/gradefive";
    static final String EXPIRE_PREF = "fiveexpire";

    private final GradeFiveFragment fragment;

    public GradeFiveHandler(GradeFiveFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Parses a reply, keeps its blocks, and splits them into rows (isRowBlock) and left blocks (isLeftBlock);
     * sends 1000 when there are blocks. Returns the parsed reply (null for an empty text).
     */
    static HomeAlbumModel show(GradeFiveFragment fragment, String reply) {
        HomeAlbumModel homeAlbumModel = fragment.gson.fromJson(reply, HomeAlbumModel.class);
        if (homeAlbumModel != null) {
            // Replaced by the reply's list, not merged; the two derived lists are rebuilt from it
            // below.
            fragment.recommendList = homeAlbumModel.data.datalist;
            // Cleared first, so a reply without blocks leaves both lists empty and sends no 1000.
            fragment.itemList.clear();
            fragment.leftBlockList.clear();
            // A list that shows rows is told at once, so no row outlives its data.
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
            if (fragment.recommendList != null && fragment.recommendList.size() > 0) {
                for (HomeAlbumModel.MRecome b : fragment.recommendList) {
                    if (b.template != null) {
                        // The two tests are independent, so a block can land in both lists; a
                        // block with a null template lands in neither.
                        if (AppUtil.isRowBlock(b.template)) {
                            fragment.itemList.add(b);
                        }
                        if (AppUtil.isLeftBlock(b.template)) {
                            fragment.leftBlockList.add(b);
                        }
                    }
                }
                // The redraw is queued as a message rather than done inside show, so it runs after
                // the current caller returns.
                fragment.mHandler.sendEmptyMessage(1000);
            }
        }
        // LoadCallback relies on this result: null means nothing parsed and nothing gets cached.
        return homeAlbumModel;
    }

    /**
     * Loads an image URL into a view with Glide, bypassing the memory cache and keeping the source
     * data on disk, so each call decodes again from the disk copy or the network.
     */
    private void load(String url, ImageView imageView) {
        DrawableTypeRequest request = Glide.with(fragment).load(url);
        request.skipMemoryCache(true);
        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        request.into(imageView);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000: {
                // Set before any view work; from here on a 4000 no longer swaps in the error
                // layout.
                fragment.loaded = true;
                // Data hides the error layout whatever the list's state: a retry shows the list before
                // the reply comes, with the error layout still up.
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.VISIBLE);
                fragment.adapter.notifyDataSetChanged();

                // Only the first left block feeds the left tiles, one tile per item (at most three);
                // its first item's layer goes on the top image.
                ArrayList<HomeAlbumModel.MRecome> left = fragment.leftBlockList;
                // count is the first left block's item count, or 0 when there is no left block or
                // its item list is null. For example, two items give count 2: frame1 and frame2
                // show, frame3 hides, and leftImage3 keeps whatever image it had.
                int count = left.size() > 0 && left.get(0).item != null ? left.get(0).item.size() : 0;
                fragment.frame1.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                fragment.frame2.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
                fragment.frame3.setVisibility(count > 2 ? View.VISIBLE : View.GONE);
                if (count > 0) {
                    load(left.get(0).item.get(0).v_pic_url, fragment.leftImage1);
                    // An empty layer skips the load, so topLeftImage keeps any image from an
                    // earlier 1000.
                    if (!left.get(0).item.get(0).v_pic_layer.isEmpty()) {
                        load(left.get(0).item.get(0).v_pic_layer, fragment.topLeftImage);
                    }
                }
                if (count > 1) {
                    load(left.get(0).item.get(1).v_pic_url, fragment.leftImage2);
                }
                if (count > 2) {
                    load(left.get(0).item.get(2).v_pic_url, fragment.leftImage3);
                }
                break;
            }
            // Leaves the left tiles and the adapter untouched; it swaps only the two layouts.
            case 4000: {
                if (!fragment.loaded) {
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 30001: {
                // An expire of 0 (nothing saved yet, or a start from a deep link) goes to the network.
                int expire = (int) SharedPrefs.getValue(EXPIRE_PREF, 0);
                if (fragment.tabActivity.getFromDeepLink() == 1) {
                    expire = 0;
                }
                if (expire != 0) {
                    // A null result goes to the network, an empty string neither loads nor shows
                    // anything, and any other text is shown at once without a request.
                    String cache = FileCache.readCache(fragment.getActivity(), CACHE_KEY, expire);
                    if (cache == null) {
                        fragment.refreshData();
                    } else if (!cache.isEmpty()) {
                        // The result is dropped, so a reply shown from the cache is not saved
                        // again.
                        show(fragment, cache);
                    }
                } else {
                    fragment.refreshData();
                }

                // The adapter is made once and reattached, and the list scrolled to the top, on every 30001.
                if (fragment.adapter == null) {
                    // On a first cache hit, show has already run above while this is still null,
                    // so show skipped its own notifyDataSetChanged.
                    fragment.adapter = fragment.new RecommendAdapter();
                }
                fragment.recyclerView.setAdapter(fragment.adapter);
                // Only the list view loses focusability here; its rows keep their own.
                fragment.recyclerView.setFocusable(false);
                // Runs on every 30001, including cache hits where the rows are already filled.
                fragment.recyclerView.smoothScrollToPosition(0);
                break;
            }
        }
    }
}
