/* Stand-in for ExoPlayer 2.9's LoadControl: nothing is buffered, so it has nothing to decide. */
package com.google.android.exoplayer2;

public interface LoadControl {
}
