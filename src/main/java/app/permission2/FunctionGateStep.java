/*
 * Gates a feature by its function id. run builds a LoadRuleSceneTask holding this step, the id and
 * the chain callback, then launches it through a NetworkIoCoroutine in a main-dispatcher scope, so
 * run returns at once. The rule lookup then decides whether the chain goes on.
 */
package app.permission2;

import app.core.NetworkIoCoroutine;
import app.permission2.StepChain.StepCallback;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

public final class FunctionGateStep implements FlowStep {
    public final int functionId;
    /**
     * Sent unchanged as the "refer" field of the restriction analytics event built in
     * LoadRuleSceneTask.onResult.
     */
    public String refer = "";
    public FunctionGateStep(int functionId, String refer) {
        this.functionId = functionId;
        this.refer = refer;
    }

    @Override
    public void run(StepCallback cb) {
        LoadRuleSceneTask task = new LoadRuleSceneTask(this, functionId, cb);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain());
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new NetworkIoCoroutine(task, null));
    }
}
