package goods;

import android.text.TextUtils;
import android.view.View;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.good.GoodListActivity;

import adapter.BaseViewHolder;
import order.summary.PriceSummary;

/**
 * Header row of the VIP goods list: the list's title and description (currencyCode and memo of
 * the loaded summary, from the response's list_info).
 */
public final class GoodHeaderViewHolder extends BaseViewHolder {
    public final GoodListActivity activity;

    public GoodHeaderViewHolder(GoodListActivity activity, View view) {
        super(view);
        this.activity = activity;
    }

    @Override
    public final void bind(int position) {
        PriceSummary summary = activity.goodViewModel;
        if (summary == null) {
            return;
        }
        if (!TextUtils.isEmpty(summary.currencyCode)) {
            setText(R.id.mGoodHeaderTitleLabel, summary.currencyCode);
        }
        setText(R.id.mGoodHeaderDescLabel, summary.memo);
    }
}
