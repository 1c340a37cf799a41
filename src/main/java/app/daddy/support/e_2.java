package app.daddy.support;

import java.util.ArrayList;
import java.util.List;

import app.game.model.ActionListResponse;
import app.model5.CounterRecord;

/**
 * Short calls the pet's coroutines make: rethrowing a failed step's result, storing the normal
 * state-action list, and reading the load ids already stored.
 */
public final class e_2 {
    private e_2() {
    }

    /** Throws the failure a resumed coroutine was handed; any other value passes. */
    public static void T(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** Replaces the stored normal states with the usable groups of the list (null keeps none). */
    public static void A(List<ActionListResponse.ActionGroup> list) {
        DaddyHelper.refreshDaddyActions(list);
    }

    /** Every stored loaded-state id with the time it was loaded. */
    public static ArrayList<CounterRecord> t() {
        return DaddyHelper.queryAllLoadedStateIds();
    }
}
