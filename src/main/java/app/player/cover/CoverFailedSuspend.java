/*
 * Coroutine body launched on the IO dispatcher when a cover load fails. It logs the failure and
 * then invokes onDone, the metadata-publishing callback, only if the failed item's id matches the
 * playlist's current item id. An item that stopped being current while its cover was loading
 * therefore leaves the session untouched, so it cannot overwrite a newer item's metadata.
 */
package app.player.cover;

import com.seldatra.android.player.service.AbsAudioPlayerService;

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

@DebugMetadata(c = "com.seldatra.android.player.service.AbsAudioPlayerService$resolveCover$1$onFailed$1", f = "AbsAudioPlayerService.kt", l = {}, m = "invokeSuspend")
public final class CoverFailedSuspend extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final /* synthetic */ MediaItem $item;
    public final /* synthetic */ Function0<Unit> $onDone;

    @Override /* kotlin.jvm.functions.Function2 */
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Creates a fresh instance bound to the continuation and runs it with Unit as the resumed
        // value.
        return ((CoverFailedSuspend) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public CoverFailedSuspend(MediaItem mediaItem, Function0<Unit> function0, Continuation<? super CoverFailedSuspend> continuation) {
        super(2, (Continuation) continuation);
        this.$item = mediaItem;
        this.$onDone = function0;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Copies the captured item and onDone into a new instance; the scope argument is dropped.
        return (Continuation<Unit>) (Continuation) new CoverFailedSuspend(this.$item, this.$onDone, (Continuation) continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure carried in the resumed value before logging.
        ResultKt.throwOnFailure(obj);
        Logger.log("DD_PLY_SERVICE", "cover::resolveCover, onFailed", new Object[0]);
        String str = this.$item.id;
        MediaItem current = AbsAudioPlayerService.playlist.getCurrent();
        // With no current item the comparison is against null, so onDone then runs only if the
        // failed item's id is also null.
        if (Intrinsics.areEqual(str, current != null ? current.id : null)) {
            this.$onDone.invoke();
        }
        return Unit.INSTANCE;
    }
}
