/*
 * Application singleton that other classes reach through getInstance once onCreate has run. On
 * start it loads the stored user id and asks the backend for the play rights. The pay-check
 * callback then writes the public free, count, duration and curtime strings through the setters,
 * and MyEduPayActivity runs the check again after a purchase.
 */
package com.priterel.edu.three.activity;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import app.detail.callback.PayCheckCallback;
import app.util.HttpManager;
import app.util.JsonRequest;

/**
 * Holds the signed-in user and the play rights of the last pay check. Until the check answers,
 * the user counts as on trial with no plays and no trial time left.
 */
public class MyApplication extends Application {
    public static Typeface fontTypeface;
    /**
     * Set in onCreate and null before it, so static callers must not run earlier.
     */
    private static MyApplication instance;
    /**
     * One Gson shared through getGson, so callers don't each build their own.
     */
    private final Gson gson = new Gson();
    /**
     * getStringList hands out this live list, not a copy, so all callers share it and can change
     * it.
     */
    private final List<String> stringList = new ArrayList<String>();
    /**
     * "0" is also the fallback onCreate uses when no "id" is stored in "userinfo".
     */
    private String userid = "0";
    private int tryCount;
    private boolean payChecked;
    public int retryCount;
    public String free = "1";
    public String count = "0";
    public String duration = "0";
    public String curtime = "0";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        userid = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("id", "0");
        checkPay();
    }

    /** Asks the backend for the signed-in user's play rights (PayCheckCallback stores them). */
    public void checkPay() {
        HttpManager.getInstance().postRequest("http://api.example/pay/videocheck", new JsonRequest(this), new PayCheckCallback(this));
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Gson getGson(MyApplication application) {
        return application.gson;
    }

    public void initAnalytics() {
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getTryCount() {
        return tryCount;
    }

    public void setTryCount(int tryCount) {
        this.tryCount = tryCount;
    }

    public void setPayChecked(boolean payChecked) {
        this.payChecked = payChecked;
    }

    public List<String> getStringList() {
        return stringList;
    }

    public String getDuration() {
        return duration;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setCurtime(String curtime) {
        this.curtime = curtime;
    }
}
