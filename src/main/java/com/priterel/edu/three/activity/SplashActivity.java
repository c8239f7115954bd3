/*
 * Shows a launch screen that plays a bundled clip on a loop behind a four-frame animation and two
 * images. It also sends the grade-three request unless a usable cached copy exists. onCreate wires
 * the views, reads an optional numeric source from a deep link, starts the animation and decides
 * whether to load. onResume shows either a privacy dialog or the player. The player is released in
 * onPause or in onStop, depending on the platform level. The back key leaves for the main tab
 * screen and carries the deep-link source, while the confirm and arrow keys open the pay screen;
 * each path finishes this screen.
 */
package com.priterel.edu.three.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import app.detail.callback.SplashHomeAlbumCallback;
import app.detail.callback.SplashPrivacyChoiceListener;
import app.detail.callback.SplashPayClickListener;
import app.util.BitmapUtil;
import app.util.FileCache;
import app.util.HttpManager;
import app.util.JsonRequest;
import app.util.NetworkUtil;
import app.util.SharedPrefs;
import app.course.PrivacyDialog;
import app.course.SmallBufferLoadControl;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priterel.edu.three.R;

public class SplashActivity extends AppCompatActivity {
    public String TAG = "SplashActivity";
    public ImageView animView;
    public DataSource.Factory dataSourceFactory;
    /**
     * Source value parsed from a deep link's "from" query parameter; 0 means none, and openTabMain
     * forwards it only when it is non-zero.
     */
    public int fromDeepLink;
    public Gson gson;
    public ImageView iv_dangbei;
    public MediaSource mediaSource;
    public ImageView logoView;
    public PlayerView playerView;
    /**
     * Null whenever no player exists: initPlayer builds one only when this is null, and
     * releasePlayer sets it back to null, so the pair can run on every resume and pause.
     */
    public SimpleExoPlayer player;
    public DefaultTrackSelector trackSelector;

    /**
     * Static accessor for the Gson built in onCreate; it returns null if called before onCreate
     * has run.
     */
    public static Gson getGson(SplashActivity splashActivity) {
        return splashActivity.gson;
    }

    /**
     * Static entry to initPlayer for code outside this class; it does nothing when a player
     * already exists.
     */
    public static void callInitPlayer(SplashActivity splashActivity) {
        splashActivity.initPlayer();
    }

    /**
     * Listener attached to each new player; apart from printing playback errors and logging state
     * changes under TAG, its callbacks do nothing.
     */
    private class PlayerEventListener implements Player.EventListener {
        @Override
        public void onPositionDiscontinuity(int reason) {
            SplashActivity.this.player.getPlaybackError();
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
        }

        public PlayerEventListener() {
        }

        @Override
        public void onPlayerError(ExoPlaybackException exoPlaybackException) {
            exoPlaybackException.printStackTrace();
        }

        /**
         * Each of the four playback states writes one info line to the log; any other value is
         * ignored.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == Player.STATE_IDLE) {
                Log.i(SplashActivity.this.TAG, "onPlayerStateChanged =  STATE_IDLE ");
            } else if (playbackState == Player.STATE_BUFFERING) {
                Log.i(SplashActivity.this.TAG, "onPlayerStateChanged =  STATE_BUFFERING ");
            } else if (playbackState == Player.STATE_READY) {
                Log.i(SplashActivity.this.TAG, "onPlayerStateChanged =  STATE_READY ");
            } else if (playbackState == Player.STATE_ENDED) {
                Log.i(SplashActivity.this.TAG, "onPlayerStateChanged =  STATE_ENDED ");
            }
        }
    }

    /**
     * Finishing after the start removes the splash, so back from the main screen does not return
     * here; the source travels as the "fromdeeplink" int extra, which the receiver reads with a
     * default of 0.
     */
    public void openTabMain() {
        Intent intent = new Intent();
        intent.setClass(this, TabMainActivity.class);
        if (this.fromDeepLink != 0) {
            intent.putExtra("fromdeeplink", this.fromDeepLink);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Passes "from" as the string "1" rather than an int, then finishes this screen.
     */
    public void openMyEduPay() {
        Intent intent = new Intent();
        intent.setClass(this, MyEduPayActivity.class);
        intent.putExtra("from", "1");
        startActivity(intent);
        finish();
    }

    /**
     * A track selector, the default renderers and SmallBufferLoadControl feed a SimpleExoPlayer
     * that is bound to playerView and then plays the bundled opening clip.
     */
    public final void initPlayer() {
        if (this.player == null) {
            this.trackSelector = new DefaultTrackSelector();
            this.player = ExoPlayerFactory.newSimpleInstance(getApplicationContext(), new DefaultRenderersFactory(getApplicationContext()), this.trackSelector, new SmallBufferLoadControl());
            this.playerView.setPlayer(this.player);
            // The fill mode stretches the video to fill the view, ignoring its aspect ratio.
            this.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            this.player.addListener(new PlayerEventListener());
            // The factory is built from the application context with a user-agent string, and it
            // serves the raw-resource URI on the next line.
            this.dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), "MyApplication"));
            // The URI names the raw resource by its numeric id, a form that ExoPlayer's default
            // data source resolves from the app's resources.
            this.mediaSource = new ExtractorMediaSource.Factory(this.dataSourceFactory).createMediaSource(Uri.parse("rawresource:///" + R.raw.opening));
            // LoopingMediaSource repeats the clip 100 times, after which the player reaches
            // STATE_ENDED; playback starts as soon as the player is prepared because playWhenReady
            // is set to true.
            this.player.prepare(new LoopingMediaSource(this.mediaSource, 100));
            this.player.setPlayWhenReady(true);
        }
    }

