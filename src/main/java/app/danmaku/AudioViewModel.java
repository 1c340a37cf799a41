/*
 * View model for an audio danmaku screen. It stores the current audio URL, info and type, and
 * exposes a LiveData list of DanmakuColor items. loadAudio starts a LoadRoleList job on an IO
 * coroutine and hands it this view model. The DanmakuApi in repo is built by AudioRepoFactory on
 * first access.
 */
package app.danmaku;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import app.common.BaseViewModel;
import app.danmaku3.Danmaku;
import app.danmaku3.DanmakuColorList;
import app.sync.records.SyncScopeUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

public final class AudioViewModel extends BaseViewModel {
    public String audioUrl;
    public Danmaku audioInfo;
    public int audioType;
    public final MutableLiveData<ArrayList<DanmakuColorList.DanmakuColor>> audioList = new MutableLiveData<>();
    public final kotlin.Lazy<app.danmaku2.DanmakuApi> repo = kotlin.LazyKt.lazy(AudioRepoFactory.INSTANCE);

    public AudioViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    public final void loadAudio(int i, String str) {
        // Each call creates a new IO scope. The loader receives this view model, the tag "audio",
        // the given string and -1.
        SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()), null, 0, new LoadRoleList(this, "audio", str, -1, null), 3);
    }
}
