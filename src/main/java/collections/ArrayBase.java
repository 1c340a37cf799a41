/*
 * Supplies an array copy helper in which a bit mask chooses which of the offset and range
 * arguments fall back to defaults before System.arraycopy runs.
 */
package collections;

import base.ArrayHelper;

import kotlin.jvm.internal.Intrinsics;

public class ArrayBase extends ArrayHelper {
    // Bits 2, 4 and 8 of mask select the defaults for destinationOffset, startIndex and endIndex.
    public static void copyInto$default(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex, int mask) {
        if ((mask & 2) != 0) {
            destinationOffset = 0;
        }
        if ((mask & 4) != 0) {
            startIndex = 0;
        }
        if ((mask & 8) != 0) {
            endIndex = source.length;
        }
        Intrinsics.checkNotNullParameter(source, "<this>");
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }
}
