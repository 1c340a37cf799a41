/*
 * Array helpers: a membership test, a bounds-checked read that returns null instead of throwing,
 * and a slice of a short array by an inclusive IntRange into a ShortArrayList backed by a copied
 * subarray.
 */
package collections;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class ArrayOpsKt extends ArrayBase {
    public static final boolean contains(Object element, Object[] array) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        int index = -1;
        // Null is matched by reference, so a null element is found only in an array with a null
        // slot; other elements are compared with equals.
        if (element == null) {
            int length = array.length;
            for (int i = 0; i < length; i++) {
                if (array[i] == null) {
                    index = i;
                    break;
                }
            }
        } else {
            int length = array.length;
            for (int i = 0; i < length; i++) {
                if (Intrinsics.areEqual(element, array[i])) {
                    index = i;
                    break;
                }
            }
        }
        return index >= 0;
    }

    public static final Object getOrNull(int index, Object[] array) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        // Covers negative indices and indices at or past the length; on an empty array every index
        // yields null.
        if (index < 0 || index > array.length - 1) {
            return null;
        }
        return array[index];
    }

    public static final List sliceShortRange(short[] array, IntRange indices) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        Intrinsics.checkNotNullParameter(indices, "indices");
        if (indices.isEmpty()) {
            return EmptyList.INSTANCE;
        }
        int fromIndex = Integer.valueOf(indices.getFirst()).intValue();
        // IntRange is inclusive, so the exclusive end is last + 1. For 2..4 on a 5-element array,
        // toIndex is 5 and indices 2, 3 and 4 are copied.
        int toIndex = Integer.valueOf(indices.getLast()).intValue() + 1;
        int length = array.length;
        if (toIndex > length) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + length + ").");
        }
        // A negative first index is not checked here and makes copyOfRange throw. The list wraps
        // the copy, so later writes to the source array do not show in it.
        short[] copyOfRange = Arrays.copyOfRange(array, fromIndex, toIndex);
        Intrinsics.checkNotNullExpressionValue(copyOfRange, "copyOfRange(this, fromIndex, toIndex)");
        return new ShortArrayList(copyOfRange);
    }
}