    /**
     * Clears player, mediaSource and trackSelector so that the next initPlayer creates fresh ones;
     * dataSourceFactory is kept and replaced on that next build.
     */
    public void releasePlayer() {
        if (this.player != null) {
            this.player.release();
            this.player = null;
            this.mediaSource = null;
            this.trackSelector = null;
        }
    }

    /**
     * The four frames are drawables named sgo1 to sgo4, looked up by name at runtime and shown for
     * 300 ms each, so one cycle lasts 4 × 300 = 1200 ms. The method then loads the logo and makes
     * iv_dangbei visible with its image.
     */
    public void startSplashAnimation() {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.setOneShot(true);
        for (int i = 1; i <= 4; i++) {
            // getIdentifier returns 0 for an unknown name, and getDrawable(0) throws, so all four
            // drawables must exist.
            animationDrawable.addFrame(getResources().getDrawable(getResources().getIdentifier("sgo" + i, "drawable", getPackageName())), 300);
        }
        this.animView.setBackground(animationDrawable);
        animationDrawable.setOneShot(false);
        animationDrawable.start();
        this.logoView.setImageBitmap(BitmapUtil.readBitMap(this, R.drawable.splash_logo));
        this.iv_dangbei.setVisibility(View.VISIBLE);
        this.iv_dangbei.setImageBitmap(BitmapUtil.readBitMap(getApplicationContext(), R.drawable.splash_dangbei));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        // Keeps the screen on and hides the status bar while the splash is shown.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Turning off HTML escaping keeps characters such as <, >, & and = literal in the JSON
        // that this Gson writes.
        this.gson = new GsonBuilder().disableHtmlEscaping().create();
        this.playerView = (PlayerView) findViewById(R.id.player_view);
        this.animView = (ImageView) findViewById(R.id.anim_view);
        this.logoView = (ImageView) findViewById(R.id.logo_view);
        this.iv_dangbei = (ImageView) findViewById(R.id.iv_dangbei);
        // A deep link may carry its source in the "from" query parameter
        try {
            Uri data = getIntent().getData();
            if (data != null) {
                // parseInt throws on a missing or non-numeric value; the catch below then leaves
                // fromDeepLink at 0.
                this.fromDeepLink = Integer.parseInt(data.getQueryParameter("from"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startSplashAnimation();
        // A stored "threeexpire" of 0, which is also the default, always triggers a request. Any
        // other value is passed to FileCache.readCache, and the request is sent only when that
        // call returns null.
        int expire = ((Integer) SharedPrefs.getValue("threeexpire", 0)).intValue();
        if (expire != 0) {
            if (FileCache.readCache(this, "http://api.eduapp.example/index/gradethree", expire) == null) {
                checkNetworkAndLoad();
            }
        } else {
            checkNetworkAndLoad();
        }
        this.animView.setOnClickListener(new SplashPayClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only the first event of a back press opens the main screen; repeats from a held back key
        // fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            openTabMain();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            openMyEduPay();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            openMyEduPay();
            return true;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    @Override
    public void onPause() {
        // Up to API 23 the player is released in onPause; from API 24 a paused activity can stay
        // visible in multi-window mode, so onStop handles the release instead.
        if (Util.SDK_INT <= 23) {
            if (this.playerView != null) {
                this.playerView.onPause();
            }
            releasePlayer();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until the "agreedialog" preference becomes non-zero, the privacy dialog is shown in
        // place of the player; the dialog gets a SplashPrivacyChoiceListener bound to this
        // activity.
        if (((Integer) SharedPrefs.getValue("agreedialog", 0)).intValue() == 0) {
            new PrivacyDialog(this, new SplashPrivacyChoiceListener(this)).show();
        } else {
            initPlayer();
        }
    }

    @Override
    public void onStop() {
        if (Util.SDK_INT > 23) {
            if (this.playerView != null) {
                this.playerView.onPause();
            }
            releasePlayer();
        }
        super.onStop();
    }

    /**
     * When NetworkUtil reports "ACCESS_TYPE_ERROR", a short toast appears and no request is made.
     * Otherwise the POST goes out with the response handled by SplashHomeAlbumCallback. An
     * exception thrown while posting is printed and dropped, and the splash stays up in either
     * case.
     */
    public void checkNetworkAndLoad() {
        if (NetworkUtil.getAccessType(this).equals("ACCESS_TYPE_ERROR")) {
            Toast.makeText(this, "网络差，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            HttpManager.getInstance().postRequest("http://api.eduapp.example/index/gradethree", new JsonRequest(this), new SplashHomeAlbumCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
