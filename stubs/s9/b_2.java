// Stand-in for ExoPlayer 2's CacheDataSink (shrunk name s9.b_2), which the registry does not serve:
// writes the bytes read from upstream into a cache part file. a_2 is its exception, which
// app.media.Rc4DataSource names.
package s9;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class b_2 {
    private final File file;
    private OutputStream out;

    public b_2(File file) {
        this.file = file;
    }

    public void write(byte[] buffer, int offset, int length) throws a_2 {
        try {
            if (out == null) {
                out = new FileOutputStream(file);
            }
            out.write(buffer, offset, length);
        } catch (IOException e) {
            throw new a_2(e);
        }
    }

    /** Closes the file; returns it for committing. */
    public File close() throws a_2 {
        try {
            if (out == null) {
                out = new FileOutputStream(file);
            }
            out.close();
            return file;
        } catch (IOException e) {
            throw new a_2(e);
        }
    }

    /** Drops a part that was not read to its end. */
    public void discard() {
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException ignored) {
        }
        file.delete();
    }

    public static final class a_2 extends IOException {
        public a_2(IOException cause) {
            super(cause);
        }
    }
}
