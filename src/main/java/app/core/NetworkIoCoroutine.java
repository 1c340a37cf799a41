package app.core;

import app.task.Task;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that hands the task to the network IO executor: the work runs on the IO pool and
 * its result comes back on the main thread. It returns at once.
 */
public final class NetworkIoCoroutine implements Function2<Object, Object, Object> {
    public final Task task;

    public NetworkIoCoroutine(Task task, Continuation continuation) {
        this.task = task;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        AppExecutors.runInNetworkIO(task);
        return Unit.INSTANCE;
    }
}
