/*
 * Maps a name to a File inside the app's cache directory. It prefers the external cache and falls
 * back to the internal one when getExternalCacheDir() returns null, for example when external
 * storage is unavailable.
 */
package app.core;

import android.content.Context;

import cache.CacheDirFactory;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class CacheFileFactory implements CacheDirFactory {
    @Override
    public final File getDirectory(String str) {
        Context context = AppGlobals.application;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mApplication");
            throw null;
        }

        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null) {
            Context appContext = AppGlobals.application;
            if (appContext != null) {
                externalCacheDir = appContext.getCacheDir();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                throw null;
            }
        }
        // Only the path is built; nothing is created on disk.
        return new File(externalCacheDir, str);
    }
}
