/*
 * Checks that a chapter can be played and continues when its URL is already usable. ids[0] is the
 * story id and ids[1] the chapter id, joined as "story_chapter", e.g. {"12","3"} gives "12_3". A
 * missing play item or story ends the chain with -1. A play URL that is not a valid URL hands the
 * callback to validateInteraction on an IO scope.
 */
package app.permission2;

import android.webkit.URLUtil;

import app.story.ChapterMedia;
import app.story.ChapterPage;
import player.PlayerManager;
import app.permission2.StepChain.StepCallback;
import kotlinx.coroutines.Dispatchers;

public final class PlayChapterStep implements FlowStep {
    public final String[] ids;
    public final boolean allowBackground;
    /**
     * Set to true by the only constructor and not read within this class.
     */
    public final boolean notifyUser;

    public PlayChapterStep(String[] ids) {
        this.ids = ids;
        this.allowBackground = true;
        this.notifyUser = true;
    }

    @Override
    public void run(final StepCallback cb) {
        PlayerManager pm = PlayerManager.INSTANCE;
        String[] ids = this.ids;
        // ids must have at least two elements, or this indexing throws.
        String storyId = ids[0];
        String chapterId = ids[1];
        String storyChapterId = storyId + "_" + chapterId;
        ChapterMedia playItem = PlayerManager.getPlayItemById(storyChapterId);
        if (playItem == null) {
            cb.a(-1, "播放列表问题");
            return;
        }
        ChapterPage resp = PlayerManager.findStoryById(ids[0]);
        if (resp == null) {
            cb.a(-1, "播放列表问题");
            return;
        }
        // URLUtil.isValidUrl is false for a null or empty playUrl, which sends such items to
        // validation.
        if (URLUtil.isValidUrl(playItem.playUrl)) {
            cb.D();
        } else {
            kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
            // run returns right after the launch without calling cb itself. Whether the chain goes
            // on is left to validateInteraction, which receives cb and this step.
            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope2, completion) -> InteractionValidateContinuationKt.validateInteraction(playItem, resp, cb, this, completion));
        }
    }
}
