/*
 * Holds one lazily created shared instance with a list of registered activities. exit() tells the
 * analytics agent the process is ending, finishes each activity added through addActivity in the
 * order they were added, and then ends the process with System.exit(0).
 */
package com.priterel.edu.three.activity;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

public class BaseActivity extends Activity {

    public static BaseActivity mInstance;
    public List<Activity> activities = new LinkedList<Activity>();

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized BaseActivity getInstance() {
        if (mInstance == null) {
            mInstance = new BaseActivity();
        }

        return mInstance;
    }


    public void exit() {
        MobclickAgent.onKillProcess(MyApplication.getInstance());
        for (Activity activity : activities) {
            activity.finish();
        }
        System.exit(0);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
