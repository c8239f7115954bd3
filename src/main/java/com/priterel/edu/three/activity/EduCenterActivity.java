/*
 * Shows the signed-in user's center on a full-screen, keep-awake screen: name, avatar, membership
 * expiry, entries for collected courses and topics, and a logout button. onCreate registers the
 * activity itself as the focus and click listener of all three buttons. Focus changes swap images
 * or backgrounds, and a click either opens CollectedCourseActivity or logs out. Logging out resets
 * the stored user state, sends a video-check request whose reply goes to EduCenterRequestCallback,
 * and closes the screen.
 */
package com.priterel.edu.three.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.detail.callback.EduCenterRequestCallback;
import app.util.AppUtil;
import app.util.BitmapUtil;
import app.util.HttpManager;
import app.util.JsonRequest;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.edu.three.R;

public class EduCenterActivity extends AppCompatActivity implements View.OnFocusChangeListener,View.OnClickListener {

    public ImageView logoutButton;
    public FrameLayout collectedButton;
    public FrameLayout topicButton;
    public ImageView bannerImage;
    public ImageView iv_usericon;
    public ImageView iv_coll_course;
    public ImageView iv_coll_topic;
    public TextView tv_username;
    public TextView expireText;
    public String deadline;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags( // 保持屏幕常亮，并全屏显示
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edu_center);
        gson = new GsonBuilder().disableHtmlEscaping().create();
        iv_usericon = (ImageView) findViewById(R.id.icon_user);
        bannerImage = (ImageView) findViewById(R.id.icon_banner);
        tv_username = (TextView) findViewById(R.id.tv_username);
        logoutButton = (ImageView) findViewById(R.id.bt_logout);
        expireText = (TextView)findViewById(R.id.tv_expiredate);
        iv_coll_course= (ImageView) findViewById(R.id.icon_collected_course);
        iv_coll_topic= (ImageView) findViewById(R.id.icon_collected_topic);
        collectedButton = (FrameLayout) findViewById(R.id.course_collected);
        topicButton = (FrameLayout) findViewById(R.id.topic_collected);
        logoutButton.setOnClickListener(this);
        logoutButton.setOnFocusChangeListener(this);
        collectedButton.setOnClickListener(this);
        collectedButton.setOnFocusChangeListener(this);
        topicButton.setOnClickListener(this);
        topicButton.setOnFocusChangeListener(this);
        logoutButton.requestFocus();

        String username = getIntent().getStringExtra("username");
        String usericon = getIntent().getStringExtra("usericon");
        deadline = getIntent().getStringExtra("deadline");
        bannerImage.setImageBitmap(BitmapUtil.readBitMap(this,R.drawable.edu_center_banner));
        iv_coll_course.setImageBitmap(BitmapUtil.readBitMap(this,R.drawable.collected_course));
        iv_coll_topic.setImageBitmap(BitmapUtil.readBitMap(this,R.drawable.collected_collection));
        // Two focus requests run in order, and this later one wins, so the screen opens with the
        // collected-course entry focused; pressing right from logout also leads there.
        collectedButton.requestFocus();
        logoutButton.setNextFocusRightId(R.id.course_collected);

        // Unless both the username and usericon extras are present, the method stops here, leaving
        // the name, avatar and expiry text as the layout defines them.
        if( username == null || usericon == null ){
            return;
        }
        tv_username.setText(username);

        // The avatar is loaded with the application context, so the request follows the
        // application's lifecycle; the memory cache is skipped, the source image is kept on disk,
        // and the request runs at high priority.
        DrawableTypeRequest glideBuilder  = Glide.with(getApplicationContext()).load(usericon);
        glideBuilder.skipMemoryCache(true);
        glideBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        glideBuilder.priority(Priority.HIGH);
        glideBuilder.into(iv_usericon);

        // deadline is in seconds: empty or "0" hides the label (INVISIBLE, so its space stays).
        // Otherwise it is multiplied by 1000 to get milliseconds, e.g. "1500" becomes 1500000, and
        // formatted as yyyy-MM-dd. A non-numeric value makes Long.parseLong throw.
        if( TextUtils.isEmpty(deadline) || deadline.equals("0") ){
            expireText.setVisibility(View.INVISIBLE);
        }else{
            expireText.setVisibility(View.VISIBLE);
            Long timeStamp = Long.parseLong(deadline) * 1000L;
            String formatTime = AppUtil.formatDate(timeStamp,"yyyy-MM-dd");
            expireText.setText("会员到期：" + formatTime);
        }
    }

    /**
     * Created in onCreate; getGson exposes it to code that holds only the activity.
     */
    public Gson gson;

    public static Gson getGson(EduCenterActivity activity) {
        return activity.gson;
    }


    /**
     * Posts a request with no added parameters; failures while building or sending are only
     * printed.
     */
    public void requestVideoCheck() {
        try {
            JsonRequest jr = new JsonRequest(this);
            HttpManager.getInstance().postRequest("http://api.edu.example/pay/videocheck",
                    jr, new EduCenterRequestCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logout swaps between checked and normal bitmaps; the two frames get the draw_check_white
     * background on focus and have it cleared with resource 0 on blur. Other ids are ignored.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.bt_logout:
                if (hasFocus) {
                    logoutButton.setImageBitmap(BitmapUtil.readBitMap(getApplicationContext(),R.drawable.logout_checked));
                } else {
                    logoutButton.setImageBitmap(BitmapUtil.readBitMap(getApplicationContext(),R.drawable.logout_normal));
                }
                break;
            case R.id.course_collected:
                if (hasFocus) {
                    collectedButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.draw_check_white));
                } else {
                    collectedButton.setBackgroundResource(0);
                }
                break;
            case R.id.topic_collected:
                if (hasFocus) {
                    topicButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.draw_check_white));
                } else {
                    topicButton.setBackgroundResource(0);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.course_collected:
                startActivity(new Intent(EduCenterActivity.this,CollectedCourseActivity.class));
                break;
            // Resets the try count and user id in the application object, overwrites five userinfo
            // entries with "0" and commits them synchronously, all before the check request is
            // sent and the screen finishes.
            case R.id.bt_logout:
                MyApplication.getInstance().setTryCount(0);
                MyApplication.getInstance().setUserid("0");
                SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("username", "0");
                editor.putString("url", "0");
                editor.putString("id", "0");
                editor.putString("token", "0");
                editor.putString("deadline", "0");
                editor.commit();
                requestVideoCheck();
                finish();
                break;
        }
    }
}
