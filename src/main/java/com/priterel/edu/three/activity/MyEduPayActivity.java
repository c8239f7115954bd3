/*
 * Four goods slots, with their icons and vip-time labels, are filled from the pay info and pay
 * status replies. Focusing a slot selects it and updates the buy button's text, and the buy button
 * starts an order. Every network reply and timed step goes through the one PayHandler, and the
 * activity's state is shared with the callback classes through public fields and the static
 * accessors. The order steps rely on refreshBuyButton and buy having set productId, price and
 * tradeId before the handler runs them.
 */
package com.priterel.edu.three.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.priterel.edu.three.R;
import com.priterel.edu.three.model.PayInfoModel;
import com.priterel.edu.three.model.PayStatusModel;

import java.util.ArrayList;
import java.util.List;

import account.config.FunPayManager;
import app.detail.callback.MyEduPayFunLoginCallback;
import app.detail.callback.OrderQueryCallback;
import app.detail.callback.PayHandler;
import app.detail.callback.PayInfoCallback;
import app.detail.callback.PayOrderCallback;
import app.detail.callback.PayStatusCallback;
import app.detail.callback.PayTimeoutCallback;
import app.util.BitmapUtil;
import app.util.FileCache;
import app.util.HttpManager;
import app.util.JsonRequest;
import app.util.SharedPrefs;

/**
 * The pay screen: goods from the pay info (cached under its URL while "threepay" says it is fresh),
 * the user's bought items from the pay status. Buying creates the order on the backend (message
 * 6004, retried by PayHandler), hands it to the billing client (6008), then polls the order (6002)
 * until it is paid or the timeout (6003) ends the polling.
 */
public class MyEduPayActivity extends AppCompatActivity {
    public static final String TAG = "MyEduPayActivity";
    public static final String PAY_INFO_URL = "http://backend.tvcourse.example/pay/payinfoTHREE";
    /**
     * Milliseconds between order queries. With the 180000 ms timeout set in buy, this allows about
     * 60 queries per order.
     */
    public static final int POLL_INTERVAL = 3000;

    public int counter;
    /**
     * One handler carries every pay message, and onDestroy clears it.
     */
    public Handler handler = new PayHandler(this);
    public Gson gson = new Gson();
    public List<PayInfoModel.PayItem> datalist;
    public List<PayStatusModel.PayItem> payStatusList;

    public ImageView iv_pay_bg;
    public ImageView iv_pay_content;
    public TextView tv_pay_msg;
    public TextView tv_pay_buy;
    /**
     * Four slots, indexed 0 to 3, kept in step across flGoods, payIcons, vipTimes, iconUrls and
     * focusIconUrls. Slot i shows datalist item i.
     */
    public FrameLayout[] flGoods = new FrameLayout[4];
    public ImageView[] payIcons = new ImageView[4];
    public TextView[] vipTimes = new TextView[4];
    public String[] iconUrls = new String[4];
    public String[] focusIconUrls = new String[4];
    /**
     * The slot frame that is currently marked, null until the first selection. selectedIndex holds
     * its index.
     */
    public View focusedView;
    public Animation focusAnimation;
    public int selectedIndex;

    /**
     * refreshBuyButton sets these from the selected item, and buy sets tradeId. The order steps
     * read them through the getters below.
     */
    public String goodsName;
    public String tradeId;
    public String price;
    public String productId;

    public FunPayManager payManager = new FunPayManager();
    public MyEduPayFunLoginCallback payListener2 = new MyEduPayFunLoginCallback(this);
    public PayOrderCallback payListener3 = new PayOrderCallback(this);

    /**
     * Static accessors that take the activity as their argument. Each reads or writes one field or
     * array slot, and the numbered ones map 1 to 4 onto indices 0 to 3.
     */
    public static String getTag(MyEduPayActivity activity) {
        return TAG;
    }

    public static Gson getGson(MyEduPayActivity activity) {
        return activity.gson;
    }

    public static Handler getHandler(MyEduPayActivity activity) {
        return activity.handler;
    }

    public static void setDatalist(MyEduPayActivity activity, ArrayList<PayInfoModel.PayItem> list) {
        activity.datalist = list;
    }

    public static List<PayInfoModel.PayItem> getDatalist(MyEduPayActivity activity) {
        return activity.datalist;
    }

    public static void setPayStatusList(MyEduPayActivity activity, ArrayList<PayStatusModel.PayItem> list) {
        activity.payStatusList = list;
    }

    public static List<PayStatusModel.PayItem> getPayStatusList(MyEduPayActivity activity) {
        return activity.payStatusList;
    }

