/*
 * Shows the about screen in full screen. It loads the logo bitmap, attaches click and focus
 * listeners from the callback package to the legal image, and builds the version label from the
 * installed package's versionName, NetworkUtil.getVersionTag() and a fixed suffix.
 */
package com.priterel.edu.three.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.detail.callback.AboutLawFocusListener;
import app.detail.callback.AboutPrivacyClickListener;
import app.util.BitmapUtil;
import app.util.NetworkUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.edu.three.R;

public class AboutActivity extends AppCompatActivity {


    public TextView versionText;
    public ImageView logoImage;
    public ImageView iv_law;

    public Gson gson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置页面标题全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_about);

        gson = new GsonBuilder().disableHtmlEscaping().create();

        versionText = (TextView) super.findViewById(R.id.tv_version);
        logoImage = (ImageView) super.findViewById(R.id.iv_logo);
        logoImage.setImageBitmap(BitmapUtil.readBitMap(this, R.drawable.about_logo));

        iv_law = (ImageView) findViewById(R.id.iv_law);

        iv_law.setOnClickListener(new AboutPrivacyClickListener(this));

        iv_law.setOnFocusChangeListener(new AboutLawFocusListener(this));


        // getPackageName() returns this app's own package, so the lookup below normally succeeds.
        String packName = getPackageName();

        try {
            PackageInfo packInfo = getPackageManager().getPackageInfo(packName, 0);
            String version = packInfo.versionName;
            // With versionName "2.3" and a tag "T", the label reads "v2.3_T_" followed by the
            // fixed suffix.
            versionText.setText("v" + version + "_" + NetworkUtil.getVersionTag() + "_Dangbei");
        } catch (PackageManager.NameNotFoundException e) {
            // If looking up the package throws NameNotFoundException, the label uses version 1.0.0
            // with the same tag and suffix.
            versionText.setText("v1.0.0" + "_" + NetworkUtil.getVersionTag() + "_Dangbei");
            e.printStackTrace();
        }

    }
}
