// Stand-in for DanmakuFlameMaster's DanmakuTimer (master.flame.danmaku), which the registry does not
// serve: the current time of a danmaku view's timeline.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;

    public void update(long millisecond) {
        currMillisecond = millisecond;
    }
}
