package transform;

/**
 * How an image request transforms its image: type 1 none, 10 circle crop, 11 circle crop with a
 * border of borderWidth pixels in borderColor, 20 rounded corners with radii (an int[] of four:
 * top left, top right, bottom right, bottom left).
 */
public final class TransformOptions {
    public int type;
    public Object radii;
    public int borderWidth;
    public int borderColor;

    public TransformOptions(int type) {
        this.type = type;
    }
}
