package id;

/**
 * A record kept under a key, with its content as one line of text (app.model4.Record); also a row
 * of a record list (app.click.ScoreTopicAdapter).
 */
public abstract class IndexedRecord extends ListItem {
    public abstract String content();

    public abstract String key();
}
