// Stand-in for ExoPlayer 2's DataSourceInputStream (shrunk name r9.l_2), which the registry does
// not serve: an InputStream over a data source that opens it once, at the first read. The app's
// Rc4DataSource opens it itself through the fields a (the source), b (the spec) and d (opened).
package r9;

import java.io.IOException;
import java.io.InputStream;

public final class l_2 extends InputStream {
    public final j_2 a;
    public final m_2 b;
    public boolean d;
    private boolean closed;
    private final byte[] single = new byte[1];

    public l_2(j_2 dataSource, m_2 dataSpec) {
        this.a = dataSource;
        this.b = dataSpec;
    }

    private void openOnce() throws IOException {
        if (!d) {
            a.a(b);
            d = true;
        }
    }

    @Override
    public int read() throws IOException {
        int n = read(single, 0, 1);
        return n == -1 ? -1 : single[0] & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (closed) {
            throw new IOException("closed");
        }
        openOnce();
        return a.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (!closed) {
            a.close();
            closed = true;
        }
    }
}
