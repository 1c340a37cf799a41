// Stand-in for DanmakuFlameMaster's IDanmakuView (master.flame.danmaku), which the registry does not
// serve: a view that shows danmakus, and its click listener (method names c and a as the app's
// files give them).
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.IDanmakus;

public interface IDanmakuView {

    interface OnDanmakuClickListener {
        /** A tap on danmakus (the ones under the finger); true if it was handled. */
        boolean c(IDanmakus danmakus);

        /** A long press on danmakus. */
        void a(IDanmakus danmakus);

        /** A tap on the view where no danmaku was hit (or c() did not handle it). */
        void onViewClick(IDanmakuView view);
    }
}
