/* Stand-in for ExoPlayer 2.9's ExoPlaybackException: the stand-in player never fails, so none is made. */
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {
    public static final int TYPE_SOURCE = 0;

    public int type;

    /**
     * Casts the cause without checking type, unlike ExoPlayer, which first requires TYPE_SOURCE.
     */
    public IOException getSourceException() {
        return (IOException) getCause();
    }
}
