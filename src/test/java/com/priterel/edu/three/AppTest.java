/*
 * Base class for the app's Robolectric tests, run under AppRunner. Before each test it empties
 * Glide's caches, resets the Backend and its request log, and creates a new Driver, which is
 * closed after the test. Subclasses drive screens through driver and use the helpers here. open
 * launches an activity with string extras, sent counts logged requests and await lets real time
 * pass. signIn and buy put a user into a known state on the app and on the backend.
 */
package com.priterel.edu.three;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.priterel.edu.three.activity.MyApplication;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;
import standin.start.AppRunner;
import standin.start.Driver;

/** The app under the start harness, with the stand-in backend back at its data's state. */
@RunWith(AppRunner.class)
public abstract class AppTest {
    /**
     * Created again in startApp, so no test sees the previous test's screens.
     */
    protected Driver driver;

    @Before
    public void startApp() {
        // a fresh install: no picture that an earlier test loaded is in Glide's caches
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        // Calling tearDown and also nulling the application request manager and the disk cache
        // wrapper makes Glide build them anew on its next load.
        ReflectionHelpers.setField(RequestManagerRetriever.get(), "applicationManager", null);
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
        // The Backend is reset before the driver is created, so the app's first requests meet the
        // reset data.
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
        // Extras go in as name/value pairs, for example ("grade", "3") puts grade=3; an odd count
        // throws ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return driver.launch(intent);
    }

    /** How many requests for the path reached the backend. */
    protected static int sent(String path) {
        // Counts log entries equal to path, summed since the last clearRequests.
        return Collections.frequency(Backend.requests(), path);
    }

    /** Lets app time pass until done holds: network replies and image loads need real time too. */
    protected void await(BooleanSupplier done) {
        // At most 300 rounds of 100 ms, about 30 seconds; on timeout it returns silently, so
        // callers assert the condition again themselves.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            driver.settle(100);
        }
    }

    protected String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    /** The id of the focused view of the top screen. */
    protected String focused() {
        View v = driver.top().getWindow().getDecorView().findFocus();
        // Returns null when nothing has focus; otherwise returns the id's entry name, for example
        // main_view4.
        return v == null ? null : v.getResources().getResourceEntryName(v.getId());
    }

    /** The extras of the top screen's intent, as sorted name=value pairs. */
    protected String extras() {
        Bundle b = driver.top().getIntent().getExtras();
        TreeSet<String> extras = new TreeSet<>();
        // With no extras the loop runs over the empty set itself, so the result is an empty
        // string; the TreeSet sorts the pairs by name, as in title=…,topicmvid=….
        for (String k : b == null ? extras : b.keySet()) {
            extras.add(k + "=" + b.get(k));
        }
        return String.join(",", extras);
    }

    /** Leaves the user signed in as the QR login does, and reruns the pay check for them. */
    protected void signIn(String id) {
        MyApplication app = MyApplication.getInstance();
        // the start's pay check answers first, so its late answer can't overwrite this one's
        await(() -> !"0".equals(app.getDuration()));
        // Writes id, username "user"+id and token "tk"+id; for example signIn("1001") stores
        // user1001 and tk1001.
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("id", id)
                .putString("username", "user" + id).putString("token", "tk" + id).commit();
        app.setUserid(id);
        // checkPay runs after the user id is set, so its result is for this user; the 500 ms
        // settle gives its reply time to arrive.
        app.checkPay();
        driver.settle(500);
    }

    /** Makes the user a member the one way there is: an order for the goods, then its billing notify. */
    protected void buy(String id, String product) throws IOException {
        // The trade id joins id and product, for example test1001g3, so the notify names the order
        // just created.
        String trade = "test" + id + product;
        // The order must come before its notify, since the notify refers to the order's trade id.
        for (String[] call : new String[][] {{"pay/createorder", "{userid:" + id + ",productid:" + product + ",tradeid:" + trade + "}"},
                {"receive/alibaba", "{tradeid:" + trade + "}"}}) {
            HttpURLConnection c = (HttpURLConnection) new URL("http://backend.tvcourse.example/" + call[0]).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(call[1].getBytes("UTF-8"));
            }
            // Each call must answer 200, otherwise the test fails before any membership is
            // assumed.
            assertEquals(200, c.getResponseCode());
        }
    }
}
