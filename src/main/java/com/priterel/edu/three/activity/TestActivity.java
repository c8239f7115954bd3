/*
 * Plays a video bundled as the raw resource opening in an ExoPlayer PlayerView as soon as the
 * screen is created, and logs each playback state change. onCreate resolves the resource to a
 * playable Uri and wraps it in an extractor media source. It then prepares the player with
 * autoplay on and attaches PlayerEventListener. onDestroy releases that same player. The player,
 * view, data source factory and media source are public fields shared by these steps and by the
 * listener.
 */
package com.priterel.edu.three.activity;

import android.content.Context;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.util.Util;
import com.priterel.edu.three.R;

public class TestActivity extends AppCompatActivity {

    public String TAG = "TestActivity";

    public Context mContext;
    /**
     * Null until onCreate's try block succeeds, and it stays null if the raw resource can't be
     * opened.
     */
    public SimpleExoPlayer player;
    public PlayerView playerView;
    public DataSource.Factory dataSourceFactory;
    public MediaSource mediaSource;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //背景透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_test);
        mContext = this;
        playerView = (PlayerView) findViewById(R.id.tv_detail_exo_player);

        // The shutter view is looked up by resource name at runtime, so the layout must contain a
        // view with id exo_shutter; a null result would throw on the next line, outside the try.
        int id = this.getResources().getIdentifier("exo_shutter", "id", this.getPackageName());
        View shutter = findViewById(id);
        shutter.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black));
        try {
            // The data source is opened only to obtain its resolved Uri and is closed at once; the
            // player reads through its own sources from dataSourceFactory. If the resource can't
            // be opened, the catch below prints the trace and no player is created.
            Uri rawResourceUri = RawResourceDataSource.buildRawResourceUri(R.raw.opening);
            DataSpec dataSpec = new DataSpec(rawResourceUri);
            final RawResourceDataSource rawResourceDataSource = new RawResourceDataSource(getApplicationContext());
            rawResourceDataSource.open(dataSpec);
            Uri uri = rawResourceDataSource.getUri();
            rawResourceDataSource.close();
            // DefaultDataSourceFactory can read the rawresource Uri scheme as well as network
            // Uris, so one factory serves the resolved Uri.
            dataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "MyApplication"));
            mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            player = ExoPlayerFactory.newSimpleInstance(getApplicationContext());
            playerView.setPlayer(player);
            // prepare starts loading, and setPlayWhenReady(true) makes playback begin as soon as
            // the player reaches STATE_READY.
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
            player.addListener(new PlayerEventListener());
        } catch (RawResourceDataSource.RawResourceDataSourceException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player made in onCreate lives as long as the screen.
        if (player != null) {
            player.release();
        }
    }

    /**
     * Only state changes and errors produce output; the other callbacks either do nothing or defer
     * to the interface's default methods.
     */
    private class PlayerEventListener implements Player.EventListener {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Player.EventListener.super.onLoadingChanged(isLoading);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Each known state is logged under TAG at info level; any other value is ignored.
            switch (playbackState) {
                case Player.STATE_IDLE:
                    Log.i(TAG, "onPlayerStateChanged =  STATE_IDLE ");
                    break;

                case Player.STATE_BUFFERING:
                    Log.i(TAG, "onPlayerStateChanged =  STATE_BUFFERING ");
                    break;

                case Player.STATE_READY:
                    Log.i(TAG, "onPlayerStateChanged =  STATE_READY ");
                    break;
                case Player.STATE_ENDED:
                    Log.i(TAG, "onPlayerStateChanged =  STATE_ENDED ");
                    break;

                default:
                    break;

            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // The error is only printed; nothing here retries or releases the player, and cleanup
            // still happens in onDestroy.
            error.printStackTrace();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            player.getPlaybackError();

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
        }

        @Override
        public void onSeekProcessed() {

        }
    }

}
