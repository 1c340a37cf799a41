package cache;

import java.io.File;

/**
 * Gives the cache folder of the given name (e.g. "image", "media").
 */
public interface CacheDirFactory {
    File getDirectory(String folderName);
}
