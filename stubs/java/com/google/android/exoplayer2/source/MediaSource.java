/*
 * Stand-in for ExoPlayer 2.9's MediaSource. Every clip lasts CLIP_MS = 60 s (60000 ms);
 * nothing is fetched or decoded.
 */
package com.google.android.exoplayer2.source;

public interface MediaSource {
    long CLIP_MS = 60000L;

    /** Length of the media in ms (stand-in only: what the stand-in player plays to). */
    long getDurationMs();
}
