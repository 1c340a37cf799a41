// Stand-in for ExoPlayer 2's LeastRecentlyUsedCacheEvictor (shrunk name s9.m_2), which the registry
// does not serve: keeps a cache folder under a size, dropping the files used longest ago.
package s9;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public final class m_2 {
    private final long maxBytes;

    public m_2(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    /** Deletes the least recently used complete files of dir until the rest fit. */
    void trim(File dir) {
        File[] files = dir.listFiles((d, name) -> name.endsWith(o_2.COMPLETE_SUFFIX));
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length && total > maxBytes; i++) {
            long length = files[i].length();
            if (files[i].delete()) {
                total -= length;
            }
        }
    }
}
