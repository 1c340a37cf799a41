/*
 * With a non-null context, runs a one-step chain holding function gate 3 for "homepage", with
 * DaddyNavigator as the listener. This is the same chain PetClothingHandler uses for an unhatched
 * pet, but it is started with run rather than runFrom(0, ...).
 */
package app.router;

import android.content.Context;

import app.nav.DaddyNavigator;

import app.permission2.FunctionGateStep;
import app.permission2.StepChain;

public final class VipPageHandler extends SchemeHandler {
    public VipPageHandler(SchemeData scheme) {
        super(scheme);
    }

    @Override
    public final void open(Context context) {
        if (context != null) {
            StepChain stepChain = new StepChain();
            FunctionGateStep gateStep = new FunctionGateStep(3, "homepage");

            stepChain.steps.add(gateStep);
            stepChain.run(new DaddyNavigator(context));
        }
    }
}