    public static ImageView getBackgroundImage(MyEduPayActivity activity) {
        return activity.iv_pay_bg;
    }

    public static ImageView getContentImage(MyEduPayActivity activity) {
        return activity.iv_pay_content;
    }

    public static TextView getPayMsg(MyEduPayActivity activity) {
        return activity.tv_pay_msg;
    }

    public static FrameLayout getFlGoods1(MyEduPayActivity activity) {
        return activity.flGoods[0];
    }

    public static FrameLayout getFlGoods2(MyEduPayActivity activity) {
        return activity.flGoods[1];
    }

    public static FrameLayout getFlGoods3(MyEduPayActivity activity) {
        return activity.flGoods[2];
    }

    public static FrameLayout getFlGoods4(MyEduPayActivity activity) {
        return activity.flGoods[3];
    }

    public static ImageView getPayIcon1(MyEduPayActivity activity) {
        return activity.payIcons[0];
    }

    public static ImageView getPayIcon2(MyEduPayActivity activity) {
        return activity.payIcons[1];
    }

    public static ImageView getPayIcon3(MyEduPayActivity activity) {
        return activity.payIcons[2];
    }

    public static ImageView getPayIcon4(MyEduPayActivity activity) {
        return activity.payIcons[3];
    }

    public static void setIcon1Url(MyEduPayActivity activity, String url) {
        activity.iconUrls[0] = url;
    }

    public static void setIcon2Url(MyEduPayActivity activity, String url) {
        activity.iconUrls[1] = url;
    }

    public static void setIcon3Url(MyEduPayActivity activity, String url) {
        activity.iconUrls[2] = url;
    }

    public static void setIcon4Url(MyEduPayActivity activity, String url) {
        activity.iconUrls[3] = url;
    }

    public static String getIcon1Url(MyEduPayActivity activity) {
        return activity.iconUrls[0];
    }

    public static String getIcon2Url(MyEduPayActivity activity) {
        return activity.iconUrls[1];
    }

    public static String getIcon3Url(MyEduPayActivity activity) {
        return activity.iconUrls[2];
    }

    public static String getIcon4Url(MyEduPayActivity activity) {
        return activity.iconUrls[3];
    }

    public static void setFocusIcon1Url(MyEduPayActivity activity, String url) {
        activity.focusIconUrls[0] = url;
    }

    public static void setFocusIcon2Url(MyEduPayActivity activity, String url) {
        activity.focusIconUrls[1] = url;
    }

    public static void setFocusIcon3Url(MyEduPayActivity activity, String url) {
        activity.focusIconUrls[2] = url;
    }

    public static void setFocusIcon4Url(MyEduPayActivity activity, String url) {
        activity.focusIconUrls[3] = url;
    }

    public static String getFocusIcon1Url(MyEduPayActivity activity) {
        return activity.focusIconUrls[0];
    }

    public static void setFocusedView(MyEduPayActivity activity, View view) {
        activity.focusedView = view;
    }

    public static Animation getFocusAnimation(MyEduPayActivity activity) {
        return activity.focusAnimation;
    }

    public static void setSelectedIndex(MyEduPayActivity activity, int index) {
        activity.selectedIndex = index;
    }

    public static TextView getVipTime1(MyEduPayActivity activity) {
        return activity.vipTimes[0];
    }

    public static TextView getVipTime2(MyEduPayActivity activity) {
        return activity.vipTimes[1];
    }

    public static TextView getVipTime3(MyEduPayActivity activity) {
        return activity.vipTimes[2];
    }

    public static TextView getVipTime4(MyEduPayActivity activity) {
        return activity.vipTimes[3];
    }

    public static FunPayManager getPayManager(MyEduPayActivity activity) {
        return activity.payManager;
    }

    public static MyEduPayFunLoginCallback getPayListener2(MyEduPayActivity activity) {
        return activity.payListener2;
    }

    public static PayOrderCallback getPayListener3(MyEduPayActivity activity) {
        return activity.payListener3;
    }

    public static String getGoodsName(MyEduPayActivity activity) {
        return activity.goodsName;
    }

    public static String getTradeId(MyEduPayActivity activity) {
        return activity.tradeId;
    }

    public static String getPrice(MyEduPayActivity activity) {
        return activity.price;
    }

