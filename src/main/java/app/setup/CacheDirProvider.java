/*
 * Resolves a named cache folder, preferring external cache storage and creating the folder on
 * demand.
 */
package app.setup;

import app.core.AppGlobals;

import cache.CacheDirFactory;

import java.io.File;

public final class CacheDirProvider implements CacheDirFactory {
    @Override
    public final File getDirectory(String folderName) {
        File externalCacheDir = AppGlobals.getApplication().getExternalCacheDir();
        // The external cache directory is null when unavailable, so this falls back to the
        // internal cache.
        if (externalCacheDir == null) {
            externalCacheDir = AppGlobals.getApplication().getCacheDir();
        }
        File file = new File(externalCacheDir, folderName);
        if (!file.exists()) {
            // mkdirs also creates missing parents, so a name like "img/thumbs" yields both levels.
            file.mkdirs();
        }
        return file;
    }
}
