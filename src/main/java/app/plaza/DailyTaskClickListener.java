/*
 * One click handler serves three buttons of the daily-task screen, chosen by actionType. Value 0
 * hides the guide overlay. Value 1 opens a help route behind a time-based double-click guard. Any
 * other value opens the log screen for a logged-in user, or tracks a login event and calls
 * loadDailyTask otherwise. Each branch first checks that the activity reference is non-null.
 */
package app.plaza;

import app.task2.UserSession;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evmeria.android.ilisten.watch.mine.ui.MineBkLogActivity;
import com.evmeria.android.ilisten.watch.plaza.ui.DailyTaskListActivity;

import guard.ClickGuard;

import app.nav.ResourceIds;

import kotlin.jvm.internal.Intrinsics;

public final class DailyTaskClickListener implements View.OnClickListener {

    /**
     * The branch selector is fixed at construction; every value other than 0 and 1 falls to the
     * default branch.
     */
    public final int actionType;

    public final DailyTaskListActivity activity;

    @Override
    public final void onClick(
        final View view
    ) {
        switch (actionType) {
            case 0: {
                DailyTaskListActivity target0 = activity;
                int mask0 = DailyTaskListActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(target0, "this$0");
                ConstraintLayout guideLayout = (ConstraintLayout)target0.findViewCached(ResourceIds.clGuide);
                guideLayout.setVisibility(View.GONE);
                break;
            }
            case 1: {
                DailyTaskListActivity target1 = activity;
                int mask1 = DailyTaskListActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(target1, "this$0");
                long currentTime = SystemClock.elapsedRealtime();
                long lastClickTime = ClickGuard.lastClickTime;
                // clicks within 500 ms of the last one are ignored
                boolean shouldIgnore = ((0L < currentTime - lastClickTime) 
                    && (currentTime - lastClickTime < 500L)) 
                    ? true : false;
                // ClickGuard.lastClickTime is a static field, so the 500 ms window counts from
                // whatever last updated it. For example, a last click at 10000 ms and a current
                // time of 10300 ms give a gap of 300, and the click is dropped. A current time of
                // 10600 ms passes and becomes the new reference. A zero or negative gap is never
                // ignored.
                if (!shouldIgnore) {
                    long newClickTime = currentTime;
                    ClickGuard.lastClickTime = newClickTime;
                    DailyTaskListActivity.trackEvent(target1, null, "help", 1);
                    target1.openRoute("ilisten:///trf/picture?id=117");
                }
                break;
            }
            default: {
                DailyTaskListActivity target2 = activity;
                int mask2 = DailyTaskListActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(target2, "this$0");
                // Touching INSTANCE first throws a NullPointerException if it is null, before the
                // static isLoggedIn call is made.
                UserSession.INSTANCE.getClass();
                boolean isLoggedIn = UserSession.isLoggedIn();
                if (isLoggedIn) {
                    DailyTaskListActivity.trackEvent(target2, null, "bkList", 1);
                    Intent logIntent = new Intent(target2, MineBkLogActivity.class);
                    target2.startActivity(logIntent);
                } else {
                    DailyTaskListActivity.trackEvent(target2, null, "login_top", 1);
                    target2.loadDailyTask();
                }
                break;
            }
        }
    }

    public DailyTaskClickListener(
        final DailyTaskListActivity targetActivity,
        final int mode
    ) {
        super();
        this.actionType = mode;
        this.activity = targetActivity;
    }
}
