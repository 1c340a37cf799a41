/*
 * Coroutine body launched after SCREEN_ON; it runs ExitAppHelper.exitIfAllowed so that a pending
 * exit job is cancelled when exit is enabled on API 21 and up, and it schedules nothing.
 */
package com.evmeria.android.ilisten.watch.play.broadcast;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.evmeria.android.ilisten.watch.play.broadcast.ExitAppBroadCastReceiver$onReceive$2", f = "ExitAppBroadCastReceiver.kt", l = {}, m = "invokeSuspend")
public final class ScreenOnExitTask extends SuspendLambda implements Function2<Object, Object, Object> {

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh instance and runs its body at once with Unit; the scope argument is
        // unused.
        return new ScreenOnExitTask((Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure result before cancelling anything.
        ResultKt.throwOnFailure(result);
        ExitAppBroadCastReceiver.ExitAppHelper.exitIfAllowed();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // value is ignored; completion, which is null when onReceive builds the task, becomes the
        // parent continuation.
        return (Continuation<Unit>) (Continuation) new ScreenOnExitTask((Continuation) completion);
    }

    public ScreenOnExitTask(Continuation<? super ScreenOnExitTask> completion) {
        super(2, (Continuation) completion);
    }
}
