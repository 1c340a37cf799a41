// Stand-in for DanmakuFlameMaster's Duration (master.flame.danmaku), which the registry does not
// serve: how long a danmaku stays, in milliseconds.
package master.flame.danmaku.danmaku.model;

public class Duration {
    public long value;

    public Duration(long value) {
        this.value = value;
    }
}
