// Stand-in for ExoPlayer 2's AssetDataSource (shrunk name r9.c_2), which the registry does not
// serve: reads an asset:///path (or /android_asset/path) URI from the app's assets. Its exception
// a_2 is the one app.media.Rc4DataSource names.
package r9;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class c_2 extends StreamDataSource {
    private final Context context;

    public c_2(Context context) {
        this.context = context;
    }

    @Override
    protected InputStream openStream(Uri uri) throws IOException {
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (path.startsWith("/android_asset/")) {
            path = path.substring(15);
        } else if (path.startsWith("/")) {
            path = path.substring(1);
        }
        return context.getAssets().open(path);
    }

    @Override
    protected IOException wrap(IOException e) {
        return e instanceof a_2 ? e : new a_2(e);
    }

    public static final class a_2 extends IOException {
        public a_2(IOException cause) {
            super(cause);
        }
    }
}
