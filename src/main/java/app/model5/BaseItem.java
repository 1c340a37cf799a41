/*
 * Base holder for an item's millisecond time span, size, sequence, title and description.
 */
package app.model5;

public class BaseItem {
    public long endMillis;
    public long startMillis;
    public int width;
    public int height;
    public int sequence;

    public java.lang.String description = null;

    public String title = null;
}
