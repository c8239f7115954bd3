/*
 * Shows an exit screen with four recommendation tiles, a close button and an exit button, all
 * driven by focus and click. onCreate wires the views, gives the first tile focus and posts a
 * recommendation request. ExitRecCallback and ExitHandler receive the activity and can reach its
 * items, labels and images through the static accessors. A tile click only shows a toast and
 * finishes unless at least four items are present. Otherwise openItem checks network and login,
 * then routes the item by intent_type to a video, topic, web, payment or course screen, or to a
 * dialog. Focus changes enlarge and outline the focused box and mark its label selected.
 */
package com.priterel.edu.three.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.detail.callback.ExitHandler;
import app.detail.callback.ExitRecCallback;
import app.course.CourseEditionDialog;
import app.util.AppUtil;
import app.util.BitmapUtil;
import app.util.HttpManager;
import app.util.JsonRequest;
import app.util.NetworkUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.edu.three.R;
import com.priterel.edu.three.model.ExitRecModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ExitActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {
    public FrameLayout flExitClose;
    public FrameLayout fl_exit1, fl_exit2, fl_exit3, fl_exit4, fl_exit;
    public Animation focusAnim;
    public TextView tv_text, tvExit1, tvExit2, tvExit3, tvExit4;
    public ImageView ivExitBg, ivDecor,iv_exit1, iv_exit2, iv_exit3, iv_exit4, iv_scan;
    /**
     * Starts as an empty list, so a tile clicked before setItems has supplied four items shows the
     * slow-network toast and closes the screen. setItems may also store null, which onClick treats
     * the same way.
     */
    public ArrayList<ExitRecModel.ExitItem> items = new ArrayList<>();

    public String TAG = ExitActivity.class.getSimpleName();

    /**
     * Static accessors expose the item list, labels and images of a given instance; setItems and
     * setTxt return the value they stored.
     */
    public static ArrayList<ExitRecModel.ExitItem> getItems(ExitActivity activity){
        return activity.items;
    }

    public static ArrayList<ExitRecModel.ExitItem> setItems(ExitActivity activity, ArrayList<ExitRecModel.ExitItem> list){
        return activity.items = list;
    }
    public static ImageView getIvExit1(ExitActivity activity){
        return activity.iv_exit1;
    }
    public static ImageView getIvExit2(ExitActivity activity){
        return activity.iv_exit2;
    }
    public static ImageView getIvExit3(ExitActivity activity){
        return activity.iv_exit3;
    }
    public static ImageView getIvExit4(ExitActivity activity){
        return activity.iv_exit4;
    }


    public static TextView getTvText(ExitActivity activity){
        return activity.tv_text;
    }
    public static TextView getTvExit1(ExitActivity activity){
        return activity.tvExit1;
    }
    public static TextView getTvExit2(ExitActivity activity){
        return activity.tvExit2;
    }
    public static TextView getTvExit3(ExitActivity activity){
        return activity.tvExit3;
    }
    public static TextView getTvExit4(ExitActivity activity){
        return activity.tvExit4;
    }

    public Gson gson;
    public static Gson getGson(ExitActivity activity){
        return activity.gson;
    }

    /**
     * Built as a field initializer with this activity, before onCreate has inflated any of the
     * views it can reach; getHandler hands it out.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new ExitHandler(ExitActivity.this);

    public String txt;
    public static String getTxt(ExitActivity activity){
        return activity.txt;
    }
    public static String setTxt(ExitActivity activity, String s){
        return activity.txt = s;
    }

    public static Handler getHandler(ExitActivity activity) {
        return activity.handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit);
        gson = new GsonBuilder().disableHtmlEscaping().create();
        // Adds this activity to the object returned by getInstance(), the same kind of object
        // whose exit() the exit button calls.
        getInstance().addActivity(this);
        // Scales from 100% to 104% on both axes around the view centre over 150 ms. fillAfter
        // keeps the enlarged size while the view stays focused, and fillBefore false applies no
        // transform before the animation starts. One Animation instance is shared by all six
        // boxes, and only one view holds focus at a time.
        focusAnim = new ScaleAnimation(1.0f, 1.04f, 1.0f, 1.04f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        focusAnim.setDuration(150);
        focusAnim.setFillAfter(true);
        focusAnim.setFillBefore(false);

        fl_exit1 = (FrameLayout) findViewById(R.id.fl_exit1);
        fl_exit2 = (FrameLayout) findViewById(R.id.fl_exit2);
        fl_exit3 = (FrameLayout) findViewById(R.id.fl_exit3);
        fl_exit4 = (FrameLayout) findViewById(R.id.fl_exit4);
        flExitClose = (FrameLayout) findViewById(R.id.fl_exit_close);
        fl_exit = (FrameLayout) findViewById(R.id.fl_exit);

        // Each box gets both listeners; onFocusChange and onClick tell the boxes apart by view id.
        fl_exit1.setOnFocusChangeListener(this);
        fl_exit2.setOnFocusChangeListener(this);
        fl_exit3.setOnFocusChangeListener(this);
        fl_exit4.setOnFocusChangeListener(this);
        flExitClose.setOnFocusChangeListener(this);
        fl_exit.setOnFocusChangeListener(this);

        fl_exit1.setOnClickListener(this);
        fl_exit2.setOnClickListener(this);
        fl_exit3.setOnClickListener(this);
        fl_exit4.setOnClickListener(this);
        flExitClose.setOnClickListener(this);
        fl_exit.setOnClickListener(this);

        iv_exit1 = (ImageView) findViewById(R.id.iv_exit1);
        iv_exit2 = (ImageView) findViewById(R.id.iv_exit2);
        iv_exit3 = (ImageView) findViewById(R.id.iv_exit3);
        iv_exit4 = (ImageView) findViewById(R.id.iv_exit4);
        iv_scan = (ImageView) findViewById(R.id.iv_scan);
        ivExitBg = (ImageView) findViewById(R.id.iv_exit_bg);
        ivDecor = (ImageView) findViewById(R.id.iv_exit_decoration);


        tv_text = (TextView) findViewById(R.id.tv_text);
        tvExit1 = (TextView) findViewById(R.id.tv_exit1);
        tvExit2 = (TextView) findViewById(R.id.tv_exit2);
        tvExit3 = (TextView) findViewById(R.id.tv_exit3);
        tvExit4 = (TextView) findViewById(R.id.tv_exit4);

        ivExitBg.setImageBitmap(BitmapUtil.readBitMap(ExitActivity.this, R.mipmap.bg_exit));

        ivDecor.setImageBitmap(BitmapUtil.readBitMap(ExitActivity.this, R.mipmap.mipmap_tu5));

        iv_scan.setImageBitmap(BitmapUtil.readBitMap(ExitActivity.this, R.mipmap.mipmap_qr_exit));

        // Giving the first tile focus here fires onFocusChange, so it is drawn enlarged and
        // outlined before any key is pressed.
        fl_exit1.requestFocus();
        // The request is sent last, once every view field has been assigned.
        requestRecommend();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The two unlabeled buttons pass null as the label, so updateFocus only changes their
        // background and animation.
        switch (v.getId()) {
            case R.id.fl_exit1:
                updateFocus(fl_exit1, tvExit1, hasFocus);
                break;
            case R.id.fl_exit2:
                updateFocus(fl_exit2, tvExit2, hasFocus);
                break;

            case R.id.fl_exit3:
                updateFocus(fl_exit3, tvExit3, hasFocus);
                break;
            case R.id.fl_exit4:
                updateFocus(fl_exit4, tvExit4, hasFocus);
                break;

            case R.id.fl_exit_close:
                updateFocus(flExitClose, null, hasFocus);
                break;
            case R.id.fl_exit:
                updateFocus(fl_exit, null, hasFocus);
                break;
        }
    }

    /**
     * On gain, it marks the label selected, sets the bg_white_stroke_5 drawable and starts the
     * shared scale animation. On loss, it unselects the label and clears the animation, which
     * returns the view to normal size. setBackgroundResource(0) then removes the background
     * entirely.
     */
    public final void updateFocus(View v, TextView tv, boolean hasFocus) {
        if (hasFocus) {
            if (tv != null) {
                tv.setSelected(true);
            }
            v.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_white_stroke_5));
            v.startAnimation(focusAnim);
        } else {
            if (tv != null) {
                tv.setSelected(false);
            }
            v.clearAnimation();
            v.setBackgroundResource(0);
        }
    }

    @Override
    public void onClick(View v) {
        // tile is true for the four recommendation boxes and false for the exit and close buttons,
        // so those two buttons skip the item checks below.
        boolean tile = v.getId() != R.id.fl_exit && v.getId() != R.id.fl_exit_close;
        // With null items, a tile click shows a "network is slow, try again later" toast, reports
        // the process end to MobclickAgent and closes this screen instead of throwing.
        if(tile && items == null){
            Toast.makeText(getApplicationContext(), "网络慢，请稍后重试~", Toast.LENGTH_SHORT).show();
            MobclickAgent.onKillProcess(ExitActivity.this);
            finish();
            return;
        }
        // Each tile reads a fixed index up to 3, so fewer than four items (three, say) takes the
        // same toast-and-finish path rather than reaching get(3).
        if(tile && items.size() < 4){
            Toast.makeText(getApplicationContext(), "网络慢，请稍后重试~", Toast.LENGTH_SHORT).show();
            MobclickAgent.onKillProcess(ExitActivity.this);
            finish();
            return;
        }
        switch (v.getId()) {
            case R.id.fl_exit:
                // Exit delegates to BaseActivity.getInstance().exit(), while close only reports to
                // MobclickAgent and finishes this screen.
                BaseActivity.getInstance().exit();
                break;
            case R.id.fl_exit1:
                // Box n reads items.get(n-1) and the source id "exit" plus that index, so fl_exit3
                // opens item 2 with source "exit2". The source id reaches the next screen as the
                // vposition extra in the cases that set it.
                openItem(items.get(0).id, items.get(0).intent_type, items.get(0).intent_value, "exit0", items.get(0).name, items.get(0).islogin);
                break;
            case R.id.fl_exit2:
                openItem(items.get(1).id, items.get(1).intent_type, items.get(1).intent_value, "exit1", items.get(1).name, items.get(1).islogin);
                break;
            case R.id.fl_exit3:
                openItem(items.get(2).id, items.get(2).intent_type, items.get(2).intent_value, "exit2", items.get(2).name, items.get(2).islogin);
                break;
            case R.id.fl_exit4:
                openItem(items.get(3).id, items.get(3).intent_type, items.get(3).intent_value, "exit3", items.get(3).name, items.get(3).islogin);
                break;
            case R.id.fl_exit_close:
                MobclickAgent.onKillProcess(ExitActivity.this);
                finish();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event closes the screen; auto-repeated events from a held key fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * With no network (access type "ACCESS_TYPE_ERROR"), it shows a toast and sends nothing, so
     * items keeps its current value and tile clicks may end in the slow-network toast.
     */
    public void requestRecommend() {
        String access_type = NetworkUtil.getAccessType(ExitActivity.this);
        if(access_type.equals("ACCESS_TYPE_ERROR")){
            //这里需要处理没有网络的情况
            Toast.makeText(ExitActivity.this,"网络差，请检查网络",Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JsonRequest request = new JsonRequest(ExitActivity.this);
            // The isvip parameter is the try count as a string: a count of 3 is sent as "3".
            request.getRequestParams().addProperty("isvip", ""+MyApplication.getInstance().getTryCount());
            HttpManager.getInstance().postRequest("http://api.example/index/exit/recommend", request, new ExitRecCallback(ExitActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the target of one recommendation, checking network first, then login, then
     * intent_type. An empty intent_type does nothing at all, and an unknown type shows a "your
     * version is too old" toast.
     */
    public void openItem(String vid, String intent_type, String intent_value, String sourcePageId, String title, String needLogin) {
        String access_type = NetworkUtil.getAccessType(ExitActivity.this);
        if(access_type.equals("ACCESS_TYPE_ERROR")){
            //这里需要处理没有网络的情况
            Toast.makeText(ExitActivity.this,"请检查网络，或稍后重试",Toast.LENGTH_SHORT).show();
            return;
        }
        //判断是否需要登录,需要登录但是没有登录，跳转到登录界面
        if(MyApplication.getInstance().getUserid().equals("0") && needLogin.equals("1")){
            // Applies only when the stored user id is "0" and the item's login flag is "1". The
            // user goes to EduLoginActivity and the item is not opened, so it must be clicked
            // again after logging in.
            MobclickAgent.onEvent(this,"BTN_LOGIN");
            Intent intent = new Intent(ExitActivity.this, EduLoginActivity.class);
            startActivity(intent);
            return;
        }
        if (!intent_type.isEmpty()) {
            switch (intent_type) {
                case "0":
                    // A value accepted by either check opens VideoDetailActivity with intent_value
                    // as playpath; anything else shows a course-not-found toast.
                    if (Patterns.WEB_URL.matcher(intent_value).matches() || URLUtil.isValidUrl(intent_value)) {
                        Intent intent = new Intent();
                        intent.setClass(ExitActivity.this, VideoDetailActivity.class);
                        intent.putExtra("vid", vid);
                        intent.putExtra("title", title);
                        intent.putExtra("playpath", intent_value);
                        intent.putExtra("vposition", sourcePageId);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "没有找到此课程", Toast.LENGTH_SHORT).show();
                    }

                    break;
                // AppUtil.checkPlayQuota decides between playing in VideoPlayActivity and sending
                // the user to MyEduPayActivity. vid, title and the source id are passed only in
                // the playing branch.
                case "1": {
                    //验证支付
                    if (AppUtil.checkPlayQuota()) {
                        //验证支付成功
                        Intent intent = new Intent();
                        intent.setClass(ExitActivity.this, VideoPlayActivity.class);
                        intent.putExtra("vid", vid);
                        intent.putExtra("title", title);
                        intent.putExtra("playpath", intent_value);
                        intent.putExtra("vposition", sourcePageId);
                        startActivity(intent);
                    } else {
                        MobclickAgent.onEvent(this, "BTN_PAY_ACTIVITY");
                        Intent intent = new Intent();
                        intent.setClass(ExitActivity.this, MyEduPayActivity.class);
                        startActivity(intent);
                        //验证失败，跳转支付界面
                    }
                }
                break;
                // Types 3 and 4 both pass intent_value as topicmvid together with the title, and
                // differ only in which activity is started.
                case "3": {
                    Intent intent = new Intent();
                    intent.putExtra("topicmvid", intent_value);
                    intent.putExtra("title", title);
                    intent.setClass(ExitActivity.this, TopicVerticalActivity.class);
                    startActivity(intent);
                }
                break;
                case "4": {
                    Intent intent = new Intent();
                    intent.putExtra("topicmvid", intent_value);
                    intent.putExtra("title", title);
                    intent.setClass(ExitActivity.this, TopicHorizontalActivity.class);
                    startActivity(intent);
                }
                break;
                // vid and url are passed, but not the title or source id.
                case "5": {
                    Intent intent = new Intent();
                    intent.setClass(ExitActivity.this, WebActivity.class);
                    intent.putExtra("vid", vid);
                    intent.putExtra("url", intent_value);
                    startActivity(intent);
                }
                break;
                // Goes straight to payment without any quota check.
                case "6": {
                    MobclickAgent.onEvent(this, "BTN_PAY_ACTIVITY");
                    Intent intent = new Intent();
                    intent.setClass(ExitActivity.this, MyEduPayActivity.class);
                    startActivity(intent);
                }
                break;
                case "7":{
                    // Any exception while parsing or starting is printed and the click has no
                    // further effect.
                    try {
                        Intent intent = new Intent();
                        // intent_value "12#3#math" gives courseid 12, grade 3 and course math. Any
                        // other number of parts, such as "12#3", still opens CourseUnitActivity,
                        // but without these extras and without the title.
                        String[] str = intent_value.split("#");
                        if (str != null && str.length == 3) {
                            intent.putExtra("courseid", str[0]);
                            intent.putExtra("grade", str[1]);
                            intent.putExtra("course", str[2]);
                            intent.putExtra("title", title);
                        }
                            intent.setClass(ExitActivity.this, CourseUnitActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case "8":{
                    try {
                        Intent intent = new Intent();
                        intent.setClass(ExitActivity.this,VideoDetailActivity.class);
                        // Here the title is always passed. The course extras need exactly four
                        // parts: "12#3#math#unit1" also yields unitname unit1.
                        String[] str = intent_value.split("#");
                        intent.putExtra("title",title);
                        if (str != null && str.length == 4) {
                            intent.putExtra("courseid", str[0]);
                            intent.putExtra("grade", str[1]);
                            intent.putExtra("course", str[2]);
                            intent.putExtra("unitname",str[3]);
                        }
                        intent.putExtra("vposition", sourcePageId);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case "9":{
                    try {
                        Intent intent = new Intent();
                        intent.setClass(ExitActivity.this,ChoiceDramasActivity.class);
                        // Same parsing as type 8, but the target is ChoiceDramasActivity.
                        String[] str = intent_value.split("#");
                        intent.putExtra("title",title);
                        if (str != null && str.length == 4) {
                            intent.putExtra("courseid", str[0]);
                            intent.putExtra("grade", str[1]);
                            intent.putExtra("course", str[2]);
                            intent.putExtra("unitname",str[3]);
                        }
                        intent.putExtra("vposition", sourcePageId);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case "10": {
                    // No activity is started; a CourseEditionDialog is shown over this screen with
                    // the fixed argument "3" and intent_value.
                    new CourseEditionDialog(ExitActivity.this, "3", intent_value).show();
                }
                break;
                // Unlisted values, including "2", end here.
                default:
                    Toast.makeText(this, "您的版本过低，请下载最新版本", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }


}
