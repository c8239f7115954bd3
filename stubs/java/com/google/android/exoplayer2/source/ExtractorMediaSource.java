/* Stand-in for ExoPlayer 2.9's ExtractorMediaSource: one clip of MediaSource.CLIP_MS; reads nothing. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {

    @Override
    public long getDurationMs() {
        return CLIP_MS;
    }

    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        /**
         * The uri is ignored, so every source made here is the same fixed clip.
         */
        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource();
        }
    }
}
