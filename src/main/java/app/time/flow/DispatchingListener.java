/*
 * Routes callbacks from several list and filter interfaces to the object held in f$0, whose type
 * depends on which callback the instance was built for. For load-more, f$0 is one of two
 * activities chosen by $r8$classId; for filtering, it is a SearchRequest.
 */
package app.time.flow;

import app.filter.FilterSource;
import app.filter.PatternHolder;
import app.items.ItemList;
import app.query.PagedList;
import app.query.SearchRequest;

import com.evmeria.android.ilisten.watch.time.ui.TimeMyExperienceListActivity;
import com.evmeria.android.ilisten.watch.time.ui.TimeSearchResultActivity;
import com.evmeria.android.ilisten.watch.widget.list.BaseFooterView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.regex.Pattern;

public final class DispatchingListener implements OnLoadMoreListener, BaseFooterView.FooterViewListener, PagedList.FooterActionListener, ItemList.ItemClickListener, PatternHolder.FilterCallback {
    public final int $r8$classId;
    public final Object f$0;

    public DispatchingListener(int i, Object obj) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    // Id 0 targets TimeMyExperienceListActivity, any other id TimeSearchResultActivity.
    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        int i = this.$r8$classId;
        if (i == 0) {
            ((TimeMyExperienceListActivity) this.f$0).loadData(false);
        } else {
            ((TimeSearchResultActivity) this.f$0).loadSearchResults(false);
        }
    }

    /**
     * Returns 1 when the source matches the request, 0 when it doesn't, and -1 when matching
     * throws PatternException, so a bad pattern becomes a result code rather than an exception.
     */
    @Override
    public final int filter(Object obj) {
        SearchRequest searchRequest = (SearchRequest) this.f$0;
        FilterSource filterSource = (FilterSource) obj;
        Pattern pattern = PatternHolder.pattern;
        try {
            if (filterSource.matches(searchRequest)) {
                return 1;
            }
            return 0;
        } catch (PatternHolder.PatternException unused) {
            return -1;
        }
    }
}
