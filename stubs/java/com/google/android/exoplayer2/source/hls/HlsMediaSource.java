/* Stand-in for ExoPlayer 2.9's HlsMediaSource: one clip of MediaSource.CLIP_MS; fetches nothing. */
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource implements MediaSource {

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
        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource();
        }
    }
}
