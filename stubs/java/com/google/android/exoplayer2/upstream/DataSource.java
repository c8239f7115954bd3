/* Stand-in for ExoPlayer 2.9's DataSource: the type and its Factory type only. */
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
