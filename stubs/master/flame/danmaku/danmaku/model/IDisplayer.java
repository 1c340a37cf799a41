// Stand-in for DanmakuFlameMaster's IDisplayer (master.flame.danmaku), which the registry does not
// serve: what a parser knows of the screen that shows its danmakus.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    float getDensity();
}
