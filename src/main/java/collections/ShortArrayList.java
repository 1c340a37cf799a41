/*
 * Read-only List view over a short array: size, get and emptiness read the array directly, and get
 * boxes each element. Searches accept only Short arguments and scan linearly, from the start for
 * contains and indexOf and from the end for lastIndexOf.
 */
package collections;

import java.util.RandomAccess;

import kotlin.jvm.internal.Intrinsics;

public final class ShortArrayList extends kotlin.collections.AbstractList implements RandomAccess {
    public final short[] data;

    @Override
    public final boolean contains(Object obj) {
        // Only a boxed Short can match. An Integer 1 returns false even when the array holds 1,
        // because no conversion between number types is attempted.
        if (!(obj instanceof Short)) {
            return false;
        }
        short value = ((Number) obj).shortValue();
        short[] data = this.data;
        Intrinsics.checkNotNullParameter(data, "<this>");
        int length = data.length;
        for (int i = 0; i < length; i++) {
            if (value == data[i]) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Short)) {
            return -1;
        }
        short value = ((Number) obj).shortValue();
        short[] data = this.data;
        Intrinsics.checkNotNullParameter(data, "<this>");
        int length = data.length;
        for (int i = 0; i < length; i++) {
            if (value == data[i]) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Short)) {
            return -1;
        }
        short value = ((Number) obj).shortValue();
        short[] data = this.data;
        Intrinsics.checkNotNullParameter(data, "<this>");
        // Scanning backwards returns the highest matching position: for data {3, 5, 3} and 3 it
        // returns 2, where indexOf returns 0.
        for (int i = data.length - 1; i >= 0; i--) {
            if (value == data[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The array is stored as given, so writes made through the caller's reference show in this
     * list.
     */
    public ShortArrayList(short[] data) {
        this.data = data;
    }

    @Override
    public final int getSize() {
        return this.data.length;
    }

    @Override
    public final Object get(int i) {
        // An index outside 0..size-1 throws ArrayIndexOutOfBoundsException from the array access.
        return Short.valueOf(this.data[i]);
    }

    @Override
    public final boolean isEmpty() {
        return this.data.length == 0;
    }
}
