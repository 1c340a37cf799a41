package app.permission2;

import app.core.NetworkIoCoroutine;
import app.permission2.StepChain.StepCallback;
import re.e0_2;
import re.l0_2;

/**
 * Checks restriction rules for functionId inside a coroutine. LoadRuleSceneTask, not this method,
 * later calls cb.
 */
public final class FunctionGateStep implements FlowStep {
    public final int functionId;
    /**
     * Sent as "refer" in the restrict analytics event.
     */
    public String refer = "";
    public FunctionGateStep(int functionId, String refer) {
        this.functionId = functionId;
        this.refer = refer;
    }

    @Override
    public void run(StepCallback cb) {
        LoadRuleSceneTask task = new LoadRuleSceneTask(this, functionId, cb);
        l0_2 dispatcher = e0_2.a;
        kotlinx.coroutines.internal.b_2 scope = j5.d_2.a(kotlinx.coroutines.internal.h_2.a);
        j5.d_2.j(scope, null, 0, new NetworkIoCoroutine(task, null), 3);
    }
}
