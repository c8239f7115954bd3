package com.priterel.edu.three;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.priterel.edu.three.activity.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.detail.callback.PayCheckCallback;
import app.util.HttpManager;
import app.util.JsonRequest;
import standin.backend.Backend;
import standin.start.AppRunner;
import standin.start.Driver;

/** The app under the start harness, with the stand-in backend back at its data's state. */
@RunWith(AppRunner.class)
public abstract class AppTest {
    protected Driver driver;

    @Before
    public void startApp() {
        // a fresh install: no picture that an earlier test loaded is in Glide's caches
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        ReflectionHelpers.setField(RequestManagerRetriever.get(), "applicationManager", null);
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
        Backend.reset();
        Backend.clearRequests();
        driver = new Driver(null);
    }

    @After
    public void closeApp() {
        driver.close();
    }

    /** Opens a screen with the extras given as name/value pairs. */
    protected Driver open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return driver.launch(intent);
    }

    /** Leaves the user signed in as the QR login does, and reruns the pay check for them. */
    protected void signIn(String id) {
        MyApplication app = MyApplication.getInstance();
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("id", id)
                .putString("username", "user" + id).putString("token", "tk" + id).commit();
        app.setUserid(id);
        HttpManager.getInstance().postRequest(MyApplication.PAY_CHECK_URL, new JsonRequest(app), new PayCheckCallback(app));
        driver.settle(500);
    }
}
