package app.model5;

/**
 * Fields are public and unchecked; nothing here enforces start <= end.
 */
public final class Segment {
    public int start;
    public int end;
    public java.lang.String effect;
    public int type;
}
