/*
 * A coroutine body that asks the active PrepareAudioManager task to load the audio at the index it
 * was built with, and does nothing when no task is current; it has no suspension points and runs
 * straight to completion.
 */
package player;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.evmeria.android.ilisten.watch.play.PrepareAudioManager$refreshAudioInfo$2", f = "PrepareAudioManager.kt", l = {}, m = "invokeSuspend")
public final class PlayerNotifyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int index;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke first builds a fresh copy through create and runs that copy, so one instance can
        // be launched more than once with the same index.
        return ((PlayerNotifyCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public PlayerNotifyCoroutine(int i, Continuation<? super PlayerNotifyCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.index = i;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PlayerNotifyCoroutine(this.index, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        PrepareAudioManager.AudioTask audioTask = PrepareAudioManager.currentTask;
        if (audioTask != null) {
            audioTask.loadAudio(this.index);
        }
        return Unit.INSTANCE;
    }
}
