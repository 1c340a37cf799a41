/*
 * Orders comparable values from largest to smallest by swapping the arguments of compareTo, and is
 * a singleton: reverse gives the natural order back.
 */
package collect;

import java.io.Serializable;

/**
 * The natural order of comparable values run backwards.
 */
public final class ReversedNaturalOrder extends SortOrder<Comparable> implements Serializable {
    private static final long serialVersionUID = 0;

    public static final ReversedNaturalOrder INSTANCE = new ReversedNaturalOrder();

    @Override
    public int compare(Comparable left, Comparable right) {
        // Both must be non-null.
        right.getClass();
        return right.compareTo(left);
    }

    @Override
    public <S extends Comparable> SortOrder<S> reverse() {
        return (SortOrder<S>) (SortOrder) NaturalOrder.INSTANCE;
    }

    /**
     * Deserialization returns the shared INSTANCE instead of a new copy.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return "Ordering.natural().reverse()";
    }
}
