/* Stand-in for ExoPlayer 2.9's BehindLiveWindowException: a type the player screen tests for. */
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {
}
