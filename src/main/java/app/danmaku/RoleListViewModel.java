/*
 * View model holding two LiveData lists of DanmakuColor items, named for roles and colors.
 * loadRoles starts a DanmakuRoleListLoader on an IO coroutine and hands it this view model. The
 * DanmakuApi in repo comes from RoleRepoFactory on first access.
 */
package app.danmaku;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import app.common.BaseViewModel;
import app.danmaku3.DanmakuColorList;
import app.sync.records.SyncScopeUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

public final class RoleListViewModel extends BaseViewModel {
    public final MutableLiveData<ArrayList<DanmakuColorList.DanmakuColor>> roleList = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<DanmakuColorList.DanmakuColor>> colorList = new MutableLiveData<>();
    public final kotlin.Lazy<app.danmaku2.DanmakuApi> repo = kotlin.LazyKt.lazy(RoleRepoFactory.INSTANCE);

    public RoleListViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    public final void loadRoles(int i, String str) {
        // Passes the caller's int through, together with the tag "audio" and the string. Each call
        // creates a new IO scope.
        SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()), null, 0, new DanmakuRoleListLoader(this, "audio", str, i, null), 3);
    }
}
