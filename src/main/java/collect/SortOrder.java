/*
 * Base comparator whose default reverse wraps this order in a ReversedOrder. compare marks both
 * arguments nullable, though a subclass may still reject null, as NaturalOrder does.
 */
package collect;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Comparator;

import org.checkerframework.checker.nullness.qual.Nullable;

public abstract class SortOrder<T extends Object> implements Comparator<T> {

    @CanIgnoreReturnValue
    @Override
    public abstract int compare(@Nullable T lhs, @Nullable T rhs);

    public <S extends T> SortOrder<S> reverse() {
        return new ReversedOrder<S>(this);
    }

}
