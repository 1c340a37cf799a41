/*
 * Coroutine body that runs a single Runnable. invoke builds a fresh instance bound to the given
 * scope and completion through create, then calls its invokeSuspend. That runs the Runnable
 * synchronously on whatever thread resumes the coroutine and returns Unit. Every copy made through
 * create shares the same Runnable.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.seldatra.android.AppExecutors$sDiskIOThreadExecutor$1$1", f = "AppExecutors.kt", l = {}, m = "invokeSuspend")
public final class DiskIoTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final Runnable runnable;

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown here, so the Runnable does not run.
        ResultKt.throwOnFailure(obj);
        this.runnable.run();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DiskIoTask) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public DiskIoTask(Runnable runnable, Continuation continuation) {
        super(2, continuation);
        this.runnable = runnable;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        DiskIoTask diskIoTask = new DiskIoTask(this.runnable, completion);
        diskIoTask.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) diskIoTask;
    }
}
