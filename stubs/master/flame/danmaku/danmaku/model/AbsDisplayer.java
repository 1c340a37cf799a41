// Stand-in for DanmakuFlameMaster's AbsDisplayer (master.flame.danmaku), which the registry does not
// serve: the screen danmakus are laid out on. Fields height and style and getMarginTop() keep the
// names the app's files use.
package master.flame.danmaku.danmaku.model;

public abstract class AbsDisplayer implements IDisplayer {
    public int width;
    public int height;
    /** Space above the first line, in pixels. */
    public float marginTop;
    public final Style style = new Style();

    /** How lines are spaced. */
    public static final class Style {
        /** Gap in pixels between lines. */
        public int margin;
    }

    public float getMarginTop() {
        return marginTop;
    }
}
