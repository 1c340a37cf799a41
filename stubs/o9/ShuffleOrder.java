// Part of the stand-in for ExoPlayer 2 (its ShuffleOrder, not named by the app): the order of the
// playlist's entries. The stand-in plays them in order, so only the count is kept; e(count) gives
// the order with count entries more.
package o9;

public final class ShuffleOrder {
    public final int length;

    public ShuffleOrder(int length) {
        this.length = length;
    }

    public ShuffleOrder e(int insertionCount) {
        return new ShuffleOrder(length + insertionCount);
    }

    public ShuffleOrder remove(int count) {
        return new ShuffleOrder(Math.max(0, length - count));
    }
}
