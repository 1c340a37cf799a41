package id;

/**
 * Base of the view objects that are written out as text (app.vo): serialize gives the content,
 * key the name it is kept under. Lists (recycler.BaseListAdapter) show them as rows.
 */
public abstract class Base extends ListItem {
    public abstract String serialize();

    public abstract String key();
}
