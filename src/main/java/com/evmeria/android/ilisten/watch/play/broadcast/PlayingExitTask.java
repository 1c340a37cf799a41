/*
 * Coroutine body launched after an exit_app_playing broadcast; its only effect is
 * ExitAppHelper.exitIfAllowed, which on API 21 and up cancels a pending exit job when exit is
 * enabled.
 */
package com.evmeria.android.ilisten.watch.play.broadcast;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.evmeria.android.ilisten.watch.play.broadcast.ExitAppBroadCastReceiver$onReceive$4", f = "ExitAppBroadCastReceiver.kt", l = {}, m = "invokeSuspend")
public final class PlayingExitTask extends SuspendLambda implements Function2<Object, Object, Object> {

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh instance and runs it at once with Unit as the resumed result; the scope
        // argument is ignored.
        return new PlayingExitTask((Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure result before any work is done.
        ResultKt.throwOnFailure(result);
        ExitAppBroadCastReceiver.ExitAppHelper.exitIfAllowed();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new PlayingExitTask((Continuation) completion);
    }

    public PlayingExitTask(Continuation<? super PlayingExitTask> completion) {
        // Arity 2 matches the Function2 this class implements.
        super(2, (Continuation) completion);
    }
}
