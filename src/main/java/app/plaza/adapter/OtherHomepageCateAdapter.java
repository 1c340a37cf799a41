/*
 * Shows a grid of AudioItem entries from the diff base, each inflated from
 * item_story_cate_column_double into a CateViewHolder. Every bind sets the cover's click handler
 * and marks the row if PlayerManager reports its audio as playing. It also fills the name, shows a
 * VIP or buy tag for priced goods, and loads the cover image.
 */
package app.plaza.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.plaza.ui.OtherHomepageActivity;
import com.seldatra.android.common.util.ImageSizes;

import java.util.List;

import app.common.item.Item;
import app.story.model.AudioDetail;
import app.plaza.model.AudioItem;
import app.story.category.BaseDiffAdapter;
import app.view.ViewInflater;
import imageloader.ImageLoader;
import imageloader.ImageRequest;
import player.PlayerManager;

public final class OtherHomepageCateAdapter extends BaseDiffAdapter<AudioItem> {
    /**
     * Must be non-null when rows bind, because each bind checks it and throws otherwise.
     */
    public final OnCateClickListener onItemClickListener;

    @Override
    public final int getItemCount() {
        return getCurrentList().size();
    }

    /**
     * The activity is only null-checked and is not kept.
     */
    public OtherHomepageCateAdapter(OtherHomepageActivity otherHomepageActivity, OnCateClickListener onCateClickListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(otherHomepageActivity, "activity");
        this.onItemClickListener = onCateClickListener;
    }

    public final class CateViewHolder extends RecyclerView.ViewHolder {
        public final ImageView coverImage;
        public final ImageView vipTagImage;
        public final TextView nameText;
        public final ImageView playingStateImage;

        public CateViewHolder(View view) {
            super(view);
            this.coverImage = (ImageView) view.findViewById(R.id.item_grid_cate_img);
            this.vipTagImage = (ImageView) view.findViewById(R.id.item_grid_vip_tag);
            this.nameText = (TextView) view.findViewById(R.id.item_grid_cate_name);
            this.playingStateImage = (ImageView) view.findViewById(R.id.playing_state_iv);
        }
    }

    /** Binds every row again, so the playing mark follows what plays now. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    public interface OnCateClickListener {
        void onItemClick(AudioItem item, List<AudioItem> list);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = ViewInflater.inflate(viewGroup, R.layout.item_story_cate_column_double, viewGroup, false, "from(parent.context)\n   …mn_double, parent, false)");
        return new CateViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CateViewHolder cateViewHolder = (CateViewHolder) viewHolder;
        Item item = getItem(i);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        final AudioItem audioItem = (AudioItem) item;
        OnCateClickListener onCateClickListener = this.onItemClickListener;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onCateClickListener, "onItemClickListener");
        // A new DebouncedClickListener is built on each bind from the listener, this row's item
        // and the adapter, so a recycled cover never reports the item it showed before.
        DebouncedClickListener debouncedClickListener = new DebouncedClickListener(onCateClickListener, audioItem, this);
        cateViewHolder.coverImage.setOnClickListener(debouncedClickListener);
        PlayerManager playerManager = PlayerManager.INSTANCE;
        // Visibility 0 is VISIBLE and 8 is GONE. A playing row loads the animated playing
        // drawable, with the static yellow icon as fallback. Any other row drops the mark, so a
        // recycled row does not keep it.
        if (PlayerManager.isPlayingStory(String.valueOf(audioItem.audioId))) {
            cateViewHolder.playingStateImage.setVisibility(0);
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            ImageRequest.ImageRequestBuilder imageRequestBuilder = new ImageRequest.ImageRequestBuilder(R.drawable.ic_playing_gif_yellow);
            imageRequestBuilder.fallbackId = R.drawable.ic_playing_yellow;
            imageRequestBuilder.into(cateViewHolder.playingStateImage);
        } else {
            cateViewHolder.playingStateImage.setVisibility(8);
        }
        String name = audioItem.audioName;
        if (name == null) {
            name = "";
        }
        cateViewHolder.nameText.setText(name);
        AudioDetail.Goods goods = audioItem.goods;
        // A tag appears only when goods exist with a price above zero, using ic_vip_tag if
        // vipIsFree and ic_tag_buy otherwise. Free or missing goods clear the background as well
        // as hiding the view.
        if (goods == null || goods.goods_price <= 0) {
            cateViewHolder.vipTagImage.setBackground(null);
            cateViewHolder.vipTagImage.setVisibility(8);
        } else {
            cateViewHolder.vipTagImage.setVisibility(0);
            cateViewHolder.vipTagImage.setBackgroundResource(audioItem.vipIsFree ? R.drawable.ic_vip_tag : R.drawable.ic_tag_buy);
        }
        String str = audioItem.audioIconOriginal;
        // The cover prefers audioIconOriginal with the default size suffix appended, and audioIcon
        // is used only when that field is null. For example, a null original with an empty
        // audioIcon leads to the placeholder below.
        if (str == null || (str = new StringBuilder().append(str).append(ImageSizes.defaultSizeSuffix()).toString()) == null) {
            str = audioItem.audioIcon;
        }
        // An empty or null URL sets the placeholder shape and returns before any load is queued.
        if (TextUtils.isEmpty(str)) {
            cateViewHolder.coverImage.setImageResource(R.drawable.shape_default_img_audio);
            return;
        }
        ImageLoader imageLoader2 = ImageLoader.INSTANCE;
        ImageRequest.ImageRequestBuilder imageRequestBuilder2 = new ImageRequest.ImageRequestBuilder(str != null ? str : "");
        imageRequestBuilder2.into(cateViewHolder.coverImage);
    }
}
