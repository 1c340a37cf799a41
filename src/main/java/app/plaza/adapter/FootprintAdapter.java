/*
 * Binds UserState items to footprint cards, each showing a name, a VIP tag, the use-rule text and
 * an icon. The icon is loaded through ImageLoader with imageSuffix appended, and the suffix is
 * computed once in the constructor from ImageSizes.sizeSuffix(0.3F). There is one view type, and
 * the listener is read on every bind.
 */
package app.plaza.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.plaza.ui.FootprintListActivity;

import com.seldatra.android.common.util.ImageSizes;

import app.plaza.model.UserState;
import app.story.category.BaseDiffAdapter;
import app.common.item.Item;
import app.click.ClickDispatcher;
import imageloader.ImageLoader;
import imageloader.ImageRequest;
import kotlin.jvm.internal.Intrinsics;
import app.support.ViewHelper;
import app.view.ViewInflater;

/**
 * Footprint cards. A tap on the card goes through ClickDispatcher with the item.
 */
public final class FootprintAdapter extends BaseDiffAdapter<UserState> {
    /**
     * Checked non-null at bind time, so a null listener throws when the first card is bound.
     */
    public final OnFootprintClickListener onItemClickListener;
    /**
     * Appended straight onto non-GIF icon URLs, with no separator added here.
     */
    public String imageSuffix;

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        FootprintViewHolder holder = (FootprintViewHolder) viewHolder;
        Item value = this.getItem(position);
        Intrinsics.checkNotNullExpressionValue(value, "getItem(position)");
        UserState item = (UserState) value;
        OnFootprintClickListener onItemClickListener = this.onItemClickListener;
        Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
        ClickDispatcher clickDispatcher = new ClickDispatcher(14, onItemClickListener, item);
        holder.rootView.setOnClickListener(clickDispatcher);
        holder.itemNameText.setText((CharSequence) item.name);
        Number needVip = item.needVip;
        // needVip 1 shows the tag and any other value hides it through ViewHelper.hideView; a null
        // needVip leaves the tag as it was.
        if (needVip != null) {
            int vipValue = needVip.intValue();
            View vipTag = holder.vipTag;
            Intrinsics.checkNotNullExpressionValue(vipTag, "item_vip_tag");
            if (vipValue == 1) {
                vipTag.setVisibility(0);
            } else {
                ViewHelper.hideView(vipTag);
            }
        }

        // Only a non-empty useRuleDesc is written; otherwise the text is cleared.
        String useRuleDesc = item.useRuleDesc;
        boolean isEmpty;
        if (useRuleDesc == null || useRuleDesc.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        if (!isEmpty) {
            holder.shellNumText.setText((CharSequence) String.valueOf(item.useRuleDesc));
        } else {
            holder.shellNumText.setText((CharSequence) "");
        }

        String icon = item.icon;
        // A null icon is tested as "", so it is not a GIF and takes the second branch.
        boolean isGif = (icon == null ? "" : icon).endsWith(".gif");

        ImageRequest.ImageRequestBuilder requestBuilder;
        if (isGif) {
            // Here url is never null, since endsWith(".gif") only matched a real string, so the
            // GIF URL is requested unchanged, without the size suffix.
            String url = item.icon;
            String path = url == null ? "" + this.imageSuffix : url;
            ImageLoader loader = ImageLoader.INSTANCE;
            requestBuilder = new ImageRequest.ImageRequestBuilder(path);
        } else {
            String url = item.icon;
            // A null icon requests an empty path; any other icon gets imageSuffix appended
            // directly, for example "a.png" plus the suffix.
            String path = url == null ? "" : url + this.imageSuffix;
            ImageLoader loader = ImageLoader.INSTANCE;
            requestBuilder = new ImageRequest.ImageRequestBuilder(path);
        }
        // The default round head drawable is set as the fallback before the load into the card
        // image starts.
        requestBuilder.fallbackId = R.drawable.icon_default_head_round;
        requestBuilder.into(holder.itemImage);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = ViewInflater.inflate(parent, R.layout.item_footprint, parent, false, "from(parent.context)\n   …footprint, parent, false)");
        return this.new FootprintViewHolder(view);
    }

    /**
     * The activity is only checked for null, never stored.
     */
    public FootprintAdapter(FootprintListActivity activity, OnFootprintClickListener onItemClickListener) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.onItemClickListener = onItemClickListener;
        // This value is overwritten on the next line by the computed suffix.
        this.imageSuffix = "-s150";
        this.imageSuffix = ImageSizes.sizeSuffix(0.3F);
    }

    /**
     * Caches the card's root, image, texts and VIP tag, all looked up once per inflated view.
     */
    public final class FootprintViewHolder extends RecyclerView.ViewHolder {
        /** The footprint row's view type, as the click dispatcher reads it. */
        public static final int TYPE_FOOTPRINT = 0;


        public final CardView rootView;

        public final AppCompatImageView itemImage;

        public final AppCompatTextView shellNumText;

        public final AppCompatTextView itemNameText;

        public final AppCompatImageView vipTag;

        public FootprintViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            itemImage = itemView.findViewById(R.id.item_img);
            shellNumText = itemView.findViewById(R.id.tv_shell_num);
            itemNameText = itemView.findViewById(R.id.item_name);
            vipTag = itemView.findViewById(R.id.item_vip_tag);
        }
    }

    /**
     * Receives the tapped card's UserState.
     */
    public interface OnFootprintClickListener {
        void onItemClick(UserState item);
    }
}
