/*
 * Keeps the input state of a danmaku post: the chosen config, a LiveData selected index, and text,
 * user, avatar, color, role and title strings that start empty instead of null.
 */
package app.danmaku;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.danmaku2.DanmakuApi;
import app.danmaku3.DanmakuItem;

public final class DanmakuPostViewModel extends ViewModel {
    public DanmakuItem config;
    public final MutableLiveData<Integer> selectedIndex = new MutableLiveData<>();
    public final kotlin.Lazy<DanmakuApi> repo = kotlin.LazyKt.lazy(PostRepoFactory.INSTANCE);
    public String danmakuText = "";
    public String userName = "";
    public String avatarUrl = "";
    public String colorValue = "";
    public String roleName = "";
    public String pageTitle = "";

    /** The error text of a failed report (DoReport keeps it in pageTitle). */
    public final String getErrorMsg() {
        return pageTitle;
    }

    /**
     * A static accessor for repo. The first call builds the DanmakuApi through PostRepoFactory,
     * and later calls return that same instance.
     */
    public static final DanmakuApi getRepo(DanmakuPostViewModel viewModel) {
        return (DanmakuApi) viewModel.repo.getValue();
    }
}
