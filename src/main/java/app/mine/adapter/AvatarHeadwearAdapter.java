/*
 * RecyclerView adapter that shows UserState entries as cards with a selection color, a VIP tag and
 * a lock mark, in either an avatar or a headwear layout. Items come from the differ in
 * BaseDiffAdapter. Each bind looks up child views from the holder's root and sets a
 * ClickDispatcher that carries the item and the listener. It then picks a layout by displayMode: 1
 * shows the round avatar with a border, and any other value shows the headwear image. Image urls
 * are the item's icon with imageSuffix appended.
 */
package app.mine.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import app.daddy.support.DaddyHelper;

import app.click.ClickDispatcher;
import app.plaza.model.UserState;
import app.story.category.BaseDiffAdapter;
import app.view.ViewInflater;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.mine.ui.AvatarItemClickListener;
import com.evmeria.android.ilisten.watch.mine.ui.EditAvatarOrHeadwearListActivity;
import com.evmeria.android.ilisten.watch.widget.QCircleImageView;
import com.seldatra.android.common.util.ImageSizes;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

import kotlin.jvm.internal.Intrinsics;

public final class AvatarHeadwearAdapter extends BaseDiffAdapter<UserState> {
    /**
     * Used only as the context for color lookups when binding.
     */
    public final Activity activity;
    public final OnAvatarClickListener listener;
    /**
     * Starts at -1, which binds the headwear layout; it must be set to 1 before binding to get the
     * avatar layout.
     */
    public int displayMode;
    public String imageSuffix;

