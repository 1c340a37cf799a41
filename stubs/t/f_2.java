// Stand-in for ExoPlayer 2's LongArray (shrunk name t.f_2), which the registry does not serve: a
// growing list of longs. c is the size, c(value) appends, d(index) reads.
package t;

import java.util.Arrays;

public final class f_2 {
    public int c;
    private long[] values = new long[32];

    public void c(long value) {
        if (c == values.length) {
            values = Arrays.copyOf(values, c * 2);
        }
        values[c++] = value;
    }

    public long d(int index) {
        if (index < 0 || index >= c) {
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + c);
        }
        return values[index];
    }
}
