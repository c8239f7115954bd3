/*
 * A full-screen list of three rows. Clicking a row starts its screen, and remote focus swaps the
 * row's background between the focus and default drawables, so the user sees which row is current.
 */
package com.priterel.edu.three.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.priterel.edu.three.R;

/**
 * The menu opened by the home's More tab and the Menu key: watch history, settings and about.
 */
public class MenuActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_menu);
        // One listener object serves all three rows, and onClick tells them apart by view id.
        for (int id : new int[]{R.id.rl_menu_history, R.id.rl_menu_setting, R.id.rl_menu_about}) {
            View row = findViewById(id);
            row.setOnClickListener(this);
            row.setOnFocusChangeListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three rows fall through and do nothing.
        switch (v.getId()) {
            case R.id.rl_menu_history:
                startActivity(new Intent(this, WatchHistoryActivity.class));
                break;
            case R.id.rl_menu_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.rl_menu_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A row keeps the background from its layout until it first gains or loses focus.
        if (hasFocus) {
            v.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_item_focus));
        } else {
            v.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_item_default));
        }
    }
}
