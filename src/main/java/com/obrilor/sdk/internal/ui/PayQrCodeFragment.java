/*
 * Shows a payment screen with one tab per pay method and a QR code for the selected method, built
 * from the order this fragment was created with. onCreateView binds the views and calls
 * createPayOrder, which requests the pay methods; PayMethodsCallback then receives the fragment.
 * Selecting a tab reuses the order info and QR bitmap cached per pay type, or shows a loading
 * dialog and requests an order for that method through PayOrderCallback. A background
 * HandlerThread runs pollTask on a delay while polling is on. The notify and report methods
 * forward to the SDK's PayCallback only while the SDK's current order has this fragment's order
 * code.
 */
package com.obrilor.sdk.internal.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.sdk.core.R;
import lib.sdk.core.api.callback.PayCallback;
import lib.sdk.core.impl.ServerConfig;
import lib.sdk.core.impl.net.PayApiManager;
import app.account.ui.AgreementDialog;
import lib.sdk.core.impl.ui.CheckNetClickListener;
import lib.sdk.core.impl.ui.HelpDialog;
import lib.sdk.core.impl.ui.HelpDialogListener;
import lib.sdk.core.impl.ui.IndicatorLayoutListener;
import lib.sdk.core.impl.ui.IndicatorPostTask;
import lib.sdk.core.impl.ui.PayMethodsCallback;
import app.account.ui.PayOrderCallback;
import lib.sdk.core.impl.ui.PayStatusPollTask;
import lib.sdk.core.impl.ui.QrCodeTask;
import lib.sdk.core.impl.ui.ReloadClickListener;
import lib.sdk.core.impl.ui.widget.LoadingDialog;
import lib.sdk.core.impl.ui.widget.TabAdapter;
import lib.sdk.core.impl.ui.widget.TabItem;
import account.util.AccountUtils;
import lib.sdk.core.util.AppUtils;
import account.util.BitmapUtils;
import lib.sdk.core.util.DeviceUtils;
import lib.sdk.core.util.PropertyUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.internal.SdkManager;
import com.obrilor.sdk.internal.bean.request.PayMethodsRequest;
import com.obrilor.sdk.internal.bean.request.PayOrderRequest;
import com.obrilor.sdk.internal.bean.response.PayMethodsResponse.PayMethod;
import com.obrilor.sdk.internal.bean.response.PayOrderResponse.OrderInfo;
import com.obrilor.sdk.internal.ui.widget.TvTabIndicator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class PayQrCodeFragment extends Fragment implements TvTabIndicator.OnItemSelectedListener {
    private static final String TAG = "PayQrCodeFragment";
    public View rootView;
    public TvTabIndicator tabIndicator;
    public TabAdapter tabAdapter;
    public ImageView qrCodeView;
    public String agreementText;
    public AgreementDialog agreementDialog;
    public LoadingDialog loadingDialog;
    public List<PayMethod> orderItems;
    public AtomicBoolean loadInProgress = new AtomicBoolean(false);
    public HashMap<String, Bitmap> logoBitmaps = new HashMap();
    public int qrWidth;
    public int tipHeight;
    public TextView reloadView;
    public TextView checkNetView;
    public ImageView payImageView;
    public TextView tipSuffixView;
    public TextView realMoneyView;
    /**
     * Order info returned for each pay method, keyed by payType; an entry here means the tab can
     * be shown without a new order request.
     */
    public HashMap<String, OrderInfo> payStatusMap = new HashMap();
    /**
     * QR bitmaps keyed by payType, used together with payStatusMap so that reselecting a tab skips
     * regenerating the code.
     */
    public HashMap<String, Bitmap> qrBitmapCache = new HashMap();
    public RelativeLayout priceLayout;
    public LinearLayout menuTipLayout;
    public HandlerThread pollThread;
    public Handler pollHandler;
    public boolean polling = false;
    public int pollCount;
    /**
     * Built at field initialisation with this fragment, so the same Runnable instance is posted
     * and removed on pollHandler.
     */
    public Runnable pollTask = new PayStatusPollTask(this);
    public static final String PAY_STATUS_URL = ServerConfig.BASE_URL + "/app/v1/sdk/pay/status";
    public PayOrderData payOrder;
    public View emptyView;
    public TextView actionDescView;

    /**
     * The system recreates a fragment through this constructor; the order is the SDK's current one.
     */
    public PayQrCodeFragment() {
        this(SdkManager.INSTANCE.getPayOrderData());
    }

    /**
     * Every request built here reads its account, money and commodity fields from this order, so
     * it must not be null.
     */
    public PayQrCodeFragment(PayOrderData order) {
        this.payOrder = order;
    }

    /**
     * Builds the pay-status request body: the package name, the order code and the signature over
     * both. Needs an attached fragment, since getActivity() is used twice.
     */
    public String buildPayStatusParams(String appOrderCode) {
        // The signature covers only the package name and order code; the second object repeats
        // both and adds the sign, so the server can check the two against it.
        JSONObject opx = new JSONObject();
        opx.put("appPkgName", this.getActivity().getPackageName());
        opx.put("appOrderCode", appOrderCode);

        String sign = PayApiManager.getInstance().sign(JSON.toJSONString(opx));

        JSONObject pox = new JSONObject();
        pox.put("appPkgName", this.getActivity().getPackageName());
        pox.put("appOrderCode", appOrderCode);
        pox.put("sign", sign);
        return JSON.toJSONString(pox);
    }

    public void showPayAgreement() {
        // The asset is read at most once per fragment; a null result leaves the method with
        // nothing to show.
        if (this.agreementText == null) {
            this.agreementText = AppUtils.readAsset(this.getActivity(), "payagreement.txt");
        }

        if (this.agreementText == null) {
            return;
        }

        // The dialog is created once and then reused, so later calls show the same instance.
        if (this.agreementDialog == null) {
            this.agreementDialog = new AgreementDialog(this.getActivity(), this.agreementText);
        }
        this.agreementDialog.show();
    }

    public void notifyPayIndex(int index) {
        PayCallback callback = SdkManager.INSTANCE.getPayCallback();
        PayOrderData data = SdkManager.INSTANCE.getPayOrderData();

        // Events go out only while the SDK's current order matches this fragment's order code, so
        // a fragment for an earlier order stays silent; TextUtils.equals counts two null codes as
        // equal.
        if (callback == null || data == null || !TextUtils.equals(data.getAppOrderCode(), this.payOrder.getAppOrderCode())) {
            return;
        }

        callback.onPayIndex(index);
    }

    public void notifyPayEvent(final int code, final String message) {
        PayCallback callback = SdkManager.INSTANCE.getPayCallback();
        PayOrderData data = SdkManager.INSTANCE.getPayOrderData();

        if (callback == null || data == null || !TextUtils.equals(data.getAppOrderCode(), this.payOrder.getAppOrderCode())) {
            return;
        }

        callback.onPayEvent(code, message);
    }

    @Override
    public void onItemSelected(View selectedView, int preSelectedIndex, int curSelectedIndex) {
        // Old images and the price and tip layouts are cleared before either branch, so a slow
        // order request never shows the previous method's QR code under the new tab.
        payImageView.setImageDrawable(null);
        qrCodeView.setImageDrawable(null);
        priceLayout.setVisibility(View.INVISIBLE);
        menuTipLayout.setVisibility(View.INVISIBLE);
        PayMethod item = orderItems.get(curSelectedIndex);
        // A cached order info means only the view needs rebuilding; otherwise a new order for this
        // method is requested and the loading dialog covers the wait.
        OrderInfo payParam = payStatusMap.get(item.payType);
        if (payParam != null) {
            showPayItem(item);
        } else {
            this.showLoadingDialog(true);
            this.loadPayOrder(curSelectedIndex);
        }
    }

    public final void showPayItem(PayMethod item) {
        this.resetView();
        this.showQrCode(item);
    }

    /**
     * The adapter, its post task and its layout listener are set up only on the first call, while
     * tabAdapter is null; index must be within items or the final get throws.
     */
    public final void showTabs(List<PayMethod> items, int index) {
        this.resetView();

        List<TabItem> tabList = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            TabItem entry = new TabItem();
            entry.setTitle(items.get(i).name);
            // Methods whose privilege is "1" get the privilege icon on their tab, the same flag
            // that updateTabTip uses to show a tip.
            if ("1".equals(items.get(i).privilege)) {
                entry.setIcon(this.getResources().getDrawable(R.drawable.privilege));
            }
            tabList.add(entry);
        }

        if (tabAdapter == null) {
            tabAdapter = new TabAdapter();
            tabAdapter.setItems(tabList);
            tabIndicator.setAdapter(tabAdapter);
            tabIndicator.post(new IndicatorPostTask(this));
            tabIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new IndicatorLayoutListener(this));
        }

        showQrCode(items.get(index));
    }

    public void showLoadingDialog(boolean show) {
        // Any current dialog is dismissed first, so at most one loading dialog exists, and
        // showLoadingDialog(false) just hides it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (!show) {
            return;
        }

        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
    }

    @SuppressLint("NewApi")
    public synchronized void stopPolling() {
        setPolling(false);

        if (pollHandler != null) {
            // Passing null removes every pending pollTask and message, so nothing runs after
            // polling stops.
            pollHandler.removeCallbacksAndMessages(null);
            pollHandler = null;
        }

        if (pollThread != null) {
            pollThread.getLooper().quit();
            pollThread.quit();
            pollThread = null;
        }
    }

    public final void loadPayOrder(final int index) {
        // An index outside orderItems, or a missing list, only logs and returns, so no request is
        // sent.
        if (orderItems == null || index < 0 || index >= orderItems.size()) {
            Log.i(TAG, "getPayOrder(), params invalid.");
            return;
        }

        final PayMethod item = orderItems.get(index);
        PayOrderRequest request = new PayOrderRequest(payOrder.getAccountName(), payOrder.getAppOrderCode(),
                payOrder.getOrderType(), new BigDecimal(payOrder.getPayMoney()),
                item.payType, payOrder.getCommodityName(), payOrder.getCommodityId(),
                payOrder.getCommodityCount(), payOrder.getServerId(),
                payOrder.getServerName());

        // The callback gets the fragment, the index and the method, so the result can be matched
        // to the tab that asked for it.
        PayOrderCallback callback = new PayOrderCallback(this,
                index, item);
        PayApiManager.getInstance().getPayOrder(request, callback);
    }

    public final void showQrCode(final PayMethod item) {
        // Logos are keyed by logoUrl; a missing entry just leaves the pay image empty.
        Bitmap bitmap = logoBitmaps.get(item.logoUrl);

        if (bitmap != null) {
            payImageView.setImageBitmap(bitmap);
        }

        OrderInfo payParam = payStatusMap.get(item.payType);
        if (payParam != null) {
            // Both caches must hold the pay type for the fast path; an order info without a bitmap
            // falls through and regenerates the code.
            Bitmap qrBitmap = qrBitmapCache.get(item.payType);
            if (qrBitmap != null) {
                qrCodeView.setImageBitmap(qrBitmap);
                priceLayout.setVisibility(View.VISIBLE);
                realMoneyView.setText(payOrder.getPayMoney() + " ");
                menuTipLayout.setVisibility(View.VISIBLE);
                return;
            }
        }

        // Pay types "50" and "51" get the Alipay and WeChat logo in the QR code
        Bitmap logo = null;
        if ("50".equalsIgnoreCase(item.payType)) {
            logo = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.qrcode_ali_logo));
        } else if ("51".equalsIgnoreCase(item.payType)) {
            logo = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.qrcode_weixin_logo));
        }

        // For pay types other than "50" and "51" the task is given a null logo.
        QrCodeTask qrTask = new QrCodeTask(this,
                item);
        qrTask.execute(logo);
    }

    public final void reportPayStatus(String status) {
        PayCallback callback = SdkManager.INSTANCE.getPayCallback();
        PayOrderData data = SdkManager.INSTANCE.getPayOrderData();

        // Same order-code check as notifyPayEvent, so status only reaches the callback for the
        // SDK's current order.
        if (callback == null || data == null || !TextUtils.equals(data.getAppOrderCode(), this.payOrder.getAppOrderCode())) {
            return;
        }

        callback.onPayStatus(status);
    }

    public void setPolling(boolean polling) {
        this.polling = polling;
    }

    public final void updateTabTip(int index) {
        // Tabs without privilege "1" hide the tip instead of placing it.
        if (!"1".equals(orderItems.get(index).privilege)) {
            actionDescView.setVisibility(View.GONE);
            return;
        }
        actionDescView.setVisibility(View.VISIBLE);
        View child = tabIndicator.getTabView(index);
        TextView title = (TextView) child.findViewById(R.id.tab_title);

        // Centers the tip horizontally over the selected tab's title
        int[] location = new int[2];
        title.getLocationOnScreen(location);
        int width = title.getWidth();
        int realWidth = actionDescView.getWidth();
        // Integer halves are taken before the subtraction; for a title at x=200 that is 120 wide
        // and a tip 80 wide, fix is 200 + 60 - 40 = 220.
        float fix = (location[0] + width / 2) - realWidth / 2;
        actionDescView.setX(fix);
        // The text is set after the position, so the centering uses the width the tip had before
        // this text.
        actionDescView.setText(orderItems.get(index).tip);
    }

    public boolean isPolling() {
        return polling;
    }

    public void showHelpDialog() {
        HelpDialog dialog = new HelpDialog(getActivity());
        // The listener is given the dialog so it can act on the same instance that is shown here.
        dialog.setListeners(new HelpDialogListener(this,
                dialog), null);
        dialog.show();
    }

    public final void hideContent() {
        // Each view is null-checked because this can run before onCreateView has bound them, as
        // through showEmptyView.
        if (tabIndicator != null) {
            tabIndicator.setVisibility(View.GONE);
        }
        if (actionDescView != null) {
            actionDescView.setVisibility(View.GONE);
        }
        if (payImageView != null) {
            payImageView.setVisibility(View.GONE);
        }
        if (qrCodeView != null) {
            qrCodeView.setVisibility(View.GONE);
        }
        if (priceLayout != null) {
            priceLayout.setVisibility(View.GONE);
        }
        if (menuTipLayout != null) {
            menuTipLayout.setVisibility(View.GONE);
        }
    }

    public final void showContent() {
        if (tabIndicator != null) {
            tabIndicator.setVisibility(View.VISIBLE);
        }
        if (actionDescView != null) {
            actionDescView.setVisibility(View.VISIBLE);
        }
        if (payImageView != null) {
            payImageView.setVisibility(View.VISIBLE);
        }
        if (qrCodeView != null) {
            qrCodeView.setVisibility(View.VISIBLE);
        }
        if (priceLayout != null) {
            priceLayout.setVisibility(View.VISIBLE);
        }
        if (menuTipLayout != null) {
            menuTipLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void createPayOrder() {
        // The loading dialog stays up until resetView or another showLoadingDialog call dismisses
        // it.
        showLoadingDialog(true);
        PayMethodsRequest request = new PayMethodsRequest(payOrder.getAccountName(), payOrder.getCommodityId(), payOrder.getPayMoney());
        PayApiManager.getInstance().getPayMethods(request, new PayMethodsCallback(this));
    }

    public final void showEmptyView() {
        hideContent();

        // The ViewStub can inflate only once, so the first call inflates it and binds its buttons,
        // and later calls just make it visible again.
        if (emptyView == null) {
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.stub);
            emptyView = stub.inflate();
            checkNetView = (TextView) emptyView.findViewById(R.id.checknet);
            reloadView = (TextView) emptyView.findViewById(R.id.reload);
            checkNetView.setOnClickListener(new CheckNetClickListener(this));
            reloadView.setOnClickListener(new ReloadClickListener(this));
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // The tab selection is cleared and focus moves to the reload button, so the error view is
        // what takes input.
        tabIndicator.clearSelection();
        reloadView.requestFocus();
    }

    public final void resetView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // Dismissing the dialog here means every path that shows a pay item or the tabs also ends
        // any loading state.
        showLoadingDialog(false);

        showContent();
    }

    public final synchronized void startPolling() {
        // Without a pay context nothing starts and the polling flag keeps its old value.
        if (SdkManager.INSTANCE.getPayContext() == null) return;
        setPolling(true);
        // The thread and handler are created once and reused, so repeated calls post on the same
        // background looper instead of opening new threads.
        if (pollThread == null) {
            pollThread = new HandlerThread("pay_polling_thread");
            pollThread.start();
        }
        if (pollHandler == null)
            pollHandler = new Handler(pollThread.getLooper());

        // Checks the pay status every 5 seconds until 360 checks have run
        if (pollCount < 360) {
            // At 5 seconds per check, 360 checks cover 30 minutes.
            pollHandler.postDelayed(pollTask, 5 * 1000);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pay_qrcode, container, false);

        priceLayout = (RelativeLayout) rootView.findViewById(R.id.pay_price_layout);
        realMoneyView = (TextView) rootView.findViewById(R.id.real_money);
        menuTipLayout = (LinearLayout) rootView.findViewById(R.id.pay_menu_tip);
        tipSuffixView = (TextView) rootView.findViewById(R.id.pay_tip_suffix);
        SpannableStringBuilder style = new SpannableStringBuilder(this.getResources().getString(R.string.choose_text));
        // Colors are ARGB with alpha 0x66; the first span covers characters 0 to 2 and the second
        // 3 to 10, so the string must be at least 11 characters long or setSpan throws.
        style.setSpan(new ForegroundColorSpan(0x66EEEEEE), 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(0x66EB6100), 3, 11, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tipSuffixView.setText(style);
        TextView telView = (TextView) rootView.findViewById(R.id.pay_tip_tel);
        // Devices of these brands show no help phone number
        String hardTypeName = PropertyUtils.get("ro.build.brand");
        // The brand property is lowercased with the default locale and matched by substring, and a
        // matching brand clears the phone number text.
        if (hardTypeName != null && (hardTypeName.toLowerCase(Locale.getDefault()).contains("cvte") ||
                hardTypeName.toLowerCase(Locale.getDefault()).contains("cultraview") || hardTypeName.toLowerCase(Locale.getDefault()).contains("toptech"))) {
            telView.setText("");
        } else if (AppUtils.isVendorDevice(getActivity())) {
            String brand = DeviceUtils.getVendor(getActivity());
            if (brand != null && brand.contains("obrilor")) {
                telView.setText(R.string.help_tel_fun);
            }
        }
        tabIndicator = (TvTabIndicator) rootView.findViewById(R.id.indicator);
        tabIndicator.setOnItemSelectedListener(this);
        actionDescView = (TextView) rootView.findViewById(R.id.action_decript);
        qrCodeView = (ImageView) rootView.findViewById(R.id.pay_qrcode);
        payImageView = (ImageView) rootView.findViewById(R.id.pay_image);
        AccountUtils.saveAccountName(getActivity(), payOrder.getAccountName());
        // Dimensions are converted to whole pixels here, before any QR code is made at this size.
        qrWidth = (int) getResources().getDimension(R.dimen.dimen_500px);
        tipHeight = (int) getResources().getDimension(R.dimen.dimen_43px);
        // The request starts only after all views are bound, since its callback works on this
        // fragment's views.
        createPayOrder();
        return rootView;
    }
}
