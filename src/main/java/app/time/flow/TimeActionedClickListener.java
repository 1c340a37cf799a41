/*
 * Click handler for TimeActionedActivity whose behaviour is set by kind at construction. Kind 0
 * launches the activity's actionLauncher with an (objType, objId) pair; any other kind starts the
 * activity's ObserveActionCoroutine in its lifecycle scope.
 */
package app.time.flow;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.evmeria.android.ilisten.watch.time.ui.TimeActionedActivity;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwnerKt;

public final class TimeActionedClickListener implements View.OnClickListener {

    public final int kind;

    public final TimeActionedActivity activity;

    public TimeActionedClickListener(TimeActionedActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                int initialCode = TimeActionedActivity.INITIAL_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                ActivityResultLauncher actionLaunch = activity.actionLauncher;
                // actionLauncher must be assigned before a kind-0 click happens; if it is not,
                // this throws an uninitialized-property exception and nothing is launched.
                if (actionLaunch == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("actionLauncher");
                    throw null;
                }

                Pair pair = new Pair(activity.objType, activity.objId);
                actionLaunch.launch(pair);
                break;
            }
            default: {
                int initialCode = TimeActionedActivity.INITIAL_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // launchWhenStarted holds the coroutine back until the activity is at least
                // started and suspends it while the activity is stopped.
                LifecycleOwnerKt.getLifecycleScope(activity).launchWhenStarted(new TimeActionedActivity.ObserveActionCoroutine(activity, null));
                break;
            }
        }
    }
}
