/*
 * A no-op step that always continues to the next step immediately.
 */
package app.permission2;

import app.core2.AppHelper;
import app.permission2.StepChain.StepCallback;

public final class PassThroughStep implements FlowStep {
    @Override
    public void run(StepCallback cb) {
        AppHelper appHelper = AppHelper.INSTANCE;
        cb.D();
    }
}
