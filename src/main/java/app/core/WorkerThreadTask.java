/*
 * Wraps one Runnable as a two-argument suspend lambda, in the same shape as DiskIoTask. invoke
 * takes a CoroutineScope and a Continuation, clones itself through create with the scope stored,
 * and runs the clone's invokeSuspend.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.seldatra.android.AppExecutors$sWorkerThreadExecutor$1$1", f = "AppExecutors.kt", l = {}, m = "invokeSuspend")
public final class WorkerThreadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final Runnable runnable;

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure; otherwise the Runnable runs inline
        // and any exception it throws propagates to the coroutine.
        ResultKt.throwOnFailure(obj);
        this.runnable.run();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WorkerThreadTask) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public WorkerThreadTask(Runnable runnable, Continuation continuation) {
        super(2, continuation);
        this.runnable = runnable;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Each launch gets its own instance, so the template's scope field stays unset.
        WorkerThreadTask workerThreadTask = new WorkerThreadTask(this.runnable, completion);
        workerThreadTask.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) workerThreadTask;
    }
}
