package app.plaza;

import com.evmeria.android.ilisten.watch.daddy.service.DaddyPetTacticsJobService;

import app.model5.CounterRecord;
import app.sync.records.SyncScopeUtils;

import java.util.ArrayList;

/**
 * Reads the first counter record and starts the pet tactics job with reason "abnormal_not_today"
 * when that record's timestamp is not on the same day as now.
 */
@ee.d_2(c = "com.evmeria.android.ilisten.watch.plaza.ui.PlazaFragment$clearAllLoadId$1", f = "PlazaFragment.kt", l = {}, m = "invokeSuspend")
public final class ClearLoadIdContinuation extends ee.g_2 implements ie.p_2 {

    public ClearLoadIdContinuation(ce.d_2<? super ClearLoadIdContinuation> completion) {
        super(2, (ce.d_2) completion);
    }

    @Override
    public final ce.d_2<ae.p_2> b(Object value, ce.d_2<?> completion) {
        return (ce.d_2<ae.p_2>) (ce.d_2) new ClearLoadIdContinuation((ce.d_2) completion);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        re.w_2 scope = (re.w_2) obj;
        ce.d_2 continuation = (ce.d_2) obj2;
        return new ClearLoadIdContinuation(continuation).n(ae.p_2.a);
    }

    @Override
    public final Object n(Object obj) {
        ae.e_2.T(obj);
        ArrayList records = ae.e_2.t();
        // With no records there is nothing to compare, so the job is not started.
        if (records.isEmpty()) {
            return ae.p_2.a;
        }
        Long timestamp = ((CounterRecord) records.get(0)).timestamp;
        // A null timestamp is compared as 0 ms since the epoch, so it effectively counts as not
        // today.
        if (!SyncScopeUtils.isSameDay(timestamp != null ? timestamp.longValue() : 0L, System.currentTimeMillis())) {
            DaddyPetTacticsJobService.Starter.start("abnormal_not_today");
        }
        return ae.p_2.a;
    }
}
