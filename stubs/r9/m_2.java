// Stand-in for ExoPlayer 2's DataSpec (shrunk name r9.m_2), which the registry does not serve: where
// a data source reads from. The app builds it with all ten arguments; the stand-in keeps those its
// own data sources use.
package r9;

import android.net.Uri;

import java.util.Map;

public final class m_2 {
    public final Uri uri;
    public final Map<String, String> httpHeaders;
    /** The byte to start reading at. */
    public final long position;
    /** How many bytes to read, or -1 for all up to the end. */
    public final long length;
    /** A key for the cache, or null to key by the URI. */
    public final String key;

    public m_2(Uri uri, long uriPositionOffset, int httpMethod, byte[] httpBody,
               Map<String, String> httpHeaders, long position, long length, String key, int flags,
               Object customData) {
        this.uri = uri;
        this.httpHeaders = httpHeaders;
        this.position = position;
        this.length = length;
        this.key = key;
    }
}
