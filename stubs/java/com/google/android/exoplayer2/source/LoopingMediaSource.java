/* Stand-in for ExoPlayer 2.9's LoopingMediaSource: the source played loopCount times in a row. */
package com.google.android.exoplayer2.source;

public final class LoopingMediaSource implements MediaSource {
    private final long durationMs;

    public LoopingMediaSource(MediaSource childSource, int loopCount) {
        this.durationMs = childSource.getDurationMs() * loopCount;
    }

    @Override
    public long getDurationMs() {
        return durationMs;
    }
}
