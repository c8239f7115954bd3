/*
 * Stand-in for ExoPlayer 2.9's SimpleExoPlayer: it renders and fetches nothing. prepare(), and a
 * seek from READY or ENDED, go to BUFFERING at once and to READY 500 ms later; while READY with
 * playWhenReady the position runs with SystemClock.uptimeMillis() up to the media's length
 * (MediaSource.CLIP_MS per clip), then ENDED. Each state change reaches the listeners through a
 * Handler on the looper of the thread that made the player. The length is 0 until prepare().
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.myLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable becomeReady = () -> setState(STATE_READY);
    private final Runnable reachEnd = () -> setState(STATE_ENDED);
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long duration;
    private long position;
    private long positionSince;

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void prepare(MediaSource mediaSource) {
        handler.removeCallbacks(becomeReady);
        setState(STATE_BUFFERING);
        duration = mediaSource.getDurationMs();
        position = 0;
        handler.postDelayed(becomeReady, 500);
    }

    /**
     * Unlike ExoPlayer, which calls onPlayerStateChanged on its listeners when this value changes,
     * this tells no listener.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        anchor();
        this.playWhenReady = playWhenReady;
        scheduleEnd();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public long getCurrentPosition() {
        if (state == STATE_READY && playWhenReady) {
            return Math.min(duration, position + SystemClock.uptimeMillis() - positionSince);
        }
        return position;
    }

    /**
     * Before prepare() this gives 0, where ExoPlayer gives C.TIME_UNSET for an unknown duration.
     */
    public long getDuration() {
        return duration;
    }

    public void seekTo(long positionMs) {
        anchor();
        position = Math.max(0, Math.min(positionMs, duration));
        if (state == STATE_READY || state == STATE_ENDED) {
            setState(STATE_BUFFERING);
            handler.postDelayed(becomeReady, 500);
        }
    }

    public void stop() {
        handler.removeCallbacks(becomeReady);
        setState(STATE_IDLE);
    }

    public void release() {
        anchor();
        state = STATE_IDLE;
        handler.removeCallbacksAndMessages(null);
    }

    public ExoPlaybackException getPlaybackError() {
        return null;
    }

    /** Fixes the running position so that state or playWhenReady can change from here. */
    private void anchor() {
        position = getCurrentPosition();
        positionSince = SystemClock.uptimeMillis();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(reachEnd);
        if (state == STATE_READY && playWhenReady) {
            handler.postDelayed(reachEnd, duration - position);
        }
    }

    private void setState(final int newState) {
        anchor();
        if (newState == STATE_ENDED) {
            position = duration;
        }
        state = newState;
        scheduleEnd();
        final boolean notifyPlayWhenReady = playWhenReady;
        handler.post(() -> {
            for (Player.EventListener listener : listeners) {
                listener.onPlayerStateChanged(notifyPlayWhenReady, newState);
            }
        });
    }
}
