/*
 * Runs after an earlier step chain reports success for a tap on a row of the playing chapter list.
 * Tapping the row that is already selected resumes playback and closes the list. Tapping another
 * row records it as selected, then starts a second chain of network, health and function-gate
 * checks. ChapterPlayCallback handles that chain's outcome: it plays the chapter or reverts the
 * selection.
 */
package app.guide;

import com.evmeria.android.ilisten.watch.play.ui.PlayingChapterListActivity;

import analytics.Analytics;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.story.model.AudioDetail.Chapter;
import app.permission2.FlowStep;
import app.permission2.FunctionGateStep;
import app.permission2.HealthGuardStep;
import app.permission2.NetworkPermissionValidator;
import app.permission2.StepChain;
import player.PlayerManager;

import java.util.ArrayList;

public final class ChapterClickCallback implements StepChain.StepListener {
    public final int position;
    public final PlayingChapterListActivity activity;
    public final ObjectRef<Chapter> chapter;

    public ChapterClickCallback(int i, PlayingChapterListActivity activity, ObjectRef<Chapter> chapterRef) {
        this.position = i;
        this.activity = activity;
        this.chapter = chapterRef;
    }

    @Override // app.permission2.StepChain.StepListener
    public final void onComplete() {
        Analytics.playSource = "playing_list";
        int i = this.position;
        PlayingChapterListActivity activity = this.activity;
        // The tapped row is the current selection, so there is nothing new to load and the current
        // playback is restored rather than restarted.
        if (i == activity.selectedIndex) {
            PlayerManager.restorePlayback();
            activity.finish();
            return;
        }
        // This is set before the checks run so that ChapterPlayCallback.onError can tell the
        // attempted row apart from savedIndex and roll back.
        activity.selectedIndex = this.position;
        StepChain chain = new StepChain();
        ArrayList<FlowStep> arrayList = chain.steps;
        arrayList.add(new NetworkPermissionValidator());
        arrayList.add(new HealthGuardStep());
        arrayList.add(new FunctionGateStep(2, Analytics.playSource));
        // The steps run in list order, starting at index 0.
        chain.runFrom(0, new ChapterPlayCallback(this.chapter, activity));
    }

    @Override // app.permission2.StepChain.StepListener
    public final void onError(int i, String str) {}
}
