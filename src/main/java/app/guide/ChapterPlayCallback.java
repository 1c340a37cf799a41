/*
 * Finishes a chapter switch started by ChapterClickCallback. On success it plays the chosen
 * chapter from the start and closes the list, keeping savedIndex in step with the new selection.
 * On failure it restores the previous selection and records the attempted row in
 * loadingSelPosition.
 */
package app.guide;

import com.evmeria.android.ilisten.watch.play.ui.PlayingChapterListActivity;

import kotlin.jvm.internal.Ref.ObjectRef;
import app.story.model.AudioDetail.Chapter;
import app.permission2.StepChain;
import player.PlayerManager;

public final class ChapterPlayCallback implements StepChain.StepListener {
    public final ObjectRef<Chapter> chapter;
    public final PlayingChapterListActivity activity;

    public ChapterPlayCallback(ObjectRef<Chapter> objectRef, PlayingChapterListActivity activity) {
        this.chapter = objectRef;
        this.activity = activity;
    }

    @Override // app.permission2.StepChain.StepListener
    public final void onComplete() {
        PlayerManager instance = PlayerManager.instance;
        // Playback starts at position 0; the final argument 12 is passed as-is.
        PlayerManager.play(instance, String.valueOf(this.chapter.element.audio_id), String.valueOf(this.chapter.element.chapter_id), 0L, 12);
        PlayingChapterListActivity activity = this.activity;
        // savedIndex becomes the committed selection that later failures roll back to.
        activity.savedIndex = activity.selectedIndex;
        activity.playState = 0;
        activity.finish();
    }

    @Override // app.permission2.StepChain.StepListener
    public final void onError(int i, String str) {
        // It rolls back only when savedIndex is not past the last item; for example, savedIndex 5
        // with 4 items is left alone.
        if (this.activity.savedIndex <= this.activity.items.size() - 1) {
            PlayingChapterListActivity activity = this.activity;
            activity.playState = 1;
            activity.loadingSelPosition = activity.selectedIndex;
            this.activity.selectedIndex = this.activity.savedIndex;
        }
    }
}
