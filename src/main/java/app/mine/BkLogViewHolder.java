/*
 * A list row that shows one ItemInfo from the activity's items list, looked up by adapter
 * position. Its title shows name, its time label shows remark, and its number label shows count
 * with a fixed text suffix.
 */
package app.mine;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.mine.ui.MineBkLogActivity;

import adapter.BaseViewHolder;
import kotlin.jvm.internal.Intrinsics;
import model.ItemInfo;

public final class BkLogViewHolder extends BaseViewHolder {
    public final MineBkLogActivity activity;
    public final TextView numView;
    public final TextView timeView;
    public final TextView titleView;

    public BkLogViewHolder(MineBkLogActivity mineBkLogActivity, View view) {
        super(view);
        this.activity = mineBkLogActivity;
        // Each label is looked up once in the constructor. checkNotNullExpressionValue throws if
        // the layout lacks that id, so a wrong row layout fails when the row is created, not when
        // it is bound.
        View titleLabel = findViewById(R.id.mBkLogItemTitleLabel);
        Intrinsics.checkNotNullExpressionValue(titleLabel, "findViewById(R.id.mBkLogItemTitleLabel)");
        this.titleView = (TextView) titleLabel;
        View numLabel = findViewById(R.id.mBkLogItemNumLabel);
        Intrinsics.checkNotNullExpressionValue(numLabel, "findViewById(R.id.mBkLogItemNumLabel)");
        this.numView = (TextView) numLabel;
        View timeLabel = findViewById(R.id.mBkLogItemTimeLabel);
        Intrinsics.checkNotNullExpressionValue(timeLabel, "findViewById(R.id.mBkLogItemTimeLabel)");
        this.timeView = (TextView) timeLabel;
    }

    @Override
    public final void bind(int i) {
        int i2 = MineBkLogActivity.DEFAULT_CODE;
        // The position indexes activity.items directly, so it must stay in range of that list.
        ItemInfo itemInfo = (ItemInfo) this.activity.items.get(i);
        this.titleView.setText(itemInfo.name);
        this.timeView.setText(itemInfo.remark);
        // Only a positive count gets a leading "+" and the yellow colour. For example, 5 shows
        // "+5" plus the suffix in yellow. Zero shows "0" and -3 shows "-3", both in white, because
        // the sign comes from the number itself.
        if (itemInfo.count > 0) {
            this.numView.setText("+" + itemInfo.count + "\u8d1d\u58f3");
            this.numView.setTextColor(ContextCompat.getColor(this.activity, R.color.main_color_yellow));
            return;
        }
        this.numView.setText(itemInfo.count + "\u8d1d\u58f3");
        this.numView.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
    }
}
