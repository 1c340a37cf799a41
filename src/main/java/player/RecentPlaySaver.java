/*
 * Saves a fetched AudioDetail as a recent play and then hands the same detail to an optional
 * callback. The detail is converted into a Story, its chapters and a single Segment. When the
 * story id is positive, the story row is deleted and saved again, the chapters are saved when
 * there are any, and the segment only when its startOffset is positive. RefreshCallbackWrapper
 * launches it on the IO dispatcher, so the callback runs there after the writes.
 */
package player;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import app.common.ResultCallback;
import app.database.StoryDao;
import app.database.StoryDaoImpl;
import logging.Logger;
import app.model5.Chapter;
import app.model5.Segment;
import app.model5.Story;
import app.story.model.AudioDetail;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import com.evmeria.android.ilisten.watch.db.AppDbManager;
import com.seldatra.android.common.util.CommonUtils;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.evmeria.android.ilisten.watch.play.PrepareAudioManager$refreshAudioInfo$1$onSuccess$1", f = "PrepareAudioManager.kt", l = {}, m = "invokeSuspend")
public final class RecentPlaySaver extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AudioDetail audioDetail;
    public final ResultCallback<AudioDetail> callback;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke runs a fresh copy made by create, carrying over the detail and the callback.
        return ((RecentPlaySaver) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public RecentPlaySaver(
            AudioDetail audioDetail,
            ResultCallback<AudioDetail> resultCallback,
            Continuation<? super RecentPlaySaver> continuation)
    {
        super(2, (Continuation) continuation);
        this.audioDetail = audioDetail;
        this.callback = resultCallback;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RecentPlaySaver(this.audioDetail, this.callback, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        AudioDetail audioDetail = this.audioDetail;
        Story story = audioDetail.toStory();
        ArrayList<Chapter> chapters = audioDetail.toChapterList();
        List asList = CollectionsKt.listOf(new Segment[]{audioDetail.toGoods()});

        Integer storyId = story != null ? Integer.valueOf(story.id) : null;
        // A null Story from toStory throws here, before any write and before the callback is
        // reached.
        Intrinsics.checkNotNull(storyId);
        // An id of 0 or below skips every database write.
        if (storyId.intValue() > 0) {
            CommonUtils.init();
            // 保存最近播放
            StoryDao storyDao = AppDbManager.getInstance().getLoadedStateDao();
            // Deleting by id and then saving replaces any earlier row for this story.
            int id = story == null ? 0 : story.id;
            ((StoryDaoImpl) storyDao).deleteEldaZa(id);
            StoryDao storyDao2 = AppDbManager.getInstance().getLoadedStateDao();
            ((StoryDaoImpl) storyDao2).saveStories(new Story[]{story});

            Intrinsics.checkNotNullExpressionValue(chapters, "chapters");
            if (!chapters.isEmpty()) {
                ((StoryDaoImpl) AppDbManager.getInstance().getLoadedStateDao()).saveChapters(chapters);
            }

            Segment firstSegment = asList.isEmpty() ? null : (Segment) asList.get(0);
            Integer segmentValue = firstSegment != null ? Integer.valueOf(firstSegment.startOffset) : null;
            // A null first Segment also throws here, after the story and chapters have already
            // been written.
            Intrinsics.checkNotNull(segmentValue);
            if (segmentValue.intValue() > 0) {
                StoryDao storyDao3 = AppDbManager.getInstance().getLoadedStateDao();
                Segment segment = !asList.isEmpty() ? (Segment) asList.get(0) : null;
                ((StoryDaoImpl) storyDao3).saveGoods(segment);
            }
        }

        Logger.log("PLAY", "saveRecentPlay, OK");

        ResultCallback<AudioDetail> block = this.callback;
        // The callback gets the detail even when the id is not positive and nothing was saved.
        if (block != null) {
            block.onSuccess(audioDetail);
        }
        return Unit.INSTANCE;
    }
}
