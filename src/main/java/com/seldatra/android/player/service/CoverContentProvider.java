/*
 * Serves cached cover image files read-only through a content provider. openFile accepts only
 * paths under /cover/ with no ".." segment, maps them to a file in the image cache directory
 * through CoverFileResolver, and opens that file. Insert, query, getType, update and delete do
 * nothing and return null or 0.
 */
package com.seldatra.android.player.service;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.core.AppGlobals;

import java.io.File;
import java.io.FileNotFoundException;

import kotlin.jvm.internal.Intrinsics;

import cache.CacheDirFactory;

import kotlin.text.StringsKt;
import kotlin.text.StringsKt;

import imageloader.ImageLoader;

/**
 * 封面图
 */
public final class CoverContentProvider extends ContentProvider {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final boolean onCreate() {
        // No setup is needed, so creation always reports success.
        return true;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public final String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(mode, "mode");
        Context context = getContext();
        // With no attached context, no file is served and null is returned.
        if (context == null) {
            return null;
        }
        // 检查 URI 格式
        String uriPath = uri.getPath();
        // The match is case-sensitive, so "/cover/a.jpg" passes while "/covers/a.jpg" and
        // "/Cover/a.jpg" throw FileNotFoundException.
        boolean result = uriPath != null && StringsKt.startsWith(uriPath, Intrinsics.stringPlus("/cover", File.separator), false);
        if (!result) {
            throw new FileNotFoundException();
        }
        // Any ".." segment is rejected before resolving, so "/cover/../x" throws and the resolved
        // path cannot climb out of the cache directory.
        for (String segment : uriPath.split("/")) {
            if ("..".equals(segment)) {
                throw new FileNotFoundException(uriPath);
            }
        }

        // A missing file gives FileNotFoundException rather than an empty descriptor.
        File f = CoverFileResolver.resolveFile(uri);
        if (!f.exists()) {
            throw new FileNotFoundException(uri.getPath());
        }

        // The file is opened read-only whatever mode the caller asked for.
        int accessMode = ParcelFileDescriptor.MODE_READ_ONLY;
        return ParcelFileDescriptor.open(f, accessMode);
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }

    /**
     * 封面缓存文件信息
     */
    public static final class CoverFileResolver {

        /**
         * 获取文件对象
         */
        public static File resolveFile(Uri uri) {
            Intrinsics.checkNotNullParameter(uri, "<this>");
            String path = null;
            String uriPath = uri.getPath();
            if (uriPath != null) {
                // This "/cover" prefix is what gets swapped for the cache directory.
                String oldValue = Intrinsics.stringPlus(File.separator, "cover");
                // 根据配置的缓存目录或默认缓存目录，获取封面在本地的具体存储路径
                Object value = ImageLoader.INSTANCE.config.cacheKey;
                if (value == null) {
                    CacheDirFactory factory = AppGlobals.cacheFileProvider;
                    if (factory == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    value = factory.getDirectory("");
                }
                String newValue = value.toString();

                String replaced;
                Intrinsics.checkNotNullParameter(oldValue, "oldValue");
                Intrinsics.checkNotNullParameter(newValue, "newValue");
                // Only the first occurrence is replaced. With a directory of "/data/img", the path
                // "/cover/a.jpg" becomes "/data/img/a.jpg".
                int index = StringsKt.indexOf(uriPath, oldValue, 0, false);
                if (index < 0) {
                    // Without "/cover", the path is used unchanged; openFile never reaches this
                    // case because it checked the prefix first.
                    replaced = uriPath.toString();
                } else {
                    int length = oldValue.length() + index;
                    // This can only be true if adding the length to the index overflowed int.
                    if (length < index) {
                        throw new IndexOutOfBoundsException("End index (" + length + ") is less than start index (" + index + ").");
                    }

                    StringBuilder builder = new StringBuilder();
                    builder.append(uriPath, 0, index);
                    builder.append((CharSequence) newValue);
                    builder.append(uriPath, length, uriPath.length());
                    replaced = builder.toString();
                }
                path = replaced;
            }
            // If the URI has no path, path stays null and the File constructor throws
            // NullPointerException.
            return new File(path);
        }
    }
}
