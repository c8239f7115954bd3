/*
 * Stand-in for ExoPlayer 2.9's RawResourceDataSource: open() really opens the raw resource named by
 * a "rawresource:///<id>" address and returns its length in bytes; close() ends the open, after
 * which getUri() is null.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class RawResourceDataSource implements DataSource {

    public static final class RawResourceDataSourceException extends IOException {
        public RawResourceDataSourceException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static Uri buildRawResourceUri(int rawResourceId) {
        return Uri.parse("rawresource:///" + rawResourceId);
    }

    private final Resources resources;
    private Uri uri;

    public RawResourceDataSource(Context context) {
        this.resources = context.getResources();
    }

    public long open(DataSpec dataSpec) throws RawResourceDataSourceException {
        uri = dataSpec.uri;
        // The resource is read to its end only to count bytes and then closed, unlike ExoPlayer,
        // which keeps it open for read().
        try (InputStream in = resources.openRawResource(Integer.parseInt(uri.getLastPathSegment()))) {
            long length = 0;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                length += n;
            }
            return length;
        } catch (NumberFormatException | Resources.NotFoundException | IOException e) {
            throw new RawResourceDataSourceException("cannot open " + uri, e);
        }
    }

    public Uri getUri() {
        return uri;
    }

    public void close() {
        uri = null;
    }
}
