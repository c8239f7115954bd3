/*
 * Stand-in for ExoPlayer 2.9's PlayerView: a plain FrameLayout (it shows nothing of the player)
 * holding one empty overlay FrameLayout.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private final FrameLayout overlayFrameLayout;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayFrameLayout = new FrameLayout(context);
        addView(overlayFrameLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The player is dropped, so nothing it plays shows, unlike ExoPlayer's PlayerView.
     */
    public void setPlayer(Player player) {
    }

    public void setResizeMode(int resizeMode) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public FrameLayout getOverlayFrameLayout() {
        return overlayFrameLayout;
    }
}
