package loadmore;

/**
 * A "load more" footer: 1 more, 2 loading, 3 failed (tap to retry), 4 no more.
 */
public interface Footer {
    void setState(int state);
}
