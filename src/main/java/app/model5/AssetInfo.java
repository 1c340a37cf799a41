/*
 * Plain holder for an asset's size, rotation, url or path, and x/y position.
 */
package app.model5;

public final class AssetInfo {
    public int width;
    public int height;
    public int rotation;
    public java.lang.String url = null;
    public java.lang.String path = null;
    public int y;
    public int x;
}
