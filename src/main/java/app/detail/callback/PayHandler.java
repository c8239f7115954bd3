/*
 * Turns message codes into steps of the pay screen; the messages carry no data of their own, so
 * every case reads and writes the activity's state, mostly through its static accessors. Code 1000
 * lays out up to four goods tiles from the data list that PayInfoCallback stores just before
 * sending 1000, then focuses and selects the first tile. Codes 6004, 6007, 6008 and 6009 create an
 * order or start a payment through different SDKs, and 6008 and 6009 pass this handler to their
 * result callbacks. Code 6002 runs a pay-status query and 6003 cancels queued queries on timeout.
 * Code 1100 rebuilds the app-wide list of paid ids from unexpired entries, updates the expiry
 * labels and saves the list.
 */
package app.detail.callback;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obrilor.sdk.api.PayOrderData;
import com.priterel.edu.three.R;
import com.priterel.edu.three.activity.MyApplication;
import com.priterel.edu.three.activity.MyEduPayActivity;
import com.yunos.tv.apppaysdk.business.AppPaySDK;
import com.yunos.tv.apppaysdk.business.parameters.CreateOrderParams;

import account.config.AccountInfo;
import app.util.AppUtil;
import app.util.BitmapUtil;
import app.util.SharedPrefs;

/**
 * Built with the no-argument Handler constructor, so messages run on the looper of the thread that
 * creates it, and Android requires the view work below to happen on the main thread.
 */
public class PayHandler extends Handler {

    /**
     * Activity passed to the constructor; every case reads it, and as the Glide context it ties
     * image loads to its lifecycle. The public activity field holds the same reference.
     */
    private final MyEduPayActivity payActivity;
    public final MyEduPayActivity activity;

