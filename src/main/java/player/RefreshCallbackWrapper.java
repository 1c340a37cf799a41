/*
 * Sits in front of another AudioDetail callback. Failures pass straight through, while a success
 * first launches a RecentPlaySaver on the IO dispatcher, which writes the recent play and only
 * then calls the wrapped callback's onSuccess.
 */
package player;

import app.common.ResultCallback;
import app.story.model.AudioDetail;
import app.sync.records.SyncScopeUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class RefreshCallbackWrapper implements ResultCallback<AudioDetail> { // 最近播放

    public final ResultCallback<AudioDetail> callback;

    public RefreshCallbackWrapper(ResultCallback<AudioDetail> resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onFailure(int i, String str) {
        ResultCallback<AudioDetail> callback = this.callback;
        if (callback != null) {
            callback.onFailure(i, str);
        }
    }

    @Override
    public final void onSuccess(AudioDetail t) {
        AudioDetail audioDetail = (AudioDetail) t;
        // A null detail throws here, before anything is launched; the wrapped callback may be null
        // on either path.
        Intrinsics.checkNotNullParameter(audioDetail, "it");
        CoroutineScope createScope = SyncScopeUtils.createScope(Dispatchers.getIO());
        RecentPlaySaver recentPlaySaver = new RecentPlaySaver(audioDetail, this.callback, null);
        SyncScopeUtils.launch(createScope, null, 0, recentPlaySaver, 3);
    }

}
