package app.items;

/**
 * An item list's callbacks. ItemClickListener marks a listener its rows hand clicks to
 * (DispatchingListener serves it); it asks for no method of its own.
 */
public final class ItemList {
    public interface ItemClickListener {
    }
}
