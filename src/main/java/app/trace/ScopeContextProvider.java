/*
 * Supplies, on each invoke, a coroutine context made of the IO dispatcher plus a new supervisor
 * job, so one failing child coroutine does not cancel its siblings.
 */
package app.trace;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class ScopeContextProvider extends Lambda<CoroutineContext> implements Function0<CoroutineContext> {
    public static final ScopeContextProvider INSTANCE = new ScopeContextProvider();

    public ScopeContextProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final CoroutineContext invoke() {
        return Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null));
    }
}
