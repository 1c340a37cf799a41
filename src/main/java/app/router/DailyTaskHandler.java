/*
 * Handles the daily-task route by starting DailyTaskListActivity. Scheme parameters are ignored,
 * and a null context makes open do nothing instead of throwing.
 */
package app.router;

import android.content.Context;
import android.content.Intent;

import com.evmeria.android.ilisten.watch.plaza.ui.DailyTaskListActivity;

public final class DailyTaskHandler extends SchemeHandler {
    @Override
    public void open(Context activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, DailyTaskListActivity.class));
        }
    }

    public DailyTaskHandler(SchemeData scheme) {
        super(scheme);
    }
}
