/* Stand-in for ExoPlayer 2.9's DefaultDataSourceFactory: the stand-in sources read nothing through it. */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
