/*
 * Configures Glide when it starts. applyOptions builds the disk cache, an optional memory cache
 * and default decode options from ImageLoader.INSTANCE.config, and keeps built-in defaults when
 * that config is null. registerComponents routes GlideUrl loading through an OkHttp client built
 * with SslConfig's socket factory and trust manager.
 */
package com.seldatra.android.imageloader.glide;

import android.app.ActivityManager;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import com.bumptech.glide.module.AppGlideModule;

import java.io.File;
import java.io.InputStream;

import com.bumptech.glide.request.RequestOptions;

import okhttp3.OkHttpClient;

import ssl.SslConfig;

import com.bumptech.glide.load.DecodeFormat;

import imageloader.ImageLoader;
import imageloader.LoaderConfig;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

/**
 * Glide模块配置
 */
public class ImageLoaderGlideModule extends AppGlideModule {

    /**
     * 解析配置
     *
     * @param context via host app
     * @param builder config
     */
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // The default disk cache directory is "image" under the external cache dir; a non-empty
        // cacheKey replaces it.
        File cacheDir = new File(context.getExternalCacheDir(), "image");
        // 50 * 1048576 = 52,428,800 bytes, a 50 MiB default disk cache.
        long cacheSize = 50 * 1048576L;
        // -1 means no custom memory cache. Only a positive value is applied in the check further
        // down.
        long memoryCacheSize = -1L;
        // Null keeps Glide's own decode format; only the low-memory paths below set RGB_565.
        DecodeFormat decodeFormat = null;

        LoaderConfig imageLoaderConfig = ImageLoader.INSTANCE.config;
        if (imageLoaderConfig != null) {
            // 解析磁盘缓存
            String key = imageLoaderConfig.cacheKey;
            if (key != null && !key.equals("")) {
                // A non-empty cacheKey is used directly as the disk cache directory path.
                cacheDir = new File(key);
            }
            // A size of 0 or less keeps the default, so size 0 gives 52,428,800 bytes.
            cacheSize = (imageLoaderConfig.size > 0L) ? imageLoaderConfig.size : cacheSize;
            // The config's duration value is used as the memory cache byte size. A non-positive
            // value leaves -1, so Glide's default memory cache stays.
            memoryCacheSize = (imageLoaderConfig.duration > 0L) ? imageLoaderConfig.duration : memoryCacheSize;
            // 解析内存
            if (imageLoaderConfig.enabled) {
                decodeFormat = DecodeFormat.PREFER_RGB_565;
            } else {
                // If the service is unavailable, memoryInfo stays null and the format stays at
                // Glide's default.
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memoryInfo = null;
                if (activityManager != null) {
                    memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                }
                if (memoryInfo != null && memoryInfo.lowMemory) {
                    decodeFormat = DecodeFormat.PREFER_RGB_565;
                }
            }
        }
        // 磁盘缓存
        builder.setDiskCache(new DiskLruCacheFactory(cacheDir.getAbsolutePath(), cacheSize));
        // 内存缓存
        if (memoryCacheSize > 0) {
            builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        }
        // 内存优化
        if (decodeFormat != null) {
            // RGB_565 is set with hardware bitmaps disallowed, and applied as the default options
            // for every request.
            RequestOptions requestOptions = new RequestOptions()
                    .format(decodeFormat).disallowHardwareConfig();
            builder.setDefaultRequestOptions(requestOptions);
        }
    }

    /**
     * Allows to apply various custom configuration changes
     * to well-known interfaces via the given {@link Registry} instance.
     *
     * @param context  via host app
     * @param glide    the {@link Glide}
     * @param registry the {@link Registry}
     */
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        // 证书配置
        SslConfig.Params sslParams = SslConfig.params();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(sslParams.socketFactory, sslParams.trustManager)
                .build();
        // This replaces Glide's stock GlideUrl-to-InputStream loader, so every URL image load goes
        // through this client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }
    
}
