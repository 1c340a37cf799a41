package listeners;

import com.evmeria.android.ilisten.watch.time.ui.TimeAllExperienceListActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * A load-more listener chosen by index. Index 29 (the all-experiences list) loads that list's next
 * page into target, a TimeAllExperienceListActivity.
 */
public final class IndexedListener implements OnLoadMoreListener {
    public final int index;
    public final Object target;

    public IndexedListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (index == 29) {
            ((TimeAllExperienceListActivity) target).loadExperiences(false);
        }
    }
}
