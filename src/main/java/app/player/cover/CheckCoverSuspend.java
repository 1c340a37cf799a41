/*
 * Coroutine body that decides whether an item's cover must be fetched and, if so, starts an image
 * load handled by CoverLoadCallback. When the flag is false and the item already has a uri whose
 * cover file exists, it returns at once. Otherwise it builds a callback that pushes the item's
 * metadata to the media session and hands it, with the item and service, to the loader.
 * CoverLoadCallback then launches CoverReadySuspend or CoverFailedSuspend, which invoke that
 * callback only if the item is still the playlist's current one.
 */
package app.player.cover;

import android.net.Uri;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.seldatra.android.player.service.AbsAudioPlayerService;
import com.seldatra.android.player.service.CoverContentProvider;

import app.audio.PlaylistNavigator;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;

import media.MediaItem;

@DebugMetadata(c = "com.seldatra.android.player.service.AbsAudioPlayerService$checkCover$2", f = "AbsAudioPlayerService.kt", l = {}, m = "invokeSuspend")
public final class CheckCoverSuspend extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final /* synthetic */ MediaItem $item;
    public final /* synthetic */ Ref.BooleanRef $state;
    public final /* synthetic */ AbsAudioPlayerService this$0;

    @Override /* kotlin.jvm.functions.Function2 */
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Builds a fresh instance bound to the given continuation and runs it with Unit, so each
        // call starts from the captured flag, item and service.
        return ((CheckCoverSuspend) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public CheckCoverSuspend(Ref.BooleanRef booleanRef, MediaItem mediaItem, AbsAudioPlayerService absAudioPlayerService, Continuation<? super CheckCoverSuspend> continuation) {
        super(2, (Continuation) continuation);
        this.$state = booleanRef;
        this.$item = mediaItem;
        this.this$0 = absAudioPlayerService;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Copies the captured flag, item and service into a new instance; the scope argument is
        // not kept.
        return (Continuation<Unit>) (Continuation) new CheckCoverSuspend(this.$state, this.$item, this.this$0, (Continuation) continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure carried in the resumed value before any work starts.
        ResultKt.throwOnFailure(obj);
        // Unless the flag is set, an already stored cover file is kept as it is.
        if (!this.$state.element) {
            Uri uri = this.$item.uri;
            // An item with a null uri always goes on to loading, even when the flag is false.
            if (uri != null) {
                int code = CoverContentProvider.DEFAULT_FLAG;
                // Example: the flag is false and the resolved file exists, so the method returns
                // with no load and no metadata update.
                if (CoverContentProvider.CoverFileResolver.resolveFile(uri).exists()) {
                    return Unit.INSTANCE;
                }
            }
        }
        final AbsAudioPlayerService g = this.this$0;
        final MediaItem f1 = this.$item;
        // Publishes the item's metadata to the media session.
        Function0<Unit> function0 = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                MediaMetadataCompat.Builder builder = f1.toMetadataBuilder();
                AbsAudioPlayerService absAudioPlayerService = g;
                try {
                    MediaSessionCompat mediaSessionCompat = absAudioPlayerService.mSession;
                    // A null session throws the Kotlin uninitialized-property exception, which the
                    // catch below prints, so a failed publish does not propagate to whoever
                    // invokes the callback.
                    if (mediaSessionCompat == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSession");
                        throw null;
                    }
                    MediaMetadataCompat mediaMetadataCompat = builder.build();
                    mediaSessionCompat.setMetadata(mediaMetadataCompat);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                return Unit.INSTANCE;
            }
        };
        PlaylistNavigator playlistNavigator = AbsAudioPlayerService.playlist;
        g.getClass();
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        // The request loads the chapter's cover url (an item with none fails to the plain
        // metadata); the bitmap cache is keyed by the item's mediaId.
        ImageRequest.ImageRequestBuilder requestBuilder = new ImageRequest.ImageRequestBuilder(f1 instanceof app.story.ChapterMedia ? ((app.story.ChapterMedia) f1).coverUrl : null);
        // The service goes to the callback as well, because CoverReadySuspend uses it as a
        // context, for its cache size and for its bitmap cache.
        CoverLoadCallback callback = new CoverLoadCallback(f1, g, function0);
        ImageRequest imageRequest = new ImageRequest(requestBuilder);
        // Returns as soon as the load is started; the outcome arrives later through the callback's
        // onSuccess or onFailure.
        ImageLoader.INSTANCE.engine.loadInto(callback, imageRequest);
        return Unit.INSTANCE;
    }
}
