package id;

/**
 * A record kept under a key, with its content as one line of text (app.model4.Record).
 */
public abstract class IndexedRecord {
    public abstract String content();

    public abstract String key();
}
