/*
 * Receives an Integer result from an activity-result launcher and passes it to the owning
 * TimeDetailsActivity through handleActivityResult. Both kinds behave the same way, so kind only
 * tells instances apart.
 */
package app.time.flow;

import androidx.activity.result.ActivityResultCallback;

import com.evmeria.android.ilisten.watch.time.ui.TimeDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TimeDetailsResultCallback implements ActivityResultCallback<Integer> {

    public final int kind;

    public final TimeDetailsActivity activity;

    public TimeDetailsResultCallback(TimeDetailsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Integer result) {
        switch (kind) {
            case 0:{
                int detailCode = TimeDetailsActivity.DEFAULT_OBJ_TYPE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Throws if the launcher delivers a null result, so handleActivityResult never
                // receives null from here.
                Intrinsics.checkNotNullExpressionValue(result, "result");
                activity.handleActivityResult((Integer)result);
                break;
            }
            default: {
                int detailCode = TimeDetailsActivity.DEFAULT_OBJ_TYPE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(result, "result");
                activity.handleActivityResult((Integer)result);
                break;
            }
        }
    }
}
