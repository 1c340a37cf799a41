/*
 * Orders Comparable values by their own compareTo and refuses null on either side. A single
 * INSTANCE is kept, and readResolve keeps it single after deserialization. reverse hands back the
 * shared ReversedNaturalOrder instance instead of wrapping this one.
 */
package collect;

import java.io.Serializable;

public final class NaturalOrder extends SortOrder<Comparable> implements Serializable {
    private static final long serialVersionUID = 0;

    public static final NaturalOrder INSTANCE = new NaturalOrder();

    @Override
    public final int compare(Comparable left, Comparable right) {
        // 要求两个对象都不是 null
        left.getClass();
        right.getClass();
        return left.compareTo(right);
    }

    /**
     * Deserialization yields the shared INSTANCE rather than a new copy.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public final <S extends Comparable> SortOrder<S> reverse() {
        // The cast passes through the raw SortOrder type because the generic type of the shared
        // reversed instance cannot be checked.
        return (SortOrder<S>) (SortOrder) ReversedNaturalOrder.INSTANCE;
    }

    @Override
    public final String toString() {
        return "Ordering.natural()";
    }
}
