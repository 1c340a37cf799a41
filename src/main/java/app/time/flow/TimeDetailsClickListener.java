/*
 * Click handler for TimeDetailsActivity whose kind selects the action. Kind 0 launches one of two
 * activity-result launchers with an (objType, objId) pair, chosen by the activity's checked flag.
 * Kinds 1 and 2 both call configureTopLayout. Kind 3 and every other kind open
 * TimeObjExperienceListActivity with objId, objType, a pageType and a total, and differ only in
 * the pageType and the source of the total.
 */
package app.time.flow;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.evmeria.android.ilisten.watch.time.ui.TimeDetailsActivity;
import com.evmeria.android.ilisten.watch.time.ui.TimeObjExperienceListActivity;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class TimeDetailsClickListener implements View.OnClickListener {
    public final int kind;

    public final TimeDetailsActivity activity;

    public TimeDetailsClickListener(TimeDetailsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                int defaultObjType = TimeDetailsActivity.DEFAULT_OBJ_TYPE;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                ActivityResultLauncher actionedLauncher = null;
                Pair pair = null;
                // checked decides which launcher is used: true uses actionedLauncher and false
                // uses addActionLauncher. Both get the same pair, so only the screen being
                // launched differs. The chosen launcher must already be set, or this throws and
                // nothing launches.
                if (activity.checked) {
                    actionedLauncher = activity.actionedLauncher;
                    if (actionedLauncher == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionedLauncher");
                        throw null;
                    }
                    pair = new Pair(activity.objType, activity.objId);
                } else {
                    actionedLauncher = activity.addActionLauncher;
                    if (actionedLauncher == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("addActionLauncher");
                        throw null;
                    }
                    pair = new Pair(activity.objType, activity.objId);
                }

                actionedLauncher.launch(pair);
                break;
            }
            case 1: {
                int defaultObjType = TimeDetailsActivity.DEFAULT_OBJ_TYPE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Kinds 1 and 2 do the same thing, so two views can share this behaviour through
                // separate listener instances.
                activity.configureTopLayout();
                break;
            }
            case 2: {
                int defaultObjType = TimeDetailsActivity.DEFAULT_OBJ_TYPE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.configureTopLayout();
                break;
            }
            case 3: {
                int defaultObjType = TimeDetailsActivity.DEFAULT_OBJ_TYPE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String objId = activity.objId;
                Integer type = activity.objType;
                // The action page gets the activity's score as total, while the comment page in
                // the default branch gets tempCount.
                int total = activity.score;
                Intent intent = new Intent(activity, TimeObjExperienceListActivity.class);
                intent.putExtra("objId", objId);
                intent.putExtra("objType", type);
                // pageType "action" and "comment" are what set the two list pages apart, since
                // both open the same activity with the same objId and objType.
                intent.putExtra("pageType", "action");
                intent.putExtra("total", total);
                activity.startActivity(intent);
                break;
            }
            default: {
                int defaultObjType = TimeDetailsActivity.DEFAULT_OBJ_TYPE;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                String objId = activity.objId;
                Integer type = activity.objType;
                int total = activity.tempCount;
                Intent intent = new Intent(activity, TimeObjExperienceListActivity.class);
                intent.putExtra("objId", objId);
                intent.putExtra("objType", type);
                intent.putExtra("pageType", "comment");
                intent.putExtra("total", total);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
