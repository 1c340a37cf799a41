package app.danmaku;

import android.app.Application;

import app.common.BaseViewModel;
import app.danmaku3.DanmakuItem;
import je.Intrinsics;

/**
 * Editor state: the text being written and the item being edited. The repo is built from
 * EditorRepoFactory.
 */
public final class DanmakuEditorViewModel extends BaseViewModel {
    public final ae.k_2 repo = new ae.k_2<>(EditorRepoFactory.INSTANCE);
    public String content;
    public DanmakuItem editorConfig;

    public DanmakuEditorViewModel(Application application) {
        super(application);
        Intrinsics.f(application, "application");
        // content starts as "" rather than null. editorConfig stays null until it is assigned.
        this.content = "";
    }
}
