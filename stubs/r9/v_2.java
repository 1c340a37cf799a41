// Stand-in for ExoPlayer 2's FileDataSource (shrunk name r9.v_2), which the registry does not
// serve: reads a local file. After opening, f holds the file's URI (the app reads it); b_2 is its
// exception.
package r9;

import android.net.Uri;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class v_2 implements j_2 {
    public Uri f;
    private RandomAccessFile file;
    private long remaining;

    public v_2() {
    }

    @Override
    public long a(m_2 dataSpec) throws b_2 {
        closeQuietly();
        try {
            String path = dataSpec.uri.getPath();
            // A URI with no path is opened by its whole string here, whereas ExoPlayer's
            // FileDataSource requires a path.
            file = new RandomAccessFile(path == null ? dataSpec.uri.toString() : path, "r");
            file.seek(dataSpec.position);
            remaining = dataSpec.length == -1 ? file.length() - dataSpec.position : dataSpec.length;
            if (remaining < 0) {
                throw new java.io.EOFException();
            }
        } catch (IOException e) {
            closeQuietly();
            throw new b_2(e);
        }
        f = dataSpec.uri;
        return remaining;
    }

    @Override
    public Uri i() {
        return f;
    }

    @Override
    public Map<String, List<String>> d() {
        return Collections.emptyMap();
    }

    /**
     * The transfer listener is ignored in this stub, whereas ExoPlayer's FileDataSource reports
     * each transfer to it.
     */
    @Override
    public void h(f0_2 transferListener) {
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws b_2 {
        if (remaining == 0) {
            return -1;
        }
        try {
            int n = file.read(buffer, offset, (int) Math.min(readLength, remaining));
            if (n > 0) {
                remaining -= n;
            }
            return n < 0 ? -1 : n;
        } catch (IOException e) {
            throw new b_2(e);
        }
    }

    @Override
    public void close() throws b_2 {
        f = null;
        RandomAccessFile open = file;
        file = null;
        if (open != null) {
            try {
                open.close();
            } catch (IOException e) {
                throw new b_2(e);
            }
        }
    }

    private void closeQuietly() {
        try {
            close();
        } catch (b_2 ignored) {
        }
    }

    public static final class b_2 extends IOException {
        public b_2(IOException cause) {
            super(cause);
        }
    }
}
