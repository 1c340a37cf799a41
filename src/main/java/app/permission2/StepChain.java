/*
 * A sequence of FlowSteps run in list order, each handed a StepCallback bound to its index.
 * Calling D on that callback runs the step at index + 1. Calling a reports the code and message to
 * the listener and runs nothing further. Once the index passes the last step, the listener's
 * onComplete fires, so an empty chain completes at once. run starts at index 0; runSync and start
 * are other names for runFrom.
 */
package app.permission2;

import java.util.ArrayList;

/**
 * 步骤链。
 */
public final class StepChain {
    /**
     * Steps run in insertion order; the list is read at each runFrom call, so it can change
     * between steps.
     */
    public final ArrayList<FlowStep> steps = new ArrayList<>();

    /**
     * A negative index makes steps.get throw. An index at or past the end completes the chain,
     * e.g. runFrom(3) on three steps calls onComplete.
     */
    public void runFrom(final int index, final StepListener listener) {
        if (index < this.steps.size()) {
            // Steps that call D synchronously nest runFrom calls on the stack, one level per step.
            this.steps.get(index).run(new StepCallback(index, listener));
        } else {
            listener.onComplete();
        }
    }

    public void run(StepListener listener) { this.runFrom(0, listener); }

    /** runFrom under the name the pet page calls. */
    public void runSync(int index, StepListener listener) { this.runFrom(index, listener); }

    /** runFrom under the name the rank page calls. */
    public void start(int index, StepListener listener) { this.runFrom(index, listener); }

    // 当前步骤的回调：继续下一步，或以错误结束整条链。
    public final class StepCallback extends androidx.activity.result.c_2 {
        private final int index;
        private final StepListener listener;

        StepCallback(int index, StepListener listener) {
            this.index = index;
            this.listener = listener;
        }

        @Override
        public void D() {
            // Each callback remembers its own index, so calling it runs exactly the step after the
            // one that received it.
            StepChain.this.runFrom(index + 1, listener);
        }

        @Override
        public void a(int code, String msg) {
            // Ends the chain: the listener gets the error, and no further step is started.
            listener.onError(code, msg);
        }
    }

    public interface StepListener {
        void onComplete();
        void onError(int code, String msg);
    }
}
