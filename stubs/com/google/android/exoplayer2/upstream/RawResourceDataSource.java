// Stand-in for ExoPlayer 2's RawResourceDataSource (real name, com.google.android.exoplayer2.upstream),
// which the registry does not serve: reads a rawresource:///<id> URI from the app's raw resources.
// Its exception is the one app.media.Rc4DataSource names.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import r9.StreamDataSource;

public final class RawResourceDataSource extends StreamDataSource {
    private final Context context;

    public RawResourceDataSource(Context context) {
        this.context = context;
    }

    @Override
    protected InputStream openStream(Uri uri) throws IOException {
        try {
            int id = Integer.parseInt(uri.getLastPathSegment());
            return context.getResources().openRawResource(id);
        } catch (RuntimeException e) {
            throw new RawResourceDataSourceException("Not a raw resource: " + uri);
        }
    }

    @Override
    protected IOException wrap(IOException e) {
        return e instanceof RawResourceDataSourceException ? e : new RawResourceDataSourceException(e.toString());
    }

    public static final class RawResourceDataSourceException extends IOException {
        public RawResourceDataSourceException(String message) {
            super(message);
        }
    }
}
