/* Stand-in for ExoPlayer 2.9's Util: the SDK level and a user-agent string. */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    public static String getUserAgent(Context context, String applicationName) {
        // Unlike ExoPlayer, this leaves out the app's version name and the library's own tag.
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
