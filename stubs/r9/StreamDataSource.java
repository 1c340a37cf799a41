// Part of the stand-in for ExoPlayer 2 (not named by the app): the shared body of the stand-in's
// data sources that read an InputStream (assets, content URIs, raw resources). Each subclass opens
// the stream and names its own exception.
package r9;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class StreamDataSource implements j_2 {
    private Uri uri;
    private InputStream stream;
    private long remaining;

    protected abstract InputStream openStream(Uri uri) throws IOException;

    protected abstract IOException wrap(IOException e);

    @Override
    public long a(m_2 dataSpec) throws IOException {
        try {
            uri = dataSpec.uri;
            stream = openStream(uri);
            long skipped = 0;
            while (skipped < dataSpec.position) {
                long n = stream.skip(dataSpec.position - skipped);
                if (n <= 0) {
                    throw new java.io.EOFException();
                }
                skipped += n;
            }
            remaining = dataSpec.length;
            return dataSpec.length;
        } catch (IOException e) {
            throw wrap(e);
        }
    }

    @Override
    public Uri i() {
        return uri;
    }

    @Override
    public Map<String, List<String>> d() {
        return Collections.emptyMap();
    }

    @Override
    public void h(f0_2 transferListener) {
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (remaining == 0) {
            return -1;
        }
        int toRead = remaining < 0 ? readLength : (int) Math.min(readLength, remaining);
        int n;
        try {
            n = stream.read(buffer, offset, toRead);
        } catch (IOException e) {
            throw wrap(e);
        }
        if (n > 0 && remaining > 0) {
            remaining -= n;
        }
        return n < 0 ? -1 : n;
    }

    /** Closes the stream; a failure to close a read-only stream loses nothing, so it is dropped. */
    @Override
    public void close() {
        uri = null;
        InputStream s = stream;
        stream = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
