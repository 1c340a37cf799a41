/*
 * Initializes logging through AppHelper, then runs a one-step chain holding function gate 4 for
 * "homepage", with DaidigoLauncher as the listener.
 */
package app.router;

import android.content.Context;

import app.core2.AppHelper;

import app.nav.DaidigoLauncher;

import app.permission2.FunctionGateStep;
import app.permission2.StepChain;

public final class RefreshHandler extends SchemeHandler {
    public RefreshHandler(SchemeData scheme) {
        super(scheme);
    }

    @Override
    public final void open(Context context) {
        // Logging is set up before the chain starts, so the gate and the launcher run after it.
        AppHelper.initLogging();
        StepChain stepChain = new StepChain();
        FunctionGateStep gateStep = new FunctionGateStep(4, "homepage");

        stepChain.steps.add(gateStep);
        stepChain.runFrom(
            0, new DaidigoLauncher(context)
        );
    }
}
