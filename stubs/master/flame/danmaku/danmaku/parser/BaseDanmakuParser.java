// Stand-in for DanmakuFlameMaster's BaseDanmakuParser (master.flame.danmaku), which the registry
// does not serve: makes the danmakus a view starts with; subclasses write parse().
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public abstract class BaseDanmakuParser {
    protected DanmakuContext mContext;
    protected IDisplayer mDisp;
    protected float mDispDensity;
    private IDanmakus danmakus;

    public BaseDanmakuParser setConfig(DanmakuContext context) {
        mContext = context;
        return this;
    }

    public BaseDanmakuParser setDisplayer(IDisplayer displayer) {
        mDisp = displayer;
        mDispDensity = displayer.getDensity();
        return this;
    }

    public IDisplayer getDisplayer() {
        return mDisp;
    }

    /** The parsed danmakus; parse() runs once. */
    public IDanmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
        }
        return danmakus;
    }

    protected abstract IDanmakus parse();
}
