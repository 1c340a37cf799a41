package tracking;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Watches a RecyclerView for exposure reports: each time scrolling comes to rest it reports the
 * range of visible positions, and it passes every scroll state change on.
 */
public final class ExposureHelper {

    /** Told about the visible range and about scroll state changes. */
    public interface ExposureCallback {
        /** first and last visible positions; either is RecyclerView.NO_POSITION when none is. */
        void onExposureChanged(int first, int last);

        /** The RecyclerView scroll state: 0 idle, 1 dragging, 2 settling. */
        void onLoadingStateChanged(int state);
    }

    public final RecyclerView recyclerView;
    public ExposureCallback callback;
    /** Also told the visible range, as first and last position. */
    public Function2<Integer, Integer, Unit> onExposureListener;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            if (callback != null) {
                callback.onLoadingStateChanged(newState);
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                report();
            }
        }
    };

    public ExposureHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void report() {
        // Only a LinearLayoutManager (GridLayoutManager included) gives a visible range.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if (callback != null) {
            callback.onExposureChanged(first, last);
        }
        if (onExposureListener != null) {
            onExposureListener.invoke(first, last);
        }
    }

    /** Stops watching; nothing is reported after this. */
    public void release() {
        recyclerView.removeOnScrollListener(scrollListener);
        callback = null;
        onExposureListener = null;
    }
}
