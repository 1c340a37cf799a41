// Stand-in for DanmakuFlameMaster's ViewCacheStuffer (master.flame.danmaku), which the registry does
// not serve: the app's adapter for danmakus. The view calls e() before a danmaku first shows and
// f() once it has gone; g() and onCreateViewHolder() are the adapter's view types and holders
// (method names as the app's files give them).
package master.flame.danmaku.danmaku.model.android;

import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class ViewCacheStuffer<VH extends ViewCacheStuffer.ViewHolder> {

    public abstract VH onCreateViewHolder(int viewType);

    /** The view type of a danmaku. */
    public abstract int g(BaseDanmaku danmaku);

    /** Prepares a danmaku's resources before it first shows. */
    public abstract void e(BaseDanmaku danmaku);

    /** Releases a danmaku's resources once it has gone from the screen. */
    public abstract void f(BaseDanmaku danmaku);

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Optional second party told of the same prepare and release as the stuffer. */
    public interface Proxy {
        void prepareDrawing(BaseDanmaku danmaku);

        void releaseResource(BaseDanmaku danmaku);
    }
}
