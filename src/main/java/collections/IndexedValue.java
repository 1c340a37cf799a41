/*
 * Immutable pair of a position and a value, with equality, hashing and text form built from both
 * fields.
 */
package collections;

import kotlin.jvm.internal.Intrinsics;

public final class IndexedValue<T> {
    public final T value;
    public final int index;

    public IndexedValue(int index, T value) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexedValue)) {
            return false;
        }
        IndexedValue indexedValue = (IndexedValue) obj;
        // Values are compared with null-safe equality, so two pairs with the same index and null
        // values are equal.
        if (this.index != indexedValue.index || !Intrinsics.areEqual(this.value, indexedValue.value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: index 2 with a null value hashes to 62; with value "a" it hashes to 62 plus
        // "a".hashCode().
        int i = this.index * 31;
        T t = this.value;
        return i + (t == null ? 0 : t.hashCode());
    }

    @Override
    public final String toString() {
        return "IndexedValue(index=" + this.index + ", value=" + this.value + ')';
    }
}