    public AvatarHeadwearAdapter(EditAvatarOrHeadwearListActivity activity, AvatarItemClickListener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.listener = listener;
        this.displayMode = -1;
        // Replaced on the next line by ImageSizes.sizeSuffix(0.3F).
        this.imageSuffix = "-s150";
        this.imageSuffix = ImageSizes.sizeSuffix(0.3F);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = ViewInflater.inflate(parent, R.layout.item_head_headwear, parent, false, "from(parent.context)\n   …_headwear, parent, false)");
        return new AvatarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AvatarViewHolder avatarViewHolder = (AvatarViewHolder) holder;
        Object findAvatarItem = getItem(position);
        Intrinsics.checkNotNullExpressionValue(findAvatarItem, "getItem(position)");
        UserState avatarItem = (UserState) findAvatarItem;

        OnAvatarClickListener onItemClickListener = this.listener;
        Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");

        CardView cardView = (CardView) avatarViewHolder.root.findViewById(R.id.root_view);
        // The dispatcher carries the item and the listener; the listener must be non-null, as the
        // check above enforces.
        cardView.setOnClickListener(new ClickDispatcher(12, avatarItem, onItemClickListener));
        // An id of -1 marks the selected entry.
        Integer itemId = avatarItem.id;
        // A null id counts as unselected. Both branches set a color, so a recycled card never
        // keeps the previous item's color.
        boolean unselected = itemId == null || itemId.intValue() != -1;
        if (unselected) {
            cardView = (CardView) avatarViewHolder.root.findViewById(R.id.root_view);
            cardView.setCardBackgroundColor(ContextCompat.getColor(this.activity, R.color.dmk_role_unsel));
        } else {
            cardView = (CardView) avatarViewHolder.root.findViewById(R.id.root_view);
            cardView.setCardBackgroundColor(ContextCompat.getColor(this.activity, R.color.dmk_role_sel));
        }
        ((TextView) avatarViewHolder.root.findViewById(R.id.item_name)).setText(avatarItem.name);
        ((AppCompatTextView) avatarViewHolder.root.findViewById(R.id.tv_shell_num)).setText(avatarItem.useRuleDesc == null ? "" : avatarItem.useRuleDesc);
        Integer vipFlag = avatarItem.needVip;
        // needVip equal to 1 shows the VIP tag, while null or any other value hides it. Both
        // branches set the visibility, which recycled holders need.
        if (vipFlag == null || vipFlag.intValue() != 1) {
            ImageView itemVipTag = (ImageView) avatarViewHolder.root.findViewById(R.id.item_vip_tag);
            Intrinsics.checkNotNullExpressionValue(itemVipTag, "item_vip_tag");
            DaddyHelper.hideView(itemVipTag);
        } else {
            ImageView itemVipTag = (ImageView) avatarViewHolder.root.findViewById(R.id.item_vip_tag);
            Intrinsics.checkNotNullExpressionValue(itemVipTag, "item_vip_tag");
            itemVipTag.setVisibility(View.VISIBLE);
        }

        // Each branch sets the visibility of all five image views, so changing displayMode and
        // rebinding leaves no view from the other layout showing.
        if (displayMode == 1) {
            ImageView itemImgBorder = (ImageView) avatarViewHolder.root.findViewById(R.id.item_img_border);
            Intrinsics.checkNotNullExpressionValue(itemImgBorder, "item_img_border");
            itemImgBorder.setVisibility(View.VISIBLE);
            QCircleImageView itemImg = (QCircleImageView) avatarViewHolder.root.findViewById(R.id.item_img);
            Intrinsics.checkNotNullExpressionValue(itemImg, "item_img");
            itemImg.setVisibility(View.VISIBLE);
            ImageView itemLockTag = (ImageView) avatarViewHolder.root.findViewById(R.id.item_lock_tag);
            Intrinsics.checkNotNullExpressionValue(itemLockTag, "item_lock_tag");
            itemLockTag.setVisibility(View.VISIBLE);
            ImageView itemImgHeadwear = (ImageView) avatarViewHolder.root.findViewById(R.id.item_img_headwear);
            Intrinsics.checkNotNullExpressionValue(itemImgHeadwear, "item_img_headwear");
            DaddyHelper.hideView(itemImgHeadwear);
            ImageView itemLockHeadwear = (ImageView) avatarViewHolder.root.findViewById(R.id.item_lock_headwear);
            Intrinsics.checkNotNullExpressionValue(itemLockHeadwear, "item_lock_headwear");
            DaddyHelper.hideView(itemLockHeadwear);
            Integer borderVipFlag = avatarItem.needVip;
            // The border drawable follows the same needVip rule as the tag.
            if (borderVipFlag == null || borderVipFlag.intValue() != 1) {
                ((ImageView) avatarViewHolder.root.findViewById(R.id.item_img_border)).setImageResource(R.drawable.shape_user_border_no_vip_bg);
            } else {
                ((ImageView) avatarViewHolder.root.findViewById(R.id.item_img_border)).setImageResource(R.drawable.shape_user_border_vip_bg);
            }
            // Example: an icon of "p/1" with a suffix of "-sN" gives "p/1-sN"; a null icon gives
            // just the suffix.
            StringBuilder sb = new StringBuilder();
            sb.append(avatarItem.icon == null ? "" : avatarItem.icon);
            sb.append(this.imageSuffix);
            String url = sb.toString();
            ImageLoader loader = ImageLoader.INSTANCE;
            ImageRequest.ImageRequestBuilder with = new ImageRequest.ImageRequestBuilder(url);
            // fallbackId and errorId both point to the default round head, so a missing or failed
            // image shows that drawable.
            with.fallbackId = R.drawable.icon_default_head_round;
            with.errorId = R.drawable.icon_default_head_round;
            with.into((QCircleImageView) avatarViewHolder.root.findViewById(R.id.item_img));
            Integer lockState = avatarItem.isHas;
            // isHas equal to 2 shows the lock mark, while null and all other values hide it. The
            // headwear branch below applies the same rule to its own lock view.
            if (lockState == null || lockState.intValue() != 2) {
                ImageView itemLockTag2 = (ImageView) avatarViewHolder.root.findViewById(R.id.item_lock_tag);
                Intrinsics.checkNotNullExpressionValue(itemLockTag2, "item_lock_tag");
                DaddyHelper.hideView(itemLockTag2);
            } else {
                ImageView itemLockTag2 = (ImageView) avatarViewHolder.root.findViewById(R.id.item_lock_tag);
                Intrinsics.checkNotNullExpressionValue(itemLockTag2, "item_lock_tag");
                itemLockTag2.setVisibility(View.VISIBLE);
            }
        } else {
            // This branch mirrors the avatar branch: the avatar image, its border and its lock are
            // hidden, and the headwear image and its lock are shown.
            ImageView itemImgBorder = (ImageView) avatarViewHolder.root.findViewById(R.id.item_img_border);
            Intrinsics.checkNotNullExpressionValue(itemImgBorder, "item_img_border");
            DaddyHelper.hideView(itemImgBorder);
            QCircleImageView itemImg = (QCircleImageView) avatarViewHolder.root.findViewById(R.id.item_img);
            Intrinsics.checkNotNullExpressionValue(itemImg, "item_img");
            DaddyHelper.hideView(itemImg);
            ImageView itemLockTag = (ImageView) avatarViewHolder.root.findViewById(R.id.item_lock_tag);
            Intrinsics.checkNotNullExpressionValue(itemLockTag, "item_lock_tag");
            DaddyHelper.hideView(itemLockTag);
            ImageView itemImgHeadwear = (ImageView) avatarViewHolder.root.findViewById(R.id.item_img_headwear);
            Intrinsics.checkNotNullExpressionValue(itemImgHeadwear, "item_img_headwear");
            itemImgHeadwear.setVisibility(View.VISIBLE);
            ImageView itemLockHeadwear = (ImageView) avatarViewHolder.root.findViewById(R.id.item_lock_headwear);
            Intrinsics.checkNotNullExpressionValue(itemLockHeadwear, "item_lock_headwear");
            itemLockHeadwear.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append(avatarItem.icon == null ? "" : avatarItem.icon);
            sb.append(this.imageSuffix);
            String url = sb.toString();
            ImageLoader loader = ImageLoader.INSTANCE;
            ImageRequest.ImageRequestBuilder with = new ImageRequest.ImageRequestBuilder(url);
            with.fallbackId = R.drawable.icon_default_head_round;
            with.errorId = R.drawable.icon_default_head_round;
            with.into((ImageView) avatarViewHolder.root.findViewById(R.id.item_img_headwear));
            // Same isHas rule as the avatar lock, applied to the headwear lock view.
            Integer headwearLockState = avatarItem.isHas;
            if (headwearLockState == null || headwearLockState.intValue() != 2) {
                ImageView itemLockHeadwear2 = (ImageView) avatarViewHolder.root.findViewById(R.id.item_lock_headwear);
                Intrinsics.checkNotNullExpressionValue(itemLockHeadwear2, "item_lock_headwear");
                DaddyHelper.hideView(itemLockHeadwear2);
            } else {
                ImageView itemLockHeadwear2 = (ImageView) avatarViewHolder.root.findViewById(R.id.item_lock_headwear);
                Intrinsics.checkNotNullExpressionValue(itemLockHeadwear2, "item_lock_headwear");
                itemLockHeadwear2.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
    }

    @Override
    public int getItemCount() {
        // Counts the differ's current list, the same list getItem reads, so the count and the
        // positions stay in step.
        return differ.getCurrentList().size();
    }

    /**
     * Target of card taps; ClickDispatcher holds it together with the bound item.
     */
    public interface OnAvatarClickListener {
        void onItemClick(UserState avatarItem);
    }

    /**
     * Keeps only the root view, so each bind looks its children up again with findViewById.
     */
    public final class AvatarViewHolder extends RecyclerView.ViewHolder {
        public final View root;

        public AvatarViewHolder(View view) {
            super(view);
            this.root = view;
        }

        public static final int VIEW_TYPE = 0;
    }
}
