package id;

import java.util.ArrayList;

/**
 * A list of items made with the capacity its subclass asks for.
 */
public class ItemList<T> extends ArrayList<T> {
    public ItemList(int initialCapacity) {
        super(initialCapacity);
    }
}
