/*
 * Coroutine body that checks whether the stored load-state records are from today; if the first
 * record is stale, it starts the pet tactics job service with the reason "abnormal_not_today".
 * Each invoke builds a fresh instance bound to the given continuation and runs it at once with
 * Unit, so no state is shared between runs. The scope argument is not used.
 */
package app.plaza;

import com.evmeria.android.ilisten.watch.daddy.service.DaddyPetTacticsJobService;

import app.model5.CounterRecord;
import app.sync.records.SyncScopeUtils;

import java.util.ArrayList;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.evmeria.android.ilisten.watch.plaza.ui.PlazaFragment$clearAllLoadId$1", f = "PlazaFragment.kt", l = {}, m = "invokeSuspend")
public final class ClearLoadIdContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public ClearLoadIdContinuation(kotlin.coroutines.Continuation<? super ClearLoadIdContinuation> completion) {
        super(2, (kotlin.coroutines.Continuation) completion);
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new ClearLoadIdContinuation((kotlin.coroutines.Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        return new ClearLoadIdContinuation(continuation).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        kotlin.ResultKt.throwOnFailure(obj);
        ArrayList records = app.daddy.support.DaddyHelper.queryAllLoadedStateIds();
        if (records.isEmpty()) {
            return kotlin.Unit.INSTANCE;
        }
        Long timestamp = ((CounterRecord) records.get(0)).timestamp;
        // Only the first record is checked. A null timestamp counts as 0, the epoch, which is
        // never today, so it also starts the service.
        if (!SyncScopeUtils.isSameDay(timestamp != null ? timestamp.longValue() : 0L, System.currentTimeMillis())) {
            DaddyPetTacticsJobService.Starter.start("abnormal_not_today");
        }
        return kotlin.Unit.INSTANCE;
    }
}
