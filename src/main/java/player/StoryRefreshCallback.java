/*
 * Applies a refreshed AudioDetail to the player and stores the playing story in the background. On
 * success the detail becomes a single story entry passed to PlayerManager.updateStoryList, keyed
 * by the constructor's index. The story now playing is then converted back to an AudioDetail and
 * packed into a ListResult for a BackgroundTask built with 19, run on the default dispatcher. A
 * failure only shows a toast.
 */
package player;

import java.util.ArrayList;

import app.common.ResultCallback;
import app.core.WorkerThreadTask;
import app.model5.Chapter;
import app.model5.ListResult;
import app.model5.Segment;
import app.model5.Story;
import app.story.ChapterPage;
import app.story.model.AudioDetail;
import app.sync.records.SyncScopeUtils;
import app.task2.BackgroundTask;
import util.ToastUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class StoryRefreshCallback implements ResultCallback<AudioDetail> {
    public final int index;

    public final boolean resumePlay = false;

    public StoryRefreshCallback(int index) {
        this.index = index;
    }

    @Override
    public final void onFailure(int i, String str) {
        ToastUtils.show("播放失败，请重试");
    }

    @Override
    public final void onSuccess(AudioDetail t) {
        AudioDetail audioDetail = (AudioDetail) t;
        Intrinsics.checkNotNullParameter(audioDetail, "t");
        ArrayList arrayList = new ArrayList();

        arrayList.add(audioDetail.toStoryMedia());

        PlayerManager.updateStoryList(String.valueOf(index), arrayList, false);

        // The playing story is read after updateStoryList; with nothing playing, no background
        // task is started.
        ChapterPage playingStory = PlayerManager.getPlayingStory();
        if (playingStory != null) {
            ArrayList arrayListOf = CollectionsKt.arrayListOf(new ChapterPage[]{playingStory});

            Object first = AudioDetail.Companion.fromStoryMedia(arrayListOf).get(0);
            Intrinsics.checkNotNullExpressionValue(first, "AudioBean.toStoryMediaList(arrayListOf(media))[0]");
            AudioDetail storyAudio = (AudioDetail) first;

            // header, groups and items hold the same three conversions RecentPlaySaver uses: the
            // Story, its chapter list and one Segment.
            ListResult listResult = new ListResult();
            listResult.header = storyAudio.toStory();
            listResult.groups = storyAudio.toChapterList();
            listResult.items = CollectionsKt.listOf(new Segment[]{storyAudio.toGoods()});

            BackgroundTask backgroundTask = new BackgroundTask(19, listResult);
            CoroutineScope computationScope = SyncScopeUtils.createScope(Dispatchers.getDefault());
            WorkerThreadTask completionRunnable = new WorkerThreadTask(backgroundTask, null);

            SyncScopeUtils.launch(computationScope, null, 0, completionRunnable, 3);
        }

        if (resumePlay) {
            PlayerManager.restorePlayback();
        }
    }
}
