/*
 * Finishes loading the last played story. On failure, a null result or an empty chapter list, it
 * publishes storyRef unchanged to MainViewModel.lastRecordData. On success it copies the story
 * name and the matching chapter name into detailRef and publishes storyRef. It then saves
 * detailRef to the database on IO through LoadLastStoryCoroutine.
 */
package app.story.viewmodel;

import java.util.Collection;
import java.util.Iterator;

import app.common.ResultCallback;
import app.model5.BaseItem;
import app.story.model.AudioDetail;
import app.sync.records.SyncScopeUtils;
import kotlinx.coroutines.Dispatchers;

public final class LastStoryCallback implements ResultCallback<AudioDetail> {
    /**
     * Receives the title and chapter name and is then saved. It is not published here.
     */
    public final BaseItem detailRef;
    public final MainViewModel viewModel;
    /**
     * Published in every outcome. Its width field holds the chapter id to look for.
     */
    public final BaseItem storyRef;

    public LastStoryCallback(MainViewModel mainViewModel, BaseItem baseItem, BaseItem baseItem2) {
        this.viewModel = mainViewModel;
        this.storyRef = baseItem;
        this.detailRef = baseItem2;
    }

    @Override // app.common.ResultCallback
    public final void onFailure(int i, String str) {
        this.viewModel.lastRecordData.setValue(this.storyRef);
    }

    @Override // app.common.ResultCallback
    public final void onSuccess(AudioDetail obj) {
        AudioDetail.Chapter chapter;
        AudioDetail audioDetail = (AudioDetail) obj;
        MainViewModel mainViewModel = this.viewModel;
        BaseItem baseItem = this.storyRef;
        if (audioDetail == null) {
            mainViewModel.lastRecordData.setValue(baseItem);
            return;
        }
        Collection<AudioDetail.Chapter> collection = audioDetail.chapters;
        if (collection == null || collection.isEmpty()) {
            mainViewModel.lastRecordData.setValue(baseItem);
            return;
        }
        BaseItem baseItem2 = this.detailRef;
        // Set before the chapter search, so the title is updated even when no chapter matches.
        baseItem2.title = audioDetail.audio_name;
        Collection<AudioDetail.Chapter> collection2 = audioDetail.chapters;
        if (collection2 != null) {
            Iterator<AudioDetail.Chapter> it = collection2.iterator();
            while (true) {
                if (!it.hasNext()) {
                    chapter = null;
                    break;
                }
                chapter = it.next();
                // The first match wins. Example: chapter ids 5, 7, 9 with width 7 picks the
                // second. Width 8 matches none, and description keeps its old value.
                if (chapter.chapter_id == baseItem.width) {
                    break;
                }
            }
        } else {
            chapter = null;
        }
        if (chapter != null) {
            baseItem2.description = chapter.chapter_name;
        }
        // Published before the save starts, so observers do not wait on the database write.
        mainViewModel.lastRecordData.setValue(baseItem);
        SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()), null, 0, new LoadLastStoryCoroutine(baseItem2, null), 3);
    }
}