    public PayHandler(MyEduPayActivity activity) {
        this.payActivity = activity;
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Dispatches on msg.what alone; unknown codes reach default and do nothing.
        switch (msg.what){
            case 1000:// 界面数据填充
                // The message can arrive after the activity has been destroyed, and Glide will not
                // start loads for a destroyed activity, so the whole layout pass is skipped.
                if (payActivity.isDestroyed()) {
                    return;
                }
                // A null list means the pay info has not been parsed yet and leads to the else
                // branch, which hides all four tiles. A non-null list must hold at least one item,
                // because item 0 is read here before any size check.
                if (MyEduPayActivity.getDatalist(payActivity) != null) {
                    // The first item's p_msg is parsed as HTML, so markup in the server text
                    // becomes styled text instead of showing literally.
                    MyEduPayActivity.getPayMsg(payActivity).setText(
                            Html.fromHtml(MyEduPayActivity.getDatalist(payActivity).get(0).p_msg));
                    // The description picture of item 0 fills the content image, whatever the list
                    // size.
                    DrawableRequestBuilder<String> thumbnailRequest = Glide
                            .with(payActivity)
                            .load(MyEduPayActivity
                                    .getDatalist(payActivity).get(0).p_des_pic);
                    // With the memory cache skipped, each repeated 1000 message decodes the
                    // picture again from the disk cache instead of reusing a decoded copy.
                    thumbnailRequest.skipMemoryCache(true);// 不使用内存缓存
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);// 缓存原始图片到硬盘
                    thumbnailRequest.into(MyEduPayActivity.getContentImage(payActivity));
                    // Each size from 4 down to 1 shows that many tiles in order, hides the rest,
                    // and stores each shown item's normal and focus URLs on the activity. For size
                    // 3, tiles 1 to 3 become visible, tile 4 is GONE, and icon URLs 1 to 3 come
                    // from items 0 to 2. A list of five or more items matches no branch, so
                    // visibility and stored URLs stay as before while the focus setup below still
                    // runs.
                    if (MyEduPayActivity.getDatalist(payActivity).size() == 4) {
                        MyEduPayActivity.getFlGoods1(payActivity).setVisibility(
                                View.VISIBLE);
                        MyEduPayActivity.getFlGoods2(payActivity).setVisibility(
                                View.VISIBLE);
                        MyEduPayActivity.getFlGoods3(payActivity).setVisibility(
                                View.VISIBLE);
                        MyEduPayActivity.getFlGoods4(payActivity).setVisibility(
                                View.VISIBLE);
                        // URLs are stored on the activity instead of in locals, so they stay
                        // available after this message; getFocusIcon1Url below reads the value set
                        // here.
                        MyEduPayActivity.setIcon1Url(payActivity,
                                MyEduPayActivity.getDatalist(payActivity).get(0).p_normal);
                        MyEduPayActivity.setIcon2Url(payActivity,
                                MyEduPayActivity.getDatalist(payActivity).get(1).p_normal);
                        MyEduPayActivity.setIcon3Url(payActivity,
                                MyEduPayActivity.getDatalist(payActivity).get(2).p_normal);
                        MyEduPayActivity.setIcon4Url(payActivity,
                                MyEduPayActivity.getDatalist(payActivity).get(3).p_normal);
                        MyEduPayActivity.setFocusIcon1Url(payActivity,
                                MyEduPayActivity.getDatalist(payActivity).get(0).p_focus);
                        MyEduPayActivity.setFocusIcon2Url(payActivity,
                                MyEduPayActivity.getDatalist(payActivity).get(1).p_focus);
                        MyEduPayActivity.setFocusIcon3Url(payActivity,
                                MyEduPayActivity.getDatalist(payActivity).get(2).p_focus);
                        MyEduPayActivity.setFocusIcon4Url(payActivity,
                                MyEduPayActivity.getDatalist(payActivity).get(3).p_focus);
                        // isEmpty is called directly, so the stored URL must not be null; an empty
                        // URL skips the load, and the icon keeps whatever image it already had.
                        if (!MyEduPayActivity.getIcon1Url(payActivity).isEmpty()) {
                            DrawableRequestBuilder<String> thumbnailRequest1 = Glide
                                    .with(payActivity)
                                    .load(MyEduPayActivity.getIcon1Url(payActivity));
                            thumbnailRequest1.skipMemoryCache(true);// 不使用内存缓存
                            thumbnailRequest1.diskCacheStrategy(DiskCacheStrategy.SOURCE);// 缓存原始图片到硬盘
                            thumbnailRequest1.into(MyEduPayActivity.getPayIcon1(payActivity));
                        }
                        if (!MyEduPayActivity.getIcon2Url(payActivity).isEmpty()) {
                            DrawableRequestBuilder<String> thumbnailRequest2 = Glide
                                    .with(payActivity)
                                    .load(MyEduPayActivity.getIcon2Url(payActivity));
                            thumbnailRequest2.skipMemoryCache(true);// 不使用内存缓存
                            thumbnailRequest2.diskCacheStrategy(DiskCacheStrategy.SOURCE);// 缓存原始图片到硬盘
                            thumbnailRequest2.into(MyEduPayActivity.getPayIcon2(payActivity));
                        }
                        if (!MyEduPayActivity.getIcon3Url(payActivity).isEmpty()) {
                            DrawableRequestBuilder<String> thumbnailRequest3 = Glide
                                    .with(payActivity)
                                    .load(MyEduPayActivity.getIcon3Url(payActivity));
                            thumbnailRequest3.skipMemoryCache(true);// 不使用内存缓存
                            thumbnailRequest3.diskCacheStrategy(DiskCacheStrategy.SOURCE);// 缓存原始图片到硬盘
                            thumbnailRequest3.into(MyEduPayActivity.getPayIcon3(payActivity));
                        }
                        if (!MyEduPayActivity.getIcon4Url(payActivity).isEmpty()) {
                            DrawableRequestBuilder<String> thumbnailRequest4 = Glide
                                    .with(payActivity)
                                    .load(MyEduPayActivity.getIcon4Url(payActivity));
                            thumbnailRequest4.skipMemoryCache(true);// 不使用内存缓存
                            thumbnailRequest4.diskCacheStrategy(DiskCacheStrategy.SOURCE);// 缓存原始图片到硬盘
                            thumbnailRequest4.into(MyEduPayActivity.getPayIcon4(payActivity));
                        }
                    } else if (MyEduPayActivity.getDatalist(payActivity).size() == 3) {
                        MyEduPayActivity.getFlGoods1(payActivity).setVisibility(
                                View.VISIBLE);
                        MyEduPayActivity.getFlGoods2(payActivity).setVisibility(
                                View.VISIBLE);
                        MyEduPayActivity.getFlGoods3(payActivity).setVisibility(
                                View.VISIBLE);
                        MyEduPayActivity.getFlGoods4(payActivity).setVisibility(
                                View.GONE);
                        MyEduPayActivity.setIcon1Url(payActivity,
                                MyEduPayActivity.getDatalist(payActivity).get(0).p_normal);
                        MyEduPayActivity.setIcon2Url(payActivity,
                                MyEduPayActivity.getDatalist(payActivity).get(1).p_normal);
                        MyEduPayActivity.setIcon3Url(payActivity,
                                MyEduPayActivity.getDatalist(payActivity).get(2).p_normal);
                        MyEduPayActivity.setFocusIcon1Url(payActivity,
                                MyEduPayActivity.getDatalist(payActivity).get(0).p_focus);
                        MyEduPayActivity.setFocusIcon2Url(payActivity,
                                MyEduPayActivity.getDatalist(payActivity).get(1).p_focus);
                        MyEduPayActivity.setFocusIcon3Url(payActivity,
                                MyEduPayActivity.getDatalist(payActivity).get(2).p_focus);
                        if (!MyEduPayActivity.getIcon1Url(payActivity).isEmpty()) {
                            DrawableRequestBuilder<String> thumbnailRequest1 = Glide
                                    .with(payActivity)
                                    .load(MyEduPayActivity.getIcon1Url(payActivity));
                            thumbnailRequest1.skipMemoryCache(true);// 不使用内存缓存
                            thumbnailRequest1.diskCacheStrategy(DiskCacheStrategy.SOURCE);// 缓存原始图片到硬盘
                            thumbnailRequest1.into(MyEduPayActivity.getPayIcon1(payActivity));
                        }
                        if (!MyEduPayActivity.getIcon2Url(payActivity).isEmpty()) {
                            DrawableRequestBuilder<String> thumbnailRequest2 = Glide
                                    .with(payActivity)
                                    .load(MyEduPayActivity.getIcon2Url(payActivity));
                            thumbnailRequest2.skipMemoryCache(true);// 不使用内存缓存
                            thumbnailRequest2.diskCacheStrategy(DiskCacheStrategy.SOURCE);// 缓存原始图片到硬盘
                            thumbnailRequest2.into(MyEduPayActivity.getPayIcon2(payActivity));
                        }
                        if (!MyEduPayActivity.getIcon3Url(payActivity).isEmpty()) {
                            DrawableRequestBuilder<String> thumbnailRequest3 = Glide
                                    .with(payActivity)
                                    .load(MyEduPayActivity.getIcon3Url(payActivity));
                            thumbnailRequest3.skipMemoryCache(true);// 不使用内存缓存
                            thumbnailRequest3.diskCacheStrategy(DiskCacheStrategy.SOURCE);// 缓存原始图片到硬盘
                            thumbnailRequest3.into(MyEduPayActivity.getPayIcon3(payActivity));
                        }
                    } else if (MyEduPayActivity.getDatalist(payActivity).size() == 2) {
                        MyEduPayActivity.getFlGoods1(payActivity).setVisibility(
                                View.VISIBLE);
                        MyEduPayActivity.getFlGoods2(payActivity).setVisibility(
                                View.VISIBLE);
                        MyEduPayActivity.getFlGoods3(payActivity).setVisibility(
                                View.GONE);
                        MyEduPayActivity.getFlGoods4(payActivity).setVisibility(
                                View.GONE);
                        MyEduPayActivity.setIcon1Url(payActivity,
                                MyEduPayActivity.getDatalist(payActivity).get(0).p_normal);
                        MyEduPayActivity.setIcon2Url(payActivity,
                                MyEduPayActivity.getDatalist(payActivity).get(1).p_normal);
                        MyEduPayActivity.setFocusIcon1Url(payActivity,
                                MyEduPayActivity.getDatalist(payActivity).get(0).p_focus);
                        MyEduPayActivity.setFocusIcon2Url(payActivity,
                                MyEduPayActivity.getDatalist(payActivity).get(1).p_focus);
                        if (!MyEduPayActivity.getIcon1Url(payActivity).isEmpty()) {
                            DrawableRequestBuilder<String> thumbnailRequest1 = Glide
                                    .with(payActivity)
                                    .load(MyEduPayActivity.getIcon1Url(payActivity));
                            thumbnailRequest1.skipMemoryCache(true);// 不使用内存缓存
                            thumbnailRequest1.diskCacheStrategy(DiskCacheStrategy.SOURCE);// 缓存原始图片到硬盘
                            thumbnailRequest1.into(MyEduPayActivity.getPayIcon1(payActivity));
                        }
                        if (!MyEduPayActivity.getIcon2Url(payActivity).isEmpty()) {
                            DrawableRequestBuilder<String> thumbnailRequest2 = Glide
                                    .with(payActivity)
                                    .load(MyEduPayActivity.getIcon2Url(payActivity));
                            thumbnailRequest2.skipMemoryCache(true);// 不使用内存缓存
                            thumbnailRequest2.diskCacheStrategy(DiskCacheStrategy.SOURCE);// 缓存原始图片到硬盘
                            thumbnailRequest2.into(MyEduPayActivity.getPayIcon2(payActivity));
                        }
                    } else if (MyEduPayActivity.getDatalist(payActivity).size() == 1) {
                        MyEduPayActivity.getFlGoods1(payActivity).setVisibility(
                                View.VISIBLE);
                        MyEduPayActivity.getFlGoods2(payActivity).setVisibility(
                                View.GONE);
                        MyEduPayActivity.getFlGoods3(payActivity).setVisibility(
                                View.GONE);
                        MyEduPayActivity.getFlGoods4(payActivity).setVisibility(
                                View.GONE);
                        MyEduPayActivity.setIcon1Url(payActivity,
                                MyEduPayActivity.getDatalist(payActivity).get(0).p_normal);
                        MyEduPayActivity.setFocusIcon1Url(payActivity,
                                MyEduPayActivity.getDatalist(payActivity).get(0).p_focus);
                        if (!MyEduPayActivity.getIcon1Url(payActivity).isEmpty()) {
                            DrawableRequestBuilder<String> thumbnailRequest1 = Glide
                                    .with(payActivity)
                                    .load(MyEduPayActivity.getIcon1Url(payActivity));
                            thumbnailRequest1.skipMemoryCache(true);// 不使用内存缓存
                            thumbnailRequest1.diskCacheStrategy(DiskCacheStrategy.SOURCE);// 缓存原始图片到硬盘
                            thumbnailRequest1.into(MyEduPayActivity.getPayIcon1(payActivity));
                        }
                    }
                    // Runs for every non-null list, whatever its size: tile 1 takes focus, so the
                    // first item always starts out selected.
                    MyEduPayActivity.getPayIcon1(payActivity).requestFocus();
                    // The focus image goes into the same view as the normal icon load above. Glide
                    // clears the earlier request on a target when into is called again, so the
                    // focus image is the one that stays. With no focus URL, a bundled drawable is
                    // decoded instead.
                    if (!MyEduPayActivity.getFocusIcon1Url(payActivity).isEmpty()) {
                        DrawableRequestBuilder<String> thumbnailRequestFocus1 = Glide
                                .with(payActivity)
                                .load(MyEduPayActivity.getFocusIcon1Url(payActivity));
                        thumbnailRequestFocus1.skipMemoryCache(true);// 不使用内存缓存
                        thumbnailRequestFocus1
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE);// 缓存原始图片到硬盘
                        thumbnailRequestFocus1.into(MyEduPayActivity.getPayIcon1(payActivity));
                    } else {
                        MyEduPayActivity.getPayIcon1(payActivity).setImageBitmap(
                                BitmapUtil.readBitMap(payActivity, R.drawable.focus_icon3));
                    }
                    // The red-dot background and the focus animation show tile 1 as current, and
                    // setFocusedView records it on the activity.
                    MyEduPayActivity.getFlGoods1(payActivity).setBackgroundDrawable(
                            payActivity.getResources().getDrawable(R.drawable.shape_reddot));
                    MyEduPayActivity.setFocusedView(
                            payActivity,
                            MyEduPayActivity.getFlGoods1(payActivity));
                    MyEduPayActivity.getFlGoods1(payActivity).startAnimation(
                            MyEduPayActivity.getFocusAnimation(payActivity));
                    // Index 0 is stored and the buy button is refreshed for item 0, keeping the
                    // selection and the button in step with the highlighted tile.
                    MyEduPayActivity.setSelectedIndex(payActivity, 0);
                    payActivity.refreshBuyButton(0);
                } else {
                    // No list yet: all four tiles are hidden, and focus, selection and the buy
                    // button are left untouched.
                    MyEduPayActivity.getFlGoods1(payActivity).setVisibility(
                            View.GONE);
                    MyEduPayActivity.getFlGoods2(payActivity).setVisibility(
                            View.GONE);
                    MyEduPayActivity.getFlGoods3(payActivity).setVisibility(
                            View.GONE);
                    MyEduPayActivity.getFlGoods4(payActivity).setVisibility(
                            View.GONE);
                }
                break;
            case 6002:// 查询支付状态
                // Delegates the status check to the activity; this handler runs it only when a
                // 6002 message is delivered.
                payActivity.queryPayStatus();
                break;
            case 6003:// 支付超时
                // Drops every 6002 still queued on the activity's handler, so no status query runs
                // after the timeout. It also clears the pay manager's paying flag before telling
                // the user to retry.
                MyEduPayActivity.getHandler(payActivity).removeMessages(6002);
                MyEduPayActivity.getPayManager(payActivity).setPaying(false);
                Toast.makeText(payActivity.getApplicationContext(),
                        "支付超时，请重试~", Toast.LENGTH_LONG).show();
                break;
            case 6009:
                c.b.a.e_2 paymentApi = new c.b.a.e_2(payActivity);
                c.b.a.f_2 param = new c.b.a.f_2();
                param.ta("7988");
                param.setProductName(MyEduPayActivity.getGoodsName(payActivity)); // 产品名称
                param.qa("虚拟");
                param.ra("{\"notify_url\":\"http://backend.tvcourse.example/receive/skyworth\"}");// 回调地址
                param.sa(MyEduPayActivity.getTradeId(payActivity));// 开发者订单号
                param.d(AppUtil.toDouble(MyEduPayActivity.getPrice(payActivity)));// 产品金额
                paymentApi.a(param, new PayResultCallback(this));
                break;
            case 6007:
                // A null account means the pay manager has no account yet. The user is told to
                // retry and account setup starts with the second listener, but no payment is made
                // on this message, so the payment starts only when a later 6007 finds an account.
                AccountInfo accInfo = MyEduPayActivity.getPayManager(payActivity).getAccountInfo();
                if (accInfo == null) {
                    Toast.makeText(payActivity,
                            "正在初始化数据~请重试", Toast.LENGTH_SHORT).show();
                    MyEduPayActivity.getPayManager(payActivity).initAccount(MyEduPayActivity.getPayListener2(payActivity));
                } else {
                    // Order fields come from the account name and the activity's trade id, price,
                    // goods name and product id. The remaining literals go in unchanged, and the
                    // third pay listener receives the result.
                    PayOrderData data = new PayOrderData(accInfo.getAccountName(),
                            MyEduPayActivity.getTradeId(payActivity),
                            "1", MyEduPayActivity.getPrice(payActivity),
                            MyEduPayActivity.getGoodsName(payActivity),
                            MyEduPayActivity.getProductId(payActivity), 1, "", "");
                    MyEduPayActivity.getPayManager(payActivity).pay(data,
                            MyEduPayActivity.getPayListener3(payActivity));
                }
                break;
            case 6004:
                // counter lives on the activity and is not reset here, so it caps order creation
                // across messages. Starting from 0, the first five 6004 messages call createOrder
                // (counter 0 to 4, ending at 5), and from the sixth on only the failure toast
                // appears.
                if (payActivity.counter < 5) {
                    payActivity.createOrder(MyEduPayActivity.getPrice(payActivity),
                            MyEduPayActivity.getProductId(payActivity),
                            MyEduPayActivity.getTradeId(payActivity));
                    // Incremented after the call, so an exception thrown by createOrder leaves the
                    // count unchanged.
                    payActivity.counter++;
                } else {
                    Toast.makeText(payActivity.getApplicationContext(),
                            "创建订单失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                break;
            case 6008:// 阿里云支付
                // Each setter returns the params object, so the order number, price, product id,
                // name and callback address are chained onto one instance before it goes to the
                // AppPaySDK singleton.
                CreateOrderParams params = new CreateOrderParams();
                params.setOrderNo(MyEduPayActivity.getTradeId(payActivity))
                        .setPrice(MyEduPayActivity.getPrice(payActivity))
                        .setProductId(MyEduPayActivity.getProductId(payActivity))
                        .setProductName(MyEduPayActivity.getGoodsName(payActivity))
                        .setCallbackUrl(
                                "http://backend.tvcourse.example/receive/alibaba");
                // The result arrives through a CreateOrderListener holding this handler.
                AppPaySDK.getInstance().createOrder(params,
                        new CreateOrderListener(this));
                break;
            case 1100:// 刷新已购项目及到期时间
                // The app-wide id list is emptied first, so it is rebuilt from scratch. A null or
                // empty status list therefore saves an empty list under paied_id, replacing any
                // ids saved earlier.
                MyApplication.getInstance().getStringList().clear();
                if (MyEduPayActivity.getPayStatusList(payActivity) != null) {
                    if (MyEduPayActivity.getPayStatusList(payActivity).size() < 1) {
                        SharedPrefs.putList("paied_id", MyApplication
                                .getInstance().getStringList());
                    } else {
                        // Every entry is visited by position. Entries past index 3 can still add
                        // their id, but they have no label to update.
                        for (int i = 0; i < MyEduPayActivity.getPayStatusList(payActivity)
                                .size(); i++) {
                            String endTime = MyEduPayActivity.getPayStatusList(payActivity).get(i).p_end;
                            // Entries without an end time are skipped entirely: no id is added,
                            // and their label keeps its current state.
                            if (endTime == null || endTime.isEmpty()) {
                                continue;
                            }
                            // p_end is parsed as whole seconds and compared with the current time
                            // in seconds. A non-numeric value makes Long.parseLong throw
                            // NumberFormatException. For example, an end of 2000 against a local
                            // 1500 counts as paid, while 1500 against 2000 hides that label.
                            long serverTime = Long.parseLong(endTime);
                            long localTime = System.currentTimeMillis() / 1000;
                            if (serverTime > localTime) {// 未过期的才算有效
                                // Any unexpired entry sets the free flag to "0". This case never
                                // sets it back, so when every entry has expired the flag keeps its
                                // previous value.
                                MyApplication.getInstance().setFree("0");
                                MyApplication
                                        .getInstance()
                                        .getStringList()
                                        .add(MyEduPayActivity.getPayStatusList(payActivity).get(i).p_id);
                                // The loop index picks one of four fixed labels. Each shows the
                                // item name, its end time formatted by AppUtil.formatTimestamp,
                                // and an expiry suffix.
                                if (i == 0) {
                                    MyEduPayActivity.getVipTime1(payActivity)
                                            .setVisibility(View.VISIBLE);
                                    MyEduPayActivity.getVipTime1(payActivity).setText(
                                            MyEduPayActivity.getPayStatusList(payActivity).get(0).p_name
                                                    + " ："
                                                    + AppUtil.formatTimestamp(
                                                    MyEduPayActivity.getPayStatusList(payActivity)
                                                            .get(0).p_end)
                                                    + " 到期");
                                } else if (i == 1) {
                                    MyEduPayActivity.getVipTime2(payActivity)
                                            .setVisibility(View.VISIBLE);
                                    MyEduPayActivity.getVipTime2(payActivity).setText(
                                            MyEduPayActivity.getPayStatusList(payActivity).get(1).p_name
                                                    + " ："
                                                    + AppUtil.formatTimestamp(
                                                    MyEduPayActivity.getPayStatusList(payActivity)
                                                            .get(1).p_end)
                                                    + " 到期");
                                } else if (i == 2) {
                                    MyEduPayActivity.getVipTime3(payActivity)
                                            .setVisibility(View.VISIBLE);
                                    MyEduPayActivity.getVipTime3(payActivity).setText(
                                            MyEduPayActivity.getPayStatusList(payActivity).get(2).p_name
                                                    + " ："
                                                    + AppUtil.formatTimestamp(
                                                    MyEduPayActivity.getPayStatusList(payActivity)
                                                            .get(2).p_end)
                                                    + " 到期");
                                } else if (i == 3) {
                                    MyEduPayActivity.getVipTime4(payActivity)
                                            .setVisibility(View.VISIBLE);
                                    MyEduPayActivity.getVipTime4(payActivity).setText(
                                            MyEduPayActivity.getPayStatusList(payActivity).get(3).p_name
                                                    + " ："
                                                    + AppUtil.formatTimestamp(
                                                    MyEduPayActivity.getPayStatusList(payActivity)
                                                            .get(3).p_end)
                                                    + " 到期");
                                }
                            } else {
                                // An expired entry hides the label at the same position.
                                if (i == 0) {
                                    MyEduPayActivity.getVipTime1(payActivity)
                                            .setVisibility(View.GONE);
                                } else if (i == 1) {
                                    MyEduPayActivity.getVipTime2(payActivity)
                                            .setVisibility(View.GONE);
                                } else if (i == 2) {
                                    MyEduPayActivity.getVipTime3(payActivity)
                                            .setVisibility(View.GONE);
                                } else if (i == 3) {
                                    MyEduPayActivity.getVipTime4(payActivity)
                                            .setVisibility(View.GONE);
                                }
                            }
                        }
                        // Saved after the loop, so the stored list holds exactly the unexpired ids
                        // found in this pass.
                        SharedPrefs.putList("paied_id",
                                MyApplication.getInstance().getStringList());
                    }
                } else {
                    SharedPrefs.putList("paied_id",
                            MyApplication.getInstance().getStringList());
                }
                break;
            default:
                break;
        }

    }
}
