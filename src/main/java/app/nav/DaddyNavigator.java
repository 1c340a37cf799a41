/*
 * StepChain listener whose onComplete first calls AppHelper.initLogging and then starts
 * DaddyActivity from the stored context. onError is empty, so a failed chain starts nothing and
 * skips the logging setup too.
 */
package app.nav;

import android.content.Context;
import android.content.Intent;

import app.core2.AppHelper;
import app.permission2.StepChain;

import com.evmeria.android.ilisten.watch.daddy.DaddyActivity;

public final class DaddyNavigator implements StepChain.StepListener {
    public final Context context;

    @Override
    public final void onError(int i, String str) {
    }

    @Override
    public final void onComplete() {
        AppHelper.initLogging();
        this.context.startActivity(new Intent(this.context, DaddyActivity.class));
    }

    public DaddyNavigator(Context context) {
        super();
        this.context = context;
    }
}
