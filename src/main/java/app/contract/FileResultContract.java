/*
 * Holds a file path and a last-modified time that starts at 0, and reports File as its result type
 * through H.
 */
package app.contract;

import androidx.activity.result.c_2;

import java.io.File;
import java.lang.reflect.Type;

public abstract class FileResultContract extends c_2<File> {
    public long lastModified = 0;
    public final String filePath;

    public FileResultContract(String filePath) {
        this.filePath = filePath;
        this.lastModified = 0;
    }

    @Override
    public final Type H() {
        return File.class;
    }
}
