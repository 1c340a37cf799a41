// Stand-in for DanmakuFlameMaster's IDanmakus (master.flame.danmaku), which the registry does not
// serve: a set of danmakus.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus extends Iterable<BaseDanmaku> {
    int size();

    /** The last danmaku added, or null when empty. */
    BaseDanmaku last();
}
