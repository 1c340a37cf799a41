/*
 * Handles two click actions for TimeMyExperienceListActivity, selected by $r8$classId. A value of
 * 0 toggles the activity's isAction mode; any other value opens TimeSearchStartActivity with the
 * activity's contentType as the "id" extra.
 */
package app.time.flow;

import android.content.Intent;
import android.view.View;

import com.evmeria.android.ilisten.watch.time.ui.TimeMyExperienceListActivity;
import com.evmeria.android.ilisten.watch.time.ui.TimeSearchStartActivity;

public final class ExperienceClickListener implements View.OnClickListener {
    public final int $r8$classId;
    public final TimeMyExperienceListActivity f$0;

    public ExperienceClickListener(TimeMyExperienceListActivity activity, int i) {
        this.$r8$classId = i;
        this.f$0 = activity;
    }

    @Override
    public final void onClick(View view) {
        TimeMyExperienceListActivity activity = this.f$0;
        if (this.$r8$classId != 0) {
            int typeId = activity.contentType;
            Intent intent = new Intent(activity, TimeSearchStartActivity.class);
            intent.putExtra("id", typeId);
            activity.startActivity(intent);
        } else {
            // The flag flips before updateTitle and loadData(true), so both see the new mode.
            activity.isAction ^= true;
            activity.updateTitle();
            activity.loadData(true);
        }
    }
}
