// Part of the stand-in for ExoPlayer 2 (its DefaultHttpDataSource, not named by the app): reads an
// http(s) URI through HttpURLConnection, asking for the spec's range; failures are y_2 and z_2.
package r9;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class HttpDataSource implements j_2 {
    private static final int TIMEOUT_MS = 8000;

    private final String userAgent;
    private HttpURLConnection connection;
    private InputStream stream;
    private Uri uri;
    private long remaining;

    public HttpDataSource(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public long a(m_2 dataSpec) throws y_2 {
        uri = dataSpec.uri;
        int code;
        try {
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("User-Agent", userAgent);
            if (dataSpec.httpHeaders != null) {
                for (Map.Entry<String, String> header : dataSpec.httpHeaders.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (dataSpec.position != 0 || dataSpec.length != -1) {
                String end = dataSpec.length == -1 ? "" : String.valueOf(dataSpec.position + dataSpec.length - 1);
                connection.setRequestProperty("Range", "bytes=" + dataSpec.position + "-" + end);
            }
            code = connection.getResponseCode();
        } catch (IOException e) {
            closeConnection();
            throw new y_2("Unable to connect to " + uri, e, y_2.TYPE_OPEN);
        }
        if (code < 200 || code > 299) {
            String message = connection.getHeaderField(null);
            closeConnection();
            throw new z_2(code, message == null ? "" : message);
        }
        try {
            stream = connection.getInputStream();
        } catch (IOException e) {
            closeConnection();
            throw new y_2("Unable to read " + uri, e, y_2.TYPE_OPEN);
        }
        // If the server ignores the Range header and answers 200, reading starts at byte 0 here,
        // whereas ExoPlayer's DefaultHttpDataSource skips to dataSpec.position in that case.
        long contentLength = connection.getContentLengthLong();
        remaining = dataSpec.length != -1 ? dataSpec.length : contentLength;
        return remaining;
    }

    @Override
    public Uri i() {
        return uri;
    }

    @Override
    public Map<String, List<String>> d() {
        return connection == null ? Collections.<String, List<String>>emptyMap() : connection.getHeaderFields();
    }

    /**
     * The transfer listener is ignored in this stub, whereas ExoPlayer's DefaultHttpDataSource
     * reports each transfer to it.
     */
    @Override
    public void h(f0_2 transferListener) {
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws y_2 {
        if (remaining == 0) {
            return -1;
        }
        int toRead = remaining < 0 ? readLength : (int) Math.min(readLength, remaining);
        try {
            int n = stream.read(buffer, offset, toRead);
            if (n > 0 && remaining > 0) {
                remaining -= n;
            }
            return n < 0 ? -1 : n;
        } catch (IOException e) {
            throw new y_2("Read failed: " + uri, e, y_2.TYPE_READ);
        }
    }

    @Override
    public void close() throws y_2 {
        InputStream open = stream;
        stream = null;
        try {
            if (open != null) {
                open.close();
            }
        } catch (IOException e) {
            throw new y_2("Close failed: " + uri, e, y_2.TYPE_CLOSE);
        } finally {
            closeConnection();
            uri = null;
        }
    }

    private void closeConnection() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
