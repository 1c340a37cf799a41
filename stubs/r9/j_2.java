// Stand-in for ExoPlayer 2's DataSource (shrunk name r9.j_2), which the registry does not serve: a
// source of bytes that is opened at a DataSpec, read, and closed. The member names are the ones
// app.media.Rc4DataSource implements; close declares the failures that its close declares.
package r9;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface j_2 {
    /** Opens the source; returns the number of bytes that can be read, or -1 if not known. */
    long a(m_2 dataSpec) throws IOException;

    /** The URI of the open source, or null. */
    Uri i();

    /** The response headers of the open source (empty when it has none). */
    Map<String, List<String>> d();

    void h(f0_2 transferListener);

    /** Reads up to readLength bytes; returns -1 at the end. */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    /** Closes the source; the failures it may give are those of the stand-in's sources. */
    void close() throws RawResourceDataSource.RawResourceDataSourceException, c_2.a_2, f_2.a_2, v_2.b_2, y_2,
            s9.b_2.a_2;

    /** Builds data sources (ExoPlayer's DataSource.Factory). */
    interface a_2 {
        j_2 createDataSource();
    }
}
