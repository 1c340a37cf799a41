package avatar;

import android.util.Size;

import java.lang.ref.WeakReference;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The avatar a danmaku shows, kept as the danmaku's tag: its URL, the size the picture is loaded
 * at, and the view to redraw the danmaku in once the picture has come (held weakly, so a closed
 * screen is not kept alive by a pending load).
 */
public final class AvatarTask {
    public String url;
    public final BaseDanmaku item;
    public final Size size;
    public final WeakReference<DanmakuView> rendererRef;

    public AvatarTask(String url, BaseDanmaku item, int width, int height, DanmakuView view) {
        this.url = url;
        this.item = item;
        this.size = new Size(width, height);
        this.rendererRef = new WeakReference<>(view);
    }
}
