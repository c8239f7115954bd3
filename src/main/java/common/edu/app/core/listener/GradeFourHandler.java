/*
 * Drives the grade-four page through three message codes. All page state lives in the fragment and
 * is reached through its static accessors, so the handler holds nothing but the fragment. A load
 * starts with 30001, which either fetches anew or parses the cached reply through show. show
 * refills the fragment's row and left-block lists and queues 1000, and handleMessage then redraws
 * the list and the left tiles. The network callbacks call the same static show, so cached and
 * fresh replies follow one path, while 4000 is guarded by the loaded flag that 1000 sets.
 */
package common.edu.app.core.listener;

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
import com.priterel.edu.three.fragment.GradeFourFragment;
import com.priterel.edu.three.model.HomeAlbumModel;

import java.util.ArrayList;

/**
 * The grade-four page's handler, as GradeThreeHandler is grade three's: 1000 redraws the rows and the
 * left tiles, 4000 shows the error layout if nothing loaded, 30001 loads from the cache or the network.
 */
public class GradeFourHandler extends Handler {

    // The page's cache: the request URL as key, its expiry (ms) under this pref; the callbacks save both.
    static final String CACHE_KEY = "http://api.example/index/gradefour";
    static final String EXPIRE_PREF = "fourexpire";

    private final GradeFourFragment fragment;

