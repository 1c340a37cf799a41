/*
 * Shows the payload of a successful Resource in the activity's shell-number text view; any other
 * Resource leaves the view unchanged.
 */
package app.plaza;

import android.widget.TextView;

import com.evmeria.android.ilisten.watch.plaza.ui.DailyTaskListActivity;

import app.nav.ResourceIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import resource.Resource;

public final class ShellNumObserver extends Lambda implements Function1 {

    public final DailyTaskListActivity activity;

    public ShellNumObserver(
        final DailyTaskListActivity targetActivity
    ) {
        super(1);
        this.activity = targetActivity;
    }

    @Override
    public final Object invoke(
        final Object data
    ) {
        Resource resource = (Resource)data;
        if (resource.isSuccess()) {
            TextView shellNumView = (TextView)activity.findViewCached(ResourceIds.tvShellNum);
            // String.valueOf turns the payload into text, so a null payload shows "null".
            shellNumView.setText(String.valueOf(resource.data));
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
