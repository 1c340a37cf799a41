/*
 * Binds RankingItem rows. onCreateViewHolder inflates item_hot_ranking_layout, requires ivIcon and
 * tvName, and wraps them with the ConstraintLayout root in a RowBinding. onBindViewHolder sets the
 * title and loads the icon from a URL scaled by ViewInflater.buildScaledUrl at 0.7, with a
 * transparent fallback. It then sets a ClickDispatcher with code 19 and the item on the row.
 */
package app.story.category;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ClickDispatcher;
import app.ui.binding.RowBinding;

import com.evmeria.android.ilisten.watch.R;

import id.ListItem;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

import app.bean.RankingItem;

import recycler.BaseListAdapter;
import recycler.BaseViewHolder;

import ui.ViewInflater;

public final class HotRankingAdapter extends BaseListAdapter<RankingItem>{
    public OnRankingClickListener listener;

public final class RankingViewHolder extends BaseViewHolder {

    public static final int viewType = 0;

    public final RowBinding binding;

    public RankingViewHolder(RowBinding binding) {
        super(binding);
        this.binding = binding;
    }

    @Override
    public final void onBindViewHolder(ListItem data, int position) {
        // data must be a RankingItem, or this cast throws.
        RankingItem item = (RankingItem) data;
        binding.container.setTag(item);
        // 页面赋值
        ((TextView) binding.content).setText(item.title);
        {
            String url = ViewInflater.buildScaledUrl(new StringBuilder(), item.iconUrl, 0.7f);
            ImageLoader loader = ImageLoader.INSTANCE;
            ImageRequest.ImageRequestBuilder builder = (new ImageRequest.ImageRequestBuilder(url));
            // A transparent fallback leaves the icon area empty when there is no image.
            builder.fallbackId = R.color.transparent;
            builder.into(binding.image);
        }

        // A new dispatcher is made on each bind, so a recycled row passes on the item it was bound
        // to last.
        ClickDispatcher dispatcher = new ClickDispatcher(19,HotRankingAdapter.this,item);
        binding.container.setOnClickListener(dispatcher);

    }
}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_ranking_layout, parent, false);
        // id tracks the view being looked up, so the error below names the first one missing.
        int id = R.id.ivIcon;
        ImageView first = (ImageView) ViewBindings.findChildViewById(inflate, id);
        if (first != null) {
            id = R.id.tvName;
            TextView second = (TextView) ViewBindings.findChildViewById(inflate, id);
            if (second != null) {
                // The layout root must be a ConstraintLayout, or this cast throws.
                ConstraintLayout rootView = (ConstraintLayout) inflate;
                RowBinding binding = new RowBinding(rootView, first, second,0);
                return new RankingViewHolder(binding);
            }
        }
        String name = inflate.getResources().getResourceName(id);
        String concat = "Missing required view with ID: ".concat(name);
        // Thrown when ivIcon or tvName is absent from the layout.
        throw new NullPointerException(concat);
    }
    // 点击事件的接口
    public interface OnRankingClickListener {
        /**
         * Callback for a click on a ranking entry.
         */
        void onRankingClick(RankingItem item);
    }

}
