package collections;


import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public class CollectionBase {
    // Returns the size of a collection, or 10 when the size is not known.
    public static final int countOrDefault(Iterable iterable) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        // Other iterables are never walked, so their elements are never counted here.
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
