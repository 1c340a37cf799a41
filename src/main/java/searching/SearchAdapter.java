package searching;

/**
 * Names the page listener of the search pages (SwitchObserver serves it for SearchStartActivity).
 */
public final class SearchAdapter {
    /** Told when the shown page of a search list changes. */
    public interface OnPageListener {
        void onPageChanged(int page, int pageType);
    }
}
