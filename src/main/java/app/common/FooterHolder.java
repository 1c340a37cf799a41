/*
 * Keeps its owning adapter, so each bind copies the adapter's current loadState onto the inherited
 * footer view.
 */
package app.common;

import com.evmeria.android.ilisten.watch.widget.list.FooterView;

import recycler.BaseAdapter;
import recycler.BaseFooterHolder;

/**
 * 底部"加载更多"视图持有者
 */
public final class FooterHolder extends BaseFooterHolder {

    public final BaseAdapter owner;

    public FooterHolder(BaseAdapter owner, FooterView view) {
        super(view);
        this.owner = owner;
    }

    @Override
    public final void bind(int position) {
        // 将加载状态应用到底部视图
        footer.setState(owner.loadState);
    }
}
