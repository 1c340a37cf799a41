/*
 * Listener for the check chain built by ChapterLoader. On success it calls PlayerManager.play with
 * the story id, chapter id and position read from the shared refs, unless that exact chapter is
 * already the current item and is playing. It then opens PlayingActivity if the fragment has a
 * context and openPlayingPage is set. The fragment is dismissed on both outcomes.
 */
package app.guide;

import android.content.Context;

import com.evmeria.android.ilisten.watch.play.ui.PlayingActivity;

import app.audio.PlayerController;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.permission2.StepChain;
import player.PlayerManager;
import app.story.ChapterMedia;

import java.util.Objects;

// 检查流程通过后开始播放章节，并按需打开播放页
public final class PlayChapterCallback implements StepChain.StepListener {
    public final ObjectRef<String> storyId;
    public final ObjectRef<String> chapterId;
    public final LongRef position;
    public final PrepareAudioFragment fragment;

    public PlayChapterCallback(ObjectRef<String> objectRef, ObjectRef<String> objectRef2, LongRef longRef, PrepareAudioFragment prepareAudioFragment) {
        this.storyId = objectRef;
        this.chapterId = objectRef2;
        this.position = longRef;
        this.fragment = prepareAudioFragment;
    }

    @Override // app.permission2.StepChain.StepListener
    public final void onComplete() {
        PlayerManager manager = PlayerManager.instance;
        String sid = this.storyId.element;
        String cid = this.chapterId.element;
        // Three checks run in order: same story, same chapter id as the current item, and the
        // player actually playing. Play is skipped only when all three hold, so a paused current
        // chapter is started again from the stored position.
        boolean isCurrentStory = PlayerManager.isCurrentStory(sid);
        boolean isPlaying = false;
        boolean isCurrentChapter = false;
        if (isCurrentStory) {
            ChapterMedia playItem = PlayerManager.getCurrentPlayItem();
            // A null current item yields null, which never equals a non-null chapter id.
            if (Objects.equals(cid, playItem != null ? playItem.chapterId : null)) {
                isCurrentChapter = true;
            }
        }
        if (isCurrentChapter) {
            PlayerController playerController = PlayerManager.playerControl;
            if (playerController.isPlaying()) {
                isPlaying = true;
            }
        }
        if (!isPlaying) {
            // Values are read from the refs at this point, so any changes made to them before
            // completion are used; 8 is passed as-is.
            PlayerManager.play(manager, this.storyId.element, this.chapterId.element, this.position.element, 8);
        }
        PrepareAudioFragment fragment = this.fragment;
        Context ctx = fragment.getContext();
        // getContext returns null once the fragment is detached, and the page is then not opened.
        if (ctx != null && fragment.openPlayingPage) {
            PlayingActivity.Launcher.start(ctx);
        }
        // The fragment is dismissed whether or not playback started or the page opened.
        fragment.dismiss();
    }

    // 检查流程未通过时的回调方法
    @Override // app.permission2.StepChain.StepListener
    public final void onError(int i, String str) {
        // Closes the fragment without playing anything.
        this.fragment.dismiss();
    }
}
