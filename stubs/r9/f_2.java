// Stand-in for ExoPlayer 2's ContentDataSource (shrunk name r9.f_2), which the registry does not
// serve: reads a content:// URI through the ContentResolver. Its exception a_2 is the one
// app.media.Rc4DataSource names.
package r9;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class f_2 extends StreamDataSource {
    private final Context context;

    public f_2(Context context) {
        this.context = context;
    }

    @Override
    protected InputStream openStream(Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException("Could not open " + uri);
        }
        return in;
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
