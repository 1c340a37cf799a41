/*
 * Handles taps in StoryListActivity's audio list. A tap within 500 ms of the last accepted tap is
 * dropped. Otherwise a StepChain of four steps is built and run with a StoryClickCallback, which
 * scrolls to and opens the tapped item.
 */
package app.home;

import android.os.SystemClock;

import com.evmeria.android.ilisten.watch.story.ui.StoryListActivity;

import java.util.ArrayList;

import analytics.Analytics;
import app.story.category.AudioListAdapter;
import guard.ClickGuard;
import model.AudioItem;
import app.permission2.FlowStep;
import app.permission2.FunctionGateStep;
import app.permission2.HealthGuardStep;
import app.permission2.NetworkPermissionValidator;
import app.permission2.PassThroughStep;
import app.permission2.StepChain;

public final class StoryClickListener implements AudioListAdapter.OnItemClickListener {
    public final StoryListActivity activity;

    @Override
    public final void onItemClick(final int position, final AudioItem storyItem) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        boolean z2 = false;
        // The debounce uses the shared static ClickGuard.lastClickTime. Example: last accepted at
        // 10,000 ms and now 10,300 gives 300, so the tap is dropped and the timestamp kept. At
        // 10,600 the gap is 600 and the tap goes through. A gap of 0 or less is not treated as a
        // repeat.
        if (0 < elapsedRealtime - ClickGuard.lastClickTime && elapsedRealtime - ClickGuard.lastClickTime < 500) {
            z2 = true;
        }
        if (z2) {
            return;
        }
        // Only accepted taps move the timestamp, so the window always counts from the last
        // accepted tap.
        ClickGuard.lastClickTime = elapsedRealtime;
        StepChain stepChain = new StepChain();
        ArrayList<FlowStep> arrayList = stepChain.steps;
        // Steps are added in this order and the chain starts at index 0. The item is opened only
        // when the callback's onComplete is called.
        arrayList.add(new NetworkPermissionValidator());
        arrayList.add(new HealthGuardStep());
        arrayList.add(new FunctionGateStep(2, Analytics.PAGE_REFER));
        arrayList.add(new PassThroughStep());
        stepChain.runFrom(0, new StoryClickCallback(this.activity, position, storyItem));
    }

    public StoryClickListener(StoryListActivity storyListActivity) {
        this.activity = storyListActivity;
    }
}
