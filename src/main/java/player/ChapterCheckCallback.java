/*
 * Acts on a fetched AudioDetail only when it carries at least one chapter, launching a
 * CheckAudioCoroutine on the IO dispatcher with the forceRefresh flag given at construction; a
 * null detail, an empty chapter list and any failure are all ignored.
 */
package player;

import java.util.Collection;

import app.common.ResultCallback;
import app.story.model.AudioDetail;
import app.sync.records.SyncScopeUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class ChapterCheckCallback implements ResultCallback<AudioDetail> {

    public final boolean forceRefresh;

    public ChapterCheckCallback(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void onFailure(int i, String str) {
    }

    @Override
    public final void onSuccess(AudioDetail t) {
        AudioDetail audioDetail = (AudioDetail) t;
        if (audioDetail != null) {
            Collection chapterList = audioDetail.chapters;
            if (!(chapterList == null || chapterList.isEmpty())) {
                CoroutineScope createScope = SyncScopeUtils.createScope(Dispatchers.getIO());
                CheckAudioCoroutine checkAudioCoroutine = new CheckAudioCoroutine(audioDetail, this.forceRefresh, null);
                // The launch returns at once, so onSuccess does not wait for the check to finish.
                SyncScopeUtils.launch(createScope, null, 0, checkAudioCoroutine, 3);
            }
        }
    }

}
