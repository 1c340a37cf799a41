/*
 * Runs the stored Runnable once as a coroutine body. invoke makes a fresh instance with the same
 * task through create and runs it at once. invokeSuspend rethrows a failed resume result,
 * otherwise runs the task and returns Unit, never suspending.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that runs a Runnable once, on whatever dispatcher the caller launches it with
 * (the callers launch it on the main dispatcher).
 */
public final class MainThreadRunnableCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Runnable task;

    /**
     * Arity 2 matches Function2's scope and continuation parameters.
     */
    public MainThreadRunnableCoroutine(Runnable task, Continuation<? super MainThreadRunnableCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.task = task;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MainThreadRunnableCoroutine(this.task, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((MainThreadRunnableCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.task.run();
        return Unit.INSTANCE;
    }
}
