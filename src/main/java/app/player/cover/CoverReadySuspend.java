/*
 * Coroutine body run after a cover file has loaded. It turns the file path into a content uri
 * under the app's media provider authority and stores it on the item. When the service's cache
 * size is not negative, it decodes the image and caches a scaled copy. It then invokes onDone only
 * if the item is still the playlist's current one. A null file skips every step, onDone included,
 * so the session keeps its old metadata.
 */
package app.player.cover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import cache.CacheDirFactory;

import com.seldatra.android.player.service.AbsAudioPlayerService;
import com.seldatra.android.player.service.CoverContentProvider;

import app.core.AppGlobals;

import imageloader.ImageLoader;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import logging.Logger;

import media.MediaItem;

import kotlin.text.StringsKt;

@DebugMetadata(c = "com.seldatra.android.player.service.AbsAudioPlayerService$resolveCover$1$onReady$1", f = "AbsAudioPlayerService.kt", l = {}, m = "invokeSuspend")
public final class CoverReadySuspend extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final /* synthetic */ File $file;
    public final /* synthetic */ MediaItem $item;
    public final /* synthetic */ Function0<Unit> $onDone;
    public final /* synthetic */ AbsAudioPlayerService this$0;

    @Override /* kotlin.jvm.functions.Function2 */
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((CoverReadySuspend) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public CoverReadySuspend(File file, MediaItem mediaItem, AbsAudioPlayerService absAudioPlayerService, Function0<Unit> function0, Continuation<? super CoverReadySuspend> continuation) {
        super(2, (Continuation) continuation);
        this.$file = file;
        this.$item = mediaItem;
        this.this$0 = absAudioPlayerService;
        this.$onDone = function0;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CoverReadySuspend(this.$file, this.$item, this.this$0, this.$onDone, (Continuation) continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Uri uri;
        ResultKt.throwOnFailure(obj);
        Logger.log("DD_PLY_SERVICE", "cover::resolveCover, onReady", new Object[0]);
        File file = this.$file;
        if (file != null) {
            int code = CoverContentProvider.DEFAULT_FLAG;
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            imageLoader.config.getClass();
            AbsAudioPlayerService absAudioPlayerService = this.this$0;
            // Falls back to the application when the service is null; only getPackageName is used
            // from it.
            Context context = absAudioPlayerService == null ? AppGlobals.getApplication() : absAudioPlayerService;
            Uri.Builder builderAuthority = new Uri.Builder().scheme("content").authority(context.getPackageName() + ".media.provider");
            String path = file.getPath();
            Intrinsics.checkNotNullExpressionValue(path, "this.path");
            // The cache root is the loader config's cacheKey or, when that is null, the directory
            // the global cache factory returns for an empty name; a missing factory throws
            // NullPointerException.
            Object cacheDir = imageLoader.config.cacheKey;
            if (cacheDir == null) {
                CacheDirFactory factory = AppGlobals.cacheFileProvider;
                if (factory == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                cacheDir = factory.getDirectory("");
            }
            // Replaces the first case-sensitive match of the root with "cover". For example,
            // /data/cache/img/a.jpg under root /data/cache becomes cover/img/a.jpg, appended as
            // one encoded segment. A path without the root is appended unchanged.
            builderAuthority.appendPath(StringsKt.replaceFirst(path, cacheDir.toString(), "cover", false));
            uri = builderAuthority.build();
            // The uri is set on the item before any decoding, so it is kept even when the image
            // cannot be decoded.
            this.$item.uri = uri;
            // A negative cache size skips decoding and caching but still reaches the onDone check.
            if (this.this$0.getCacheSize() >= 0) {
                Bitmap bitmapDecodeFile = BitmapFactory.decodeFile(file.getPath());
                // decodeFile returns null for a file it cannot decode, and caching is then skipped.
                if (bitmapDecodeFile != null) {
                int size = this.this$0.getCacheSize();
                // Scales to a square of getCacheSize pixels per side without filtering, ignoring
                // the aspect ratio; for example, 400x300 at size 128 becomes 128x128.
                Bitmap bitmapCreateScaledBitmap = Bitmap.createScaledBitmap(bitmapDecodeFile, size, size, false);
                this.$item.coverBitmap = bitmapCreateScaledBitmap;
                // The cache entry is keyed by the item id, the same id later compared against the
                // current item.
                this.this$0.bitmapCache.put(this.$item.id, bitmapCreateScaledBitmap);
                Logger.log("DD_PLY_SERVICE", "cover::resolveCover, scaled, " + this.$item.id, new Object[0]);
                }
            }
            String str = this.$item.id;
            MediaItem current = AbsAudioPlayerService.playlist.getCurrent();
            // Runs onDone only for the item that is still current, so a stale load never
            // republishes metadata over a newer item.
            if (Intrinsics.areEqual(str, current != null ? current.id : null)) {
                this.$onDone.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