    public static String getProductId(MyEduPayActivity activity) {
        return activity.productId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_edu_pay);
        // The views must exist before loadPayInfo, because a cache hit loads the background image
        // into iv_pay_bg right away.
        initView();
        loadPayInfo();
        // The pay info and pay status requests run side by side, and neither waits for the other.
        requestPayStatus();
    }

    public void initView() {
        iv_pay_bg = (ImageView) findViewById(R.id.iv_pay_bg);
        iv_pay_content = (ImageView) findViewById(R.id.iv_pay_content);
        tv_pay_msg = (TextView) findViewById(R.id.tv_pay_msg);
        tv_pay_buy = (TextView) findViewById(R.id.tv_pay_buy);
        flGoods[0] = (FrameLayout) findViewById(R.id.fl_goods1);
        flGoods[1] = (FrameLayout) findViewById(R.id.fl_goods2);
        flGoods[2] = (FrameLayout) findViewById(R.id.fl_goods3);
        flGoods[3] = (FrameLayout) findViewById(R.id.fl_goods4);
        payIcons[0] = (ImageView) findViewById(R.id.iv_pay_icon1);
        payIcons[1] = (ImageView) findViewById(R.id.iv_pay_icon2);
        payIcons[2] = (ImageView) findViewById(R.id.iv_pay_icon3);
        payIcons[3] = (ImageView) findViewById(R.id.iv_pay_icon4);
        vipTimes[0] = (TextView) findViewById(R.id.tv_vip_time1);
        vipTimes[1] = (TextView) findViewById(R.id.tv_vip_time2);
        vipTimes[2] = (TextView) findViewById(R.id.tv_vip_time3);
        vipTimes[3] = (TextView) findViewById(R.id.tv_vip_time4);
        // Grows the slot by 5% about its centre over 200 ms. setFillAfter keeps it enlarged until
        // selectGoods calls clearAnimation when another slot is chosen.
        focusAnimation = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        focusAnimation.setDuration(200);
        focusAnimation.setFillAfter(true);
        // Selection follows remote focus on the icons, not clicks. The final copy index gives each
        // listener its own slot number.
        for (int i = 0; i < 4; i++) {
            final int index = i;
            payIcons[i].setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        selectGoods(index);
                    }
                }
            });
        }
        // Only a click on the buy frame starts an order.
        findViewById(R.id.fl_pay_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
    }

    /**
     * A stored expiry of 0, or a cache older than it, fetches the pay info; PayInfoCallback saves
     * the reply under the same URL.
     */
    public void loadPayInfo() {
        int expire = (int) SharedPrefs.getValue("threepay", 0);
        if (expire != 0) {
            String cache = FileCache.readCache(this, PAY_INFO_URL, expire);
            if (cache != null) {
                PayInfoModel payInfoModel = gson.fromJson(cache, PayInfoModel.class);
                if (payInfoModel != null) {
                    // datalist must hold an item for every slot that can take focus, because
                    // refreshBuyButton reads it by slot index.
                    datalist = payInfoModel.data.datalist;
                    // An absent or empty background URL keeps the layout's own background.
                    if (payInfoModel.data.p_bkg != null && !payInfoModel.data.p_bkg.isEmpty()) {
                        loadImage(payInfoModel.data.p_bkg, iv_pay_bg);
                    }
                    handler.sendEmptyMessage(1000);
                }
                return;
            }
        }
        // Reached when the stored expiry is 0 or the cache gave no text.
        HttpManager.getInstance().postRequest(PAY_INFO_URL, new JsonRequest(this), new PayInfoCallback(this));
    }

    public void requestPayStatus() {
        HttpManager.getInstance().postRequest("http://backend.tvcourse.example/pay/paystatus", new JsonRequest(this), new PayStatusCallback(this));
    }

    public void loadImage(String url, ImageView imageView) {
        // Images skip Glide's memory cache and are cached on disk as the downloaded source data.
        Glide.with(this).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    /**
     * Makes goods slot index the current one: the slot left gets its normal icon back and loses
     * its mark, the new one shows its focus icon, the mark and the scale animation.
     */
    public void selectGoods(int index) {
        // Focus coming back to the current slot changes nothing, so its animation does not
        // restart.
        if (focusedView == flGoods[index]) {
            return;
        }
        if (focusedView != null) {
            focusedView.setBackgroundDrawable(null);
            focusedView.clearAnimation();
            // Expects every URL slot to be non-null, since isEmpty is called on it. If the URL is
            // empty, the slot being left keeps its focus image.
            if (!iconUrls[selectedIndex].isEmpty()) {
                loadImage(iconUrls[selectedIndex], payIcons[selectedIndex]);
            }
        }
        if (!focusIconUrls[index].isEmpty()) {
            loadImage(focusIconUrls[index], payIcons[index]);
        } else {
            // With no focus icon URL, the slot falls back to the bundled focus_icon3 image.
            payIcons[index].setImageBitmap(BitmapUtil.readBitMap(this, R.drawable.focus_icon3));
        }
        flGoods[index].setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_reddot));
        flGoods[index].startAnimation(focusAnimation);
        focusedView = flGoods[index];
        // Example: moving from slot 0 to slot 2 restores icon 0, marks frame 2 and sets
        // selectedIndex to 2 before the buy text is refreshed.
        selectedIndex = index;
        refreshBuyButton(index);
    }

    public void refreshBuyButton(int index) {
        // Needs datalist to hold an item at index. The three fields read here feed both the buy
        // text and createOrder.
        goodsName = datalist.get(index).p_name;
        price = datalist.get(index).p_price;
        productId = datalist.get(index).p_id;
        tv_pay_buy.setText(getString(R.string.pay_buy_goods, goodsName, price));
    }

    /**
     * Each buy is a new order: a new trade id, the create-order retries counted from 0, and one
     * polling run with its timeout.
     */
    public void buy() {
        // The user id followed by the current millisecond count: user "7" at 1234567 ms gives
        // "71234567". It ties createOrder and every order query of this buy together.
        tradeId = MyApplication.getInstance().getUserid() + System.currentTimeMillis();
        counter = 0;
        // Clearing the earlier buy's pending poll, timeout and retry keeps two orders from running
        // at once.
        handler.removeMessages(6002);
        handler.removeMessages(6003);
        handler.removeMessages(6004);
        payManager.setPaying(true);
        // Order creation (6004) and the billing hand-off (6008) go out at once. The first query
        // waits one interval, and the timeout ends the polling after 180000 ms, which is three
        // minutes.
        handler.sendEmptyMessage(6004);
        handler.sendEmptyMessage(6008);
        handler.sendEmptyMessageDelayed(6002, POLL_INTERVAL);
        handler.sendEmptyMessageDelayed(6003, 180000);
    }

    /** Sends the order; a retry (6004) is queued, which PayTimeoutCallback cancels on a 200. */
    public void createOrder(String price, String productId, String tradeId) {
        // Every attempt sends the same tradeId, so all retries name one order.
        JsonRequest request = new JsonRequest(this);
        request.getRequestParams().addProperty("price", price);
        request.getRequestParams().addProperty("productid", productId);
        request.getRequestParams().addProperty("tradeid", tradeId);
        HttpManager.getInstance().postRequest("http://backend.tvcourse.example/pay/createorder", request, new PayTimeoutCallback(this));
        // The retry fires 5000 ms later unless it is cancelled first.
        handler.sendEmptyMessageDelayed(6004, 5000);
    }

    /** One polling step (message 6002): queries the order and queues the next step. */
    public void queryPayStatus() {
        queryOrderStatus();
        // Queued after the query is sent, not after its reply, so queries run every 3000 ms
        // whatever the reply time. The chain stops only when 6002 is removed.
        handler.sendEmptyMessageDelayed(6002, POLL_INTERVAL);
    }

    public void queryOrderStatus() {
        JsonRequest request = new JsonRequest(this);
        request.getRequestParams().addProperty("tradeid", tradeId);
        HttpManager.getInstance().postRequest("http://backend.tvcourse.example/pay/orderquery", request, new OrderQueryCallback(this));
    }

    /**
     * The order is paid: polling stops, the pay status is reloaded (message 1100 shows the expiry)
     * and the pay check runs again, so the play rights follow the backend.
     */
    public void onPaySuccess() {
        // Removing 6002 and 6003 ends both the polling chain and the pending timeout.
        handler.removeMessages(6002);
        handler.removeMessages(6003);
        // Leaves the paying state that buy set.
        payManager.setPaying(false);
        Toast.makeText(getApplicationContext(), R.string.pay_success, Toast.LENGTH_LONG).show();
        requestPayStatus();
        MyApplication.getInstance().checkPay();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Opened by the splash, the pay screen is the only activity: Back goes to the home screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && "1".equals(getIntent().getStringExtra("from"))) {
            Intent intent = new Intent(this, TabMainActivity.class);
            intent.putExtra("fromdeeplink", 1);
            startActivity(intent);
            finish();
            return true;
        }
        // Any other key, or Back when the activity was not opened with "from" set to "1", gets the
        // default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Passing null drops every pending message and runnable, so no retry, poll or timeout runs
        // after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
