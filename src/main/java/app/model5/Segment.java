package app.model5;

/**
 * Fields are public and unchecked; nothing here enforces startOffset <= endOffset.
 */
public final class Segment {
    public int startOffset;
    public int endOffset;
    public java.lang.String label;
    public int kind;
}