    public GradeFourHandler(GradeFourFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Parses a reply, keeps its blocks, and splits them into rows (isRowBlock) and left blocks (isLeftBlock);
     * sends 1000 when there are blocks. Returns the parsed reply (null for an empty text).
     */
    static HomeAlbumModel show(GradeFourFragment fragment, String reply) {
        // Gson gives null for a null or empty text, and then nothing below runs and null is
        // returned; text that is not valid JSON throws out of this method instead.
        HomeAlbumModel homeAlbumModel = GradeFourFragment.getGson(fragment).fromJson(reply, HomeAlbumModel.class);
        if (homeAlbumModel != null) {
            GradeFourFragment.setCachedItems(fragment, homeAlbumModel.data.datalist);
            // Cleared first, so a reply without blocks leaves both lists empty and sends no 1000.
            GradeFourFragment.getRecommendItems(fragment).clear();
            GradeFourFragment.getLeftBlockItems(fragment).clear();
            // A list that shows rows is told at once, so no row outlives its data.
            if (GradeFourFragment.getAdapter(fragment) != null) {
                GradeFourFragment.getAdapter(fragment).notifyDataSetChanged();
            }
            if (GradeFourFragment.getCachedItems(fragment) != null && GradeFourFragment.getCachedItems(fragment).size() > 0) {
                for (HomeAlbumModel.MRecome b : GradeFourFragment.getCachedItems(fragment)) {
                    if (b.template != null) {
                        // The two tests are separate, so one block can land in both lists, and a
                        // block with a null template lands in neither.
                        if (AppUtil.isRowBlock(b.template)) {
                            GradeFourFragment.getRecommendItems(fragment).add(b);
                        }
                        if (AppUtil.isLeftBlock(b.template)) {
                            GradeFourFragment.getLeftBlockItems(fragment).add(b);
                        }
                    }
                }
                // Queued, not run here: the redraw happens after the caller returns, once the
                // handler reaches the message.
                GradeFourFragment.getHandler(fragment).sendEmptyMessage(1000);
            }
        }
        return homeAlbumModel;
    }

    /**
     * Each image skips Glide's memory cache but keeps the original download in its disk cache, and
     * Glide.with(fragment) ties the request to the fragment's lifecycle.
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
                // 4000 checks this flag, so once any reply has been shown, a later failure leaves
                // the list up.
                GradeFourFragment.setDataLoaded(fragment, true);
                // Data hides the error layout whatever the list's state: a retry shows the list before
                // the reply comes, with the error layout still up.
                GradeFourFragment.getNetworkErrorLayout(fragment).setVisibility(View.GONE);
                GradeFourFragment.getRecyclerView(fragment).setVisibility(View.VISIBLE);
                // The adapter must exist here. In 30001 the cache path calls show before the
                // adapter is created, but 1000 is only queued, so it runs after 30001 has set the
                // adapter.
                GradeFourFragment.getAdapter(fragment).notifyDataSetChanged();

                // Only the first left block feeds the left tiles, one tile per item (at most three);
                // its first item's layer goes on the top image.
                ArrayList<HomeAlbumModel.MRecome> left = GradeFourFragment.getLeftBlockItems(fragment);
                // Example: a first left block with two items gives count 2, which shows tiles 1
                // and 2, hides tile 3 and loads two images. No left block, or a block whose items
                // are null, gives 0 and hides all three.
                int count = left.size() > 0 && left.get(0).item != null ? left.get(0).item.size() : 0;
                GradeFourFragment.getLeftLayout1(fragment).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                GradeFourFragment.getLeftLayout2(fragment).setVisibility(count > 1 ? View.VISIBLE : View.GONE);
                GradeFourFragment.getLeftLayout3(fragment).setVisibility(count > 2 ? View.VISIBLE : View.GONE);
                if (count > 0) {
                    load(left.get(0).item.get(0).v_pic_url, GradeFourFragment.getLeftImage1(fragment));
                    // An empty layer loads nothing, so the top image keeps whatever it last
                    // showed.
                    if (!left.get(0).item.get(0).v_pic_layer.isEmpty()) {
                        load(left.get(0).item.get(0).v_pic_layer, GradeFourFragment.getLeftTopImage(fragment));
                    }
                }
                if (count > 1) {
                    load(left.get(0).item.get(1).v_pic_url, GradeFourFragment.getLeftImage2(fragment));
                }
                if (count > 2) {
                    load(left.get(0).item.get(2).v_pic_url, GradeFourFragment.getLeftImage3(fragment));
                }
                break;
            }
            case 4000: {
                if (!GradeFourFragment.isDataLoaded(fragment)) {
                    GradeFourFragment.getRecyclerView(fragment).setVisibility(View.GONE);
                    GradeFourFragment.getNetworkErrorLayout(fragment).setVisibility(View.VISIBLE);
                }
                break;
            }
            case 30001: {
                // An expire of 0 (nothing saved yet, or a start from a deep link) goes to the network.
                int expire = (int) SharedPrefs.getValue(EXPIRE_PREF, 0);
                if (GradeFourFragment.getTabActivity(fragment).getFromDeepLink() == 1) {
                    expire = 0;
                }
                if (expire != 0) {
                    // The saved expiry goes to readCache along with the key. A null result
                    // refetches, an empty text does nothing at all, and any other text is parsed
                    // as a reply.
                    String cache = FileCache.readCache(fragment.getActivity(), CACHE_KEY, expire);
                    if (cache == null) {
                        fragment.reloadGradeFourData();
                    } else if (!cache.isEmpty()) {
                        show(fragment, cache);
                    }
                } else {
                    fragment.reloadGradeFourData();
                }

                // The adapter is made once and reattached, and the list scrolled to the top, on every 30001.
                if (GradeFourFragment.getAdapter(fragment) == null) {
                    // fragment.new binds the inner adapter to this fragment, which is how the row
                    // listeners reach it back through adapter.fragment.
                    GradeFourFragment.setAdapter(fragment, fragment.new RecommendAdapter());
                }
                GradeFourFragment.getRecyclerView(fragment).setAdapter(GradeFourFragment.getAdapter(fragment));
                // The list itself does not take focus, which leaves focus to the row views inside
                // it.
                GradeFourFragment.getRecyclerView(fragment).setFocusable(false);
                GradeFourFragment.getRecyclerView(fragment).smoothScrollToPosition(0);
                break;
            }
        }
    }
}
