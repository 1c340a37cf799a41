// Part of the stand-in for ExoPlayer 2 (its DefaultDataSource, not named by the app): picks the
// source for a URI's scheme (no scheme or file: v_2; asset: c_2; content: f_2; rawresource:
// RawResourceDataSource; anything else: HTTP) and hands every call on to it.
package r9;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Every scheme other than those above goes to HTTP here, including data:, udp and rtmp, which
 * ExoPlayer's DefaultDataSource sends to their own sources.
 */
public final class DefaultDataSource implements j_2 {
    private final Context context;
    private final String userAgent;
    private j_2 current;

    public DefaultDataSource(Context context, String userAgent) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.userAgent = userAgent;
    }

    @Override
    public long a(m_2 dataSpec) throws IOException {
        String scheme = dataSpec.uri.getScheme();
        if (scheme == null || scheme.isEmpty() || "file".equals(scheme)) {
            String path = dataSpec.uri.getPath();
            current = path != null && path.startsWith("/android_asset/") ? new c_2(context) : new v_2();
        } else if ("asset".equals(scheme)) {
            current = new c_2(context);
        } else if ("content".equals(scheme)) {
            current = new f_2(context);
        } else if ("rawresource".equals(scheme)) {
            current = new RawResourceDataSource(context);
        } else {
            current = new HttpDataSource(userAgent);
        }
        return current.a(dataSpec);
    }

    @Override
    public Uri i() {
        return current == null ? null : current.i();
    }

    @Override
    public Map<String, List<String>> d() {
        return current == null ? Collections.<String, List<String>>emptyMap() : current.d();
    }

    /**
     * The transfer listener is dropped in this stub, whereas ExoPlayer's DefaultDataSource hands
     * it on to each source it may open.
     */
    @Override
    public void h(f0_2 transferListener) {
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return current.read(buffer, offset, readLength);
    }

    @Override
    public void close() throws RawResourceDataSource.RawResourceDataSourceException, c_2.a_2, f_2.a_2, v_2.b_2,
            y_2, s9.b_2.a_2 {
        j_2 open = current;
        current = null;
        if (open != null) {
            open.close();
        }
    }
}
