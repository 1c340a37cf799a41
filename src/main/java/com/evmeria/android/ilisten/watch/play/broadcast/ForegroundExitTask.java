/*
 * Coroutine body launched for exit_app_foreground broadcasts: it calls ExitAppHelper.exitIfAllowed
 * only when the receiver's foreground flag is true at the moment it runs, and otherwise does
 * nothing.
 */
package com.evmeria.android.ilisten.watch.play.broadcast;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.evmeria.android.ilisten.watch.play.broadcast.ExitAppBroadCastReceiver$onReceive$3", f = "ExitAppBroadCastReceiver.kt", l = {}, m = "invokeSuspend")
public final class ForegroundExitTask extends SuspendLambda implements Function2<Object, Object, Object> {

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds the instance directly rather than through create and runs its body at once with
        // Unit; the scope argument is unused.
        return new ForegroundExitTask((Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Reads the static flag when the task runs, not the extra that launched it, so a newer
        // foreground broadcast wins.
        if (ExitAppBroadCastReceiver.foreground) {
            ExitAppBroadCastReceiver.ExitAppHelper.exitIfAllowed();
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ForegroundExitTask((Continuation) completion);
    }

    public ForegroundExitTask(Continuation<? super ForegroundExitTask> completion) {
        super(2, (Continuation) completion);
    }
}
