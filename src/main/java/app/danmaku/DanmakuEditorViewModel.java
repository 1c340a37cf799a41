/*
 * Holds the editor state for one danmaku: text content that starts empty rather than null, an
 * editorConfig that stays null until assigned, and a DanmakuApi created lazily by
 * EditorRepoFactory.
 */
package app.danmaku;

import android.app.Application;

import app.common.BaseViewModel;
import app.danmaku3.DanmakuItem;
import kotlin.jvm.internal.Intrinsics;

public final class DanmakuEditorViewModel extends BaseViewModel {
    public final kotlin.Lazy<app.danmaku2.DanmakuApi> repo = kotlin.LazyKt.lazy(EditorRepoFactory.INSTANCE);
    public String content;
    public DanmakuItem editorConfig;

    public DanmakuEditorViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.content = "";
    }
}
