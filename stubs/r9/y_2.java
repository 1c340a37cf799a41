// Stand-in for ExoPlayer 2's HttpDataSource.HttpDataSourceException (shrunk name r9.y_2), which the
// registry does not serve: an HTTP failure; a tells when it happened (1 open, 2 read, 3 close), which
// the app's player reads.
package r9;

import java.io.IOException;

public class y_2 extends IOException {
    public static final int TYPE_OPEN = 1;
    public static final int TYPE_READ = 2;
    public static final int TYPE_CLOSE = 3;

    public final int a;

    public y_2(String message, IOException cause, int type) {
        super(message, cause);
        this.a = type;
    }
}
