// Stand-in for ExoPlayer 2's ExtractorsFactory (shrunk name z8.i_2), which the registry does not
// serve: gives the extractors to try on a media, f() in general, b(uri, headers) for one URI.
package z8;

import android.net.Uri;

import java.util.Map;

public interface i_2 {
    f_2[] f();

    default f_2[] b(Uri uri, Map responseHeaders) {
        return f();
    }
}
