// Part of the stand-in for ExoPlayer 2 (its CacheDataSource, not named by the app): reads a key's
// cached file when there is one; otherwise reads upstream and, for a read from the start, writes
// what it reads into the cache, keeping it once the end is reached.
package s9;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import r9.c_2;
import r9.f0_2;
import r9.f_2;
import r9.j_2;
import r9.m_2;
import r9.v_2;
import r9.y_2;

/**
 * Reads a key's whole cached file if there is one, or else reads upstream and spools the bytes to
 * a part file, which read() commits at end of stream and close() discards.
 */
public final class CacheDataSource implements j_2 {
    private final o_2 cache;
    private final j_2 upstream;
    private j_2 current;
    private Uri uri;
    private String key;
    private b_2 sink;

    public CacheDataSource(o_2 cache, j_2 upstream) {
        this.cache = cache;
        this.upstream = upstream;
    }

    @Override
    public long a(m_2 dataSpec) throws IOException {
        uri = dataSpec.uri;
        key = dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();
        File cached = cache.isReleased() ? null : cache.completeFile(key);
        if (cached != null && cached.isFile()) {
            cached.setLastModified(System.currentTimeMillis());
            current = new v_2();
            return current.a(new m_2(Uri.fromFile(cached), 0L, 1, null, Collections.<String, String>emptyMap(),
                    dataSpec.position, dataSpec.length, null, 0, null));
        }
        current = upstream;
        long length = upstream.a(dataSpec);
        // Caches only reads from byte 0 of unknown length, unlike ExoPlayer's CacheDataSource,
        // which caches spans of any range.
        if (!cache.isReleased() && dataSpec.position == 0 && dataSpec.length == -1) {
            sink = new b_2(cache.partFile(key));
        }
        return length;
    }

    @Override
    public Uri i() {
        return uri;
    }

    @Override
    public Map<String, List<String>> d() {
        return current == upstream ? upstream.d() : Collections.<String, List<String>>emptyMap();
    }

    @Override
    public void h(f0_2 transferListener) {
        upstream.h(transferListener);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int n = current.read(buffer, offset, readLength);
        if (sink != null) {
            if (n > 0) {
                sink.write(buffer, offset, n);
            } else if (n == -1) {
                File part = sink.close();
                sink = null;
                cache.commit(part, key);
            }
        }
        return n;
    }

    @Override
    public void close() throws RawResourceDataSource.RawResourceDataSourceException, c_2.a_2, f_2.a_2, v_2.b_2,
            y_2, b_2.a_2 {
        uri = null;
        if (sink != null) {
            sink.discard();
            sink = null;
        }
        j_2 open = current;
        current = null;
        if (open != null) {
            open.close();
        }
    }
}
