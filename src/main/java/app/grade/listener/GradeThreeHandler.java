/*
 * Drives the grade-three screen from messages on one handler. Message 30001 loads the screen: it
 * logs an analytics event, then either rebuilds the block lists from a cached reply that has not
 * expired or hands over to refreshData(), and finally attaches the list adapter and scrolls to the
 * top. Message 1000 shows the list and fills the top-left frames from the first left block, while
 * 4000 swaps in the error layout only while nothing has loaded. All state lives in the fragment
 * and is reached through its static accessors.
 */
package app.grade.listener;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.util.AppUtil;
import app.util.FileCache;
import app.util.SharedPrefs;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priterel.edu.three.fragment.GradeThreeFragment;
import com.priterel.edu.three.model.HomeAlbumModel;
import com.umeng.analytics.MobclickAgent;

public class GradeThreeHandler extends Handler {

    private final GradeThreeFragment fragment;

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, which must
     * have one; every case touches views, so that thread should be the main thread.
     */
    public GradeThreeHandler(GradeThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        // Codes other than 1000, 4000 and 30001 fall through the switch and are ignored.
        switch (msg.what) {
            // Marks data as loaded first, so a later 4000 no longer hides the list.
            case 1000: {

                // 有数据
                GradeThreeFragment.setDataLoaded(fragment, true);

                // Only a list hidden by 4000 is switched back, and the error layout is hidden in
                // the same step.
                if (GradeThreeFragment.getAlbumList(fragment).getVisibility() == View.GONE) {
                    GradeThreeFragment.getErrorLayout(fragment).setVisibility(View.GONE);
                    GradeThreeFragment.getAlbumList(fragment).setVisibility(View.VISIBLE);
                }

                // 推荐列表
                GradeThreeFragment.getAdapter(fragment).notifyDataSetChanged();

                // 顶部区块
                if (GradeThreeFragment.getTopBlockList(fragment) != null) {

                    // 左边区块
                    if (GradeThreeFragment.getTopBlockList(fragment).size() > 0) {

                        // Only the first left block feeds the top frames, and its item count picks
                        // the branch: 5 items show all three frames with items 0 to 2 and ignore
                        // the rest; 2 items show frames 1 and 2 and hide 3; 1 item shows frame 1
                        // only; 0 items or a null item list hide all three.
                        if (GradeThreeFragment.getTopBlockList(fragment).get(0).item != null) {

                            // 三个及以上项目
                            if (GradeThreeFragment.getTopBlockList(fragment).get(0).item.size() > 2) {

                                // 显示
                                GradeThreeFragment.getFlLeft1(fragment).setVisibility(View.VISIBLE);
                                // Each branch sets all three frames, so none keeps a visibility
                                // left over from an earlier message.
                                GradeThreeFragment.getFlLeft2(fragment).setVisibility(View.VISIBLE);
                                GradeThreeFragment.getFlLeft3(fragment).setVisibility(View.VISIBLE);

                                // 图片
                                DrawableTypeRequest leftRequest1 = Glide.with(fragment)
                                        .load(GradeThreeFragment.getTopBlockList(fragment).get(0).item.get(0).v_pic_url);
                                // skipMemoryCache(true) makes Glide bypass its memory cache for
                                // this image, and DiskCacheStrategy.SOURCE keeps only the original
                                // downloaded data on disk, so each bind decodes again from the
                                // disk copy instead of reusing a decoded bitmap.
                                leftRequest1.skipMemoryCache(true);
                                leftRequest1.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                                leftRequest1.into(GradeThreeFragment.getLeftImage1(fragment));
                                DrawableTypeRequest leftRequest2 = Glide.with(fragment)
                                        .load(GradeThreeFragment.getTopBlockList(fragment).get(0).item.get(1).v_pic_url);
                                leftRequest2.skipMemoryCache(true);
                                leftRequest2.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                                leftRequest2.into(GradeThreeFragment.getLeftImage2(fragment));
                                DrawableTypeRequest leftRequest3 = Glide.with(fragment)
                                        .load(GradeThreeFragment.getTopBlockList(fragment).get(0).item.get(2).v_pic_url);
                                leftRequest3.skipMemoryCache(true);
                                leftRequest3.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                                leftRequest3.into(GradeThreeFragment.getLeftImage3(fragment));

                                // 第一个大区块图层
                                if (!GradeThreeFragment.getTopBlockList(fragment).get(0).item.get(0).v_pic_layer.isEmpty()) {
                                    // The overlay comes only from item 0 and goes over the first
                                    // frame; an empty layer string leaves whatever image that view
                                    // held before.
                                    DrawableTypeRequest layerRequest = Glide.with(fragment)
                                            .load(GradeThreeFragment.getTopBlockList(fragment).get(0).item.get(0).v_pic_layer);
                                    layerRequest.skipMemoryCache(true);
                                    layerRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                                    layerRequest.into(GradeThreeFragment.getIvLeft1Top(fragment));
                                }

                                // 两个项目
                            } else if (GradeThreeFragment.getTopBlockList(fragment).get(0).item.size() == 2) {

                                // 显示
                                GradeThreeFragment.getFlLeft1(fragment).setVisibility(View.VISIBLE);
                                GradeThreeFragment.getFlLeft2(fragment).setVisibility(View.VISIBLE);
                                // GONE, unlike INVISIBLE, also gives up the frame's space in the
                                // layout.
                                GradeThreeFragment.getFlLeft3(fragment).setVisibility(View.GONE);

                                // 图片
                                DrawableTypeRequest leftRequest1 = Glide.with(fragment)
                                        .load(GradeThreeFragment.getTopBlockList(fragment).get(0).item.get(0).v_pic_url);
                                leftRequest1.skipMemoryCache(true);
                                leftRequest1.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                                leftRequest1.into(GradeThreeFragment.getLeftImage1(fragment));
                                DrawableTypeRequest leftRequest2 = Glide.with(fragment)
                                        .load(GradeThreeFragment.getTopBlockList(fragment).get(0).item.get(1).v_pic_url);
                                leftRequest2.skipMemoryCache(true);
                                leftRequest2.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                                leftRequest2.into(GradeThreeFragment.getLeftImage2(fragment));

                                // 第一个大区块图层
                                if (!GradeThreeFragment.getTopBlockList(fragment).get(0).item.get(0).v_pic_layer.isEmpty()) {
                                    DrawableTypeRequest layerRequest = Glide.with(fragment)
                                            .load(GradeThreeFragment.getTopBlockList(fragment).get(0).item.get(0).v_pic_layer);
                                    layerRequest.skipMemoryCache(true);
                                    layerRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                                    layerRequest.into(GradeThreeFragment.getIvLeft1Top(fragment));
                                }

                                // 一个项目
                            } else if (GradeThreeFragment.getTopBlockList(fragment).get(0).item.size() == 1) {

                                // 显示
                                GradeThreeFragment.getFlLeft1(fragment).setVisibility(View.VISIBLE);
                                GradeThreeFragment.getFlLeft2(fragment).setVisibility(View.GONE);
                                GradeThreeFragment.getFlLeft3(fragment).setVisibility(View.GONE);

                                // 图片
                                DrawableTypeRequest leftRequest1 = Glide.with(fragment)
                                        .load(GradeThreeFragment.getTopBlockList(fragment).get(0).item.get(0).v_pic_url);
                                leftRequest1.skipMemoryCache(true);
                                leftRequest1.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                                leftRequest1.into(GradeThreeFragment.getLeftImage1(fragment));

                                // 第一个大区块图层
                                if (!GradeThreeFragment.getTopBlockList(fragment).get(0).item.get(0).v_pic_layer.isEmpty()) {
                                    DrawableTypeRequest layerRequest = Glide.with(fragment)
                                            .load(GradeThreeFragment.getTopBlockList(fragment).get(0).item.get(0).v_pic_layer);
                                    layerRequest.skipMemoryCache(true);
                                    layerRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                                    layerRequest.into(GradeThreeFragment.getIvLeft1Top(fragment));
                                }

                                // 清空
                            } else {

                                // 隐藏！！
                                GradeThreeFragment.getFlLeft1(fragment).setVisibility(View.GONE);
                                GradeThreeFragment.getFlLeft2(fragment).setVisibility(View.GONE);
                                GradeThreeFragment.getFlLeft3(fragment).setVisibility(View.GONE);
                            }

                            // 清空
                        } else {

                            // 隐藏！！
                            GradeThreeFragment.getFlLeft1(fragment).setVisibility(View.GONE);
                            GradeThreeFragment.getFlLeft2(fragment).setVisibility(View.GONE);
                            GradeThreeFragment.getFlLeft3(fragment).setVisibility(View.GONE);
                        }
                        //清空
                    } else {

                        // 隐藏！！
                        GradeThreeFragment.getFlLeft1(fragment).setVisibility(View.GONE);
                        // An empty left-block list hides the frames the same way as an empty item
                        // list.
                        GradeThreeFragment.getFlLeft2(fragment).setVisibility(View.GONE);
                        GradeThreeFragment.getFlLeft3(fragment).setVisibility(View.GONE);
                    }
                }
                break;
            }
            // Hides the list only before the first 1000 has been handled; once data has loaded, a
            // 4000 changes nothing.
            case 4000: {

                // 无数据
                if (!GradeThreeFragment.getDataLoaded(fragment)) {

                    GradeThreeFragment.getAlbumList(fragment).setVisibility(View.GONE);
                    GradeThreeFragment.getErrorLayout(fragment).setVisibility(View.VISIBLE);
                }
                break;
            }
            case 30001: {

                // Records an analytics event under a fixed key each time this message is handled.
                MobclickAgent.onEvent(fragment.getActivity(), "MENU_TOP_01");

                int expire;

                // The expiry is the value the list callback stores under the same key; 0, also the
                // default when nothing is stored, skips the cache entirely.
                expire = (int) SharedPrefs.getValue("threeexpire", 0);

                // A deep-link start forces expire to 0, so the network is always used.
                if (GradeThreeFragment.getMainActivity(fragment).getFromDeepLink() == 1) {
                    expire = 0;
                }

                if (expire != 0) {
                    final String cache = FileCache.readCache(fragment.getActivity(), "http://api.learning.example/index/gradethree", expire);

                    // readCache is given expire, and a null result goes to refreshData() instead
                    // of the cache.
                    if (cache != null) {
                        // A non-null but empty cache string, a null parse result or an empty block
                        // list neither sends 1000 nor calls refreshData(), so the views keep their
                        // current state.
                        if (!cache.isEmpty()) {
                            final HomeAlbumModel homeAlbumModel = GradeThreeFragment.getGson(fragment).fromJson(cache, HomeAlbumModel.class);

                            if (homeAlbumModel != null) {

                                GradeThreeFragment.setBlockList(fragment, homeAlbumModel.data.datalist);

                                // Both lists are cleared before they are refilled, so blocks from
                                // an earlier load never stay behind.
                                GradeThreeFragment.getRecomeList(fragment).clear();
                                GradeThreeFragment.getTopBlockList(fragment).clear();

                                if (GradeThreeFragment.getBlockList(fragment) != null) {

                                    if (GradeThreeFragment.getBlockList(fragment).size() > 0) {

                                        // Each block is routed by template: row blocks go to the
                                        // recome list and left blocks to the top block list; a
                                        // block passing both checks lands in both, and one with a
                                        // null template in neither.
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

                                        // sendEmptyMessage queues 1000 instead of handling it at
                                        // once, so the list and frames update when that message
                                        // comes round.
                                        GradeThreeFragment.getHandler(fragment).sendEmptyMessage(1000);
                                    }
                                }
                            }
                        }
                    } else {

                        fragment.refreshData();
                    }

                } else {

                    fragment.refreshData();
                }

                // The adapter is created once, as an inner instance tied to this fragment, and
                // reused on later 30001 messages, though it is attached again each time.
                if (GradeThreeFragment.getAdapter(fragment) == null) {

                    GradeThreeFragment.setAdapter(fragment, fragment.new RecomeAdapter());
                }

                GradeThreeFragment.getAlbumList(fragment).setAdapter(GradeThreeFragment.getAdapter(fragment));
                // Every 30001 returns the list to its first row, and the list itself is kept from
                // taking focus.
                GradeThreeFragment.getAlbumList(fragment).setFocusable(false);
                GradeThreeFragment.getAlbumList(fragment).smoothScrollToPosition(0);

                break;
            }
        }
    }
}
