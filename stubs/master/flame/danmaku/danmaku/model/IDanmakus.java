// Stand-in for DanmakuFlameMaster's IDanmakus (master.flame.danmaku), which the registry does not
// serve: a set of danmakus.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus extends Iterable<BaseDanmaku> {
    int size();

    /** The last danmaku added, or null when empty. */
    BaseDanmaku last();

    /**
     * Visits danmakus in a set's order: reset() first, then visit() for each until it returns
     * ACTION_BREAK. R is what the visit works out (the visitor keeps it).
     */
    abstract class Consumer<T, R> {
        public static final int ACTION_CONTINUE = 0;
        public static final int ACTION_BREAK = 1;

        public abstract int visit(T item);

        public void reset() {
        }
    }
}
