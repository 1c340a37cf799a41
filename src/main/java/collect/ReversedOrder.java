/*
 * Wraps an order and compares with the arguments swapped, so compare(1, 2) gives what the wrapped
 * order gives for (2, 1); reverse returns the wrapped order itself rather than nesting another
 * wrapper.
 */
package collect;

import java.io.Serializable;

/**
 * An order run backwards; reversing it again gives the order it wraps.
 */
public final class ReversedOrder<T> extends SortOrder<T> implements Serializable {
    private static final long serialVersionUID = 0;

    public final SortOrder<? super T> forwardOrder;

    public ReversedOrder(SortOrder<? super T> forwardOrder) {
        this.forwardOrder = forwardOrder;
    }

    @Override
    public int compare(T a, T b) {
        return forwardOrder.compare(b, a);
    }

    @Override
    public <S extends T> SortOrder<S> reverse() {
        return (SortOrder<S>) forwardOrder;
    }

    @Override
    public String toString() {
        return forwardOrder + ".reverse()";
    }
}
