/*
 * Shows a settings screen of selectable option rows plus a clear-cache row, with this activity
 * acting as both click and focus listener for all of them. Four integer preferences, scale,
 * tvname, tvcache and fullplaymode, are read at start with a default of 0. Each choice is marked
 * by showing one check image in its group and hiding the others. A click stores the chosen value
 * in SharedPrefs at once and updates the check images, and focus changes swap a row's background
 * between a focused and a default drawable. The clear-cache row shows the CacheManager size in its
 * label and clears the cache when that size is not "0".
 */
package com.priterel.edu.three.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.SharedPrefs;
import app.core.edu.tv.cache.CacheManager;

import com.priterel.edu.three.R;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Option rows named by settings group: scale has 2 options, tvname 3, tvcache 2 and
     * fullplaymode 3, plus the single clear-cache row, 11 rows in all.
     */
    public RelativeLayout scaleLayout1, scaleLayout2, tvNameLayout1, tvNameLayout2, tvNameLayout3, clearCacheLayout, tvCacheLayout1, tvCacheLayout2, fullPlayLayout1, fullPlayLayout2, fullPlayLayout3;
    /**
     * Check images, where iv_g_n marks option n of group g and matches the row id rl_setting_g_n;
     * group 3 has no image because it is the clear-cache row.
     */
    public ImageView iv_1_1, iv_1_2, iv_2_1, iv_2_2, iv_2_3, iv_4_1, iv_4_2, iv_5_1, iv_5_2, iv_5_3;
    /**
     * Label of the clear-cache row, which also carries the current cache size.
     */
    public TextView cacheSizeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setting);
        scaleLayout1 = findViewById(R.id.rl_setting_1_1);
        scaleLayout2 = findViewById(R.id.rl_setting_1_2);
        tvNameLayout1 = findViewById(R.id.rl_setting_2_1);
        tvNameLayout2 = findViewById(R.id.rl_setting_2_2);
        tvNameLayout3 = findViewById(R.id.rl_setting_2_3);
        clearCacheLayout = findViewById(R.id.rl_setting_3);
        tvCacheLayout1 = findViewById(R.id.rl_setting_4_1);
        tvCacheLayout2 = findViewById(R.id.rl_setting_4_2);
        fullPlayLayout1 = findViewById(R.id.rl_setting_5_1);
        fullPlayLayout2 = findViewById(R.id.rl_setting_5_2);
        fullPlayLayout3 = findViewById(R.id.rl_setting_5_3);
        iv_1_1 = findViewById(R.id.iv_setting_1_1);
        iv_1_2 = findViewById(R.id.iv_setting_1_2);
        iv_2_1 = findViewById(R.id.iv_setting_2_1);
        iv_2_2 = findViewById(R.id.iv_setting_2_2);
        iv_2_3 = findViewById(R.id.iv_setting_2_3);
        iv_4_1 = findViewById(R.id.iv_setting_4_1);
        iv_4_2 = findViewById(R.id.iv_setting_4_2);
        iv_5_1 = findViewById(R.id.iv_setting_5_1);
        iv_5_2 = findViewById(R.id.iv_setting_5_2);
        iv_5_3 = findViewById(R.id.iv_setting_5_3);
        cacheSizeText = findViewById(R.id.tv_cachesize);
        // Every row gets this activity as both focus and click listener, and onFocusChange and
        // onClick tell the rows apart by view id.
        scaleLayout1.setOnFocusChangeListener(this);
        scaleLayout1.setOnClickListener(this);
        scaleLayout2.setOnFocusChangeListener(this);
        scaleLayout2.setOnClickListener(this);
        tvNameLayout1.setOnFocusChangeListener(this);
        tvNameLayout1.setOnClickListener(this);
        tvNameLayout2.setOnFocusChangeListener(this);
        tvNameLayout2.setOnClickListener(this);
        tvNameLayout3.setOnFocusChangeListener(this);
        tvNameLayout3.setOnClickListener(this);
        clearCacheLayout.setOnFocusChangeListener(this);
        clearCacheLayout.setOnClickListener(this);
        tvCacheLayout1.setOnFocusChangeListener(this);
        tvCacheLayout1.setOnClickListener(this);
        tvCacheLayout2.setOnFocusChangeListener(this);
        tvCacheLayout2.setOnClickListener(this);
        fullPlayLayout1.setOnFocusChangeListener(this);
        fullPlayLayout1.setOnClickListener(this);
        fullPlayLayout2.setOnFocusChangeListener(this);
        fullPlayLayout2.setOnClickListener(this);
        fullPlayLayout3.setOnFocusChangeListener(this);
        fullPlayLayout3.setOnClickListener(this);
        // The size comes from CacheManager as a string: exactly "0" shows the plain label, and any
        // other value is added in parentheses, so a size text S gives 清除缓存(S).
        if (CacheManager.getInstance().getCacheSize().equals("0")) {
            cacheSizeText.setText("清除缓存");
        } else {
            cacheSizeText.setText("清除缓存" + "(" + CacheManager.getInstance().getCacheSize() + ")");
        }
        // Scale: 0, the default, checks the first option, and any other stored value checks the
        // second.
        int scale = (int) SharedPrefs.getValue("scale", 0);
        if (scale == 0) {
            iv_1_1.setVisibility(View.VISIBLE);
            iv_1_2.setVisibility(View.GONE);
        } else {
            iv_1_1.setVisibility(View.GONE);
            iv_1_2.setVisibility(View.VISIBLE);
        }
        // tvname: the values 0, 1 and 2 each check one of three options; any other value matches
        // no branch and leaves the images as the layout set them.
        int tvName = (int) SharedPrefs.getValue("tvname", 0);
        if (tvName == 0) {
            iv_2_1.setVisibility(View.VISIBLE);
            iv_2_2.setVisibility(View.GONE);
            iv_2_3.setVisibility(View.GONE);
        } else if (tvName == 1) {
            iv_2_1.setVisibility(View.GONE);
            iv_2_2.setVisibility(View.VISIBLE);
            iv_2_3.setVisibility(View.GONE);
        } else if (tvName == 2) {
            iv_2_1.setVisibility(View.GONE);
            iv_2_2.setVisibility(View.GONE);
            iv_2_3.setVisibility(View.VISIBLE);
        }
        // tvcache works like scale: 0 checks the first option and any non-zero value checks the
        // second.
        int tvCache = (int) SharedPrefs.getValue("tvcache", 0);
        if (tvCache == 0) {
            iv_4_1.setVisibility(View.VISIBLE);
            iv_4_2.setVisibility(View.GONE);
        } else {
            iv_4_1.setVisibility(View.GONE);
            iv_4_2.setVisibility(View.VISIBLE);
        }
        // fullplaymode works like tvname, with three options for 0 to 2 and no change for any
        // other value.
        int fullPlayMode = (int) SharedPrefs.getValue("fullplaymode", 0);
        if (fullPlayMode == 0) {
            iv_5_1.setVisibility(View.VISIBLE);
            iv_5_2.setVisibility(View.GONE);
            iv_5_3.setVisibility(View.GONE);
        } else if (fullPlayMode == 1) {
            iv_5_1.setVisibility(View.GONE);
            iv_5_2.setVisibility(View.VISIBLE);
            iv_5_3.setVisibility(View.GONE);
        } else if (fullPlayMode == 2) {
            iv_5_1.setVisibility(View.GONE);
            iv_5_2.setVisibility(View.GONE);
            iv_5_3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each option click writes its value under its group's key right away, so there is no
        // separate save step, and the check images of that group are updated to match.
        switch (v.getId()) {
            case R.id.rl_setting_1_1:
                SharedPrefs.putValue("scale", 0);
                iv_1_1.setVisibility(View.VISIBLE);
                iv_1_2.setVisibility(View.GONE);
                break;
            case R.id.rl_setting_1_2:
                SharedPrefs.putValue("scale", 1);
                iv_1_1.setVisibility(View.GONE);
                iv_1_2.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_setting_2_1:
                SharedPrefs.putValue("tvname", 0);
                iv_2_1.setVisibility(View.VISIBLE);
                iv_2_2.setVisibility(View.GONE);
                iv_2_3.setVisibility(View.GONE);
                break;
            case R.id.rl_setting_2_2:
                SharedPrefs.putValue("tvname", 1);
                iv_2_1.setVisibility(View.GONE);
                iv_2_2.setVisibility(View.VISIBLE);
                iv_2_3.setVisibility(View.GONE);
                break;
            case R.id.rl_setting_2_3:
                SharedPrefs.putValue("tvname", 2);
                iv_2_1.setVisibility(View.GONE);
                iv_2_2.setVisibility(View.GONE);
                iv_2_3.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_setting_3:
                // Clearing runs only when the reported size is not "0"; otherwise the click does
                // nothing and shows no toast.
                if (!CacheManager.getInstance().getCacheSize().equals("0")) {
                    CacheManager.getInstance().clearCache();
                    // After clearing, the label drops its size part without asking CacheManager
                    // again.
                    cacheSizeText.setText("清除缓存");
                    Toast.makeText(this, "清除完成", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_setting_4_1:
                SharedPrefs.putValue("tvcache", 0);
                iv_4_1.setVisibility(View.VISIBLE);
                iv_4_2.setVisibility(View.GONE);
                break;
            case R.id.rl_setting_4_2:
                SharedPrefs.putValue("tvcache", 1);
                iv_4_1.setVisibility(View.GONE);
                iv_4_2.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_setting_5_1:
                SharedPrefs.putValue("fullplaymode", 0);
                iv_5_1.setVisibility(View.VISIBLE);
                iv_5_2.setVisibility(View.GONE);
                iv_5_3.setVisibility(View.GONE);
                break;
            case R.id.rl_setting_5_2:
                SharedPrefs.putValue("fullplaymode", 1);
                iv_5_2.setVisibility(View.VISIBLE);
                iv_5_1.setVisibility(View.GONE);
                iv_5_3.setVisibility(View.GONE);
                break;
            case R.id.rl_setting_5_3:
                SharedPrefs.putValue("fullplaymode", 2);
                iv_5_3.setVisibility(View.VISIBLE);
                iv_5_1.setVisibility(View.GONE);
                iv_5_2.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The field chosen for each id is the row that raised the event, so each case passes that
        // same view to setFocusBackground; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.rl_setting_1_1:
                setFocusBackground(scaleLayout1, hasFocus);
                break;
            case R.id.rl_setting_1_2:
                setFocusBackground(scaleLayout2, hasFocus);
                break;
            case R.id.rl_setting_2_1:
                setFocusBackground(tvNameLayout1, hasFocus);
                break;
            case R.id.rl_setting_2_2:
                setFocusBackground(tvNameLayout2, hasFocus);
                break;
            case R.id.rl_setting_2_3:
                setFocusBackground(tvNameLayout3, hasFocus);
                break;
            case R.id.rl_setting_3:
                setFocusBackground(clearCacheLayout, hasFocus);
                break;
            case R.id.rl_setting_4_1:
                setFocusBackground(tvCacheLayout1, hasFocus);
                break;
            case R.id.rl_setting_4_2:
                setFocusBackground(tvCacheLayout2, hasFocus);
                break;
            case R.id.rl_setting_5_1:
                setFocusBackground(fullPlayLayout1, hasFocus);
                break;
            case R.id.rl_setting_5_2:
                setFocusBackground(fullPlayLayout2, hasFocus);
                break;
            case R.id.rl_setting_5_3:
                setFocusBackground(fullPlayLayout3, hasFocus);
                break;
        }
    }

    /**
     * Focused rows get the focus drawable and unfocused rows the default one, so the look follows
     * the most recent focus event for that row.
     */
    public void setFocusBackground(View view, boolean hasFocus) {
        if (hasFocus) {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_item_focus));
        } else {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_item_default));
        }
    }

    /**
     * These lifecycle hooks only call through to the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
