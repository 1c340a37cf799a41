package app.query;

/**
 * A paged list's callbacks. FooterActionListener marks a listener its footer hands actions to
 * (DispatchingListener serves it); it asks for no method of its own.
 */
public final class PagedList {
    public interface FooterActionListener {
    }
}
