/*
 * Background task that looks up the saved playback record for an audio and then resumes from it.
 * compute reads the record through the DAO. onResult receives that value and scans the audio's
 * chapters for the one the record names, picking story id, chapter id and start position. It then
 * runs a four-step check chain whose outcome PlayChapterCallback handles. Without a matching
 * record, playback targets the page's first chapter with position -1.
 */
package app.guide;

import java.util.ArrayList;

import analytics.Analytics;
import collections.IndexedValue;
import collections.IndexedIterator;
import com.evmeria.android.ilisten.watch.db.AppDbManager;
import app.database.StoryDao;
import app.database.StoryDaoImpl;
import app.model5.BaseItem;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.story.model.AudioDetail;
import app.story.model.AudioDetail.Chapter;
import app.permission2.FlowStep;
import app.permission2.FunctionGateStep;
import app.permission2.HealthGuardStep;
import app.permission2.NetworkPermissionValidator;
import app.permission2.PassThroughStep;
import app.permission2.StepChain;
import app.story.ChapterPage;
import app.task.FixedTask;

// 读取音频的播放记录，并据此开始播放章节
public final class ChapterLoader extends FixedTask {
    public final AudioDetail chapterSource;
    public final ChapterPage storyInfo;
    /**
     * PlayChapterCallback dismisses this fragment and may use it to open the playing page.
     */
    public final PrepareAudioFragment host;

    // 构造函数，接收音频详情、故事页面信息和宿主Fragment
    public ChapterLoader(AudioDetail audioDetail, ChapterPage chapterPage, PrepareAudioFragment prepareAudioFragment) {
        super();
        this.chapterSource = audioDetail;
        this.storyInfo = chapterPage;
        this.host = prepareAudioFragment;
    }

    // 读取该音频的播放记录
    @Override // app.task.FixedTask
    public final Object compute() {
        StoryDao storyDao = AppDbManager.getInstance().getLoadedStateDao();
        // The DAO is cast to StoryDaoImpl to reach getEldaZa, and the result is passed on to
        // onResult as obj.
        return ((StoryDaoImpl) storyDao).getEldaZa(this.chapterSource.audio_id);
    }

    // 处理加载结果，准备音频数据并启动播放
    @Override // app.task.FixedTask
    public final void onResult(Object obj) {
        BaseItem baseItem = (BaseItem) obj;
        ObjectRef<String> objectRef = new ObjectRef<>();
        // The defaults are the page's story id and its first chapter id; chapters.get(0) requires
        // the page to have at least one chapter.
        objectRef.element = this.storyInfo.storyId;
        ObjectRef<String> objectRef2 = new ObjectRef<>();
        objectRef2.element = this.storyInfo.chapters.get(0).chapterId;
        LongRef longRef = new LongRef();
        // When no record matches, -1 remains the position and is passed to PlayerManager.play
        // unchanged.
        longRef.element = -1L;

        // 如果找到了对应的播放项，更新播放位置和章节信息
        if (baseItem != null) {
            Iterable iterable = this.chapterSource.chapters;
            if (iterable != null) {
                IndexedIterator iterator = new IndexedIterator(iterable.iterator());
                // The loop has no break, so if several chapters share the recorded id, the last
                // one sets the values.
                while (iterator.hasNext()) {
                    IndexedValue indexedValue = (IndexedValue) iterator.next();
                    // The record keeps the chapter id in width, the story id in sequence and the
                    // position in height.
                    if (((Chapter) indexedValue.value).chapter_id == baseItem.width) {
                        objectRef.element = String.valueOf(baseItem.sequence);
                        objectRef2.element = String.valueOf(baseItem.width);
                        long position = baseItem.height;
                        longRef.element = position;
                        // 记录已接近章节结尾时，往回退 5 秒
                        if (((Chapter) indexedValue.value).totaltime - position < 2000L) {
                            longRef.element = position - 5000;
                        }
                    }
                }
            }
        }

        // 准备开始播放音频章节
        StepChain chain = new StepChain();
        ArrayList<FlowStep> arrayList = chain.steps;
        arrayList.add(new NetworkPermissionValidator());
        arrayList.add(new HealthGuardStep());
        arrayList.add(new FunctionGateStep(2, Analytics.playSource));
        arrayList.add(new PassThroughStep());
        // The refs are handed over as objects, and PlayChapterCallback reads their element values
        // only when the chain completes.
        chain.runFrom(0, new PlayChapterCallback(objectRef, objectRef2, longRef, this.host));
    }
}
