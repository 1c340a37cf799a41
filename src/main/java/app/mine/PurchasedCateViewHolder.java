/*
 * Binds one grid cell of PocketLikedListFragment's list to an AudioDetail. The holder sets up the
 * cover click through ClickDispatcher code 7. It then sets the now-playing indicator, the name, a
 * price tag based on the goods price and VIP flag, and the cover image. The cover prefers the
 * original icon URL with a size suffix.
 */
package app.mine;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evmeria.android.ilisten.watch.R;

import adapter.BaseViewHolder;
import app.click.ClickDispatcher;
import app.story.model.AudioDetail;
import imageloader.ImageRequest;
import player.PlayerManager;

public final class PurchasedCateViewHolder extends BaseViewHolder {
    public static final int defaultValue = 0;
    public final PocketLikedListFragment fragment;

    public PurchasedCateViewHolder(PocketLikedListFragment pocketLikedListFragment, View view) {
        super(view);
        this.fragment = pocketLikedListFragment;
    }

    @Override
    public final void bind(int i) {
        PocketLikedListFragment pocketLikedListFragment = this.fragment;
        AudioDetail audioDetail = pocketLikedListFragment.items.get(i);
        View view = this.itemView;
        ((ImageView) view.findViewById(R.id.item_grid_cate_img)).setOnClickListener(new ClickDispatcher(7, pocketLikedListFragment, audioDetail));
        ImageView imageView = (ImageView) view.findViewById(R.id.playing_state_iv);
        // The numeric audio_id is turned into a string so it can be compared with the player's
        // current story id.
        boolean isPlayingStory = PlayerManager.isPlayingStory(String.valueOf(audioDetail.audio_id));
        if (isPlayingStory) {
            imageView.setVisibility(0);
            ImageRequest.ImageRequestBuilder playingRequest = new ImageRequest.ImageRequestBuilder(R.drawable.ic_playing_gif_yellow);
            playingRequest.errorId = R.drawable.ic_playing_yellow;
            playingRequest.into(imageView);
        } else {
            imageView.setVisibility(8);
        }
        setText(R.id.item_grid_cate_name, audioDetail.audio_name);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.item_grid_vip_tag);
        // The tag view may be missing from the layout, so every tag step is guarded.
        if (imageView2 != null) {
            AudioDetail.Goods goods = audioDetail.goods;
            int i3 = R.drawable.ic_tag_buy;
            // A tag shows only for paid goods. A null goods or a price of 0 or less hides it. For
            // price 100, vip_is_free true shows the VIP tag and false shows the buy tag.
            if (goods == null || goods.goods_price <= 0) {
                imageView2.setBackground(null);
                imageView2.setVisibility(8);
            } else {
                imageView2.setVisibility(0);
                if (audioDetail.vip_is_free) {
                    i3 = R.drawable.ic_vip_tag;
                }
                imageView2.setBackgroundResource(i3);
            }
        }
        String str = audioDetail.audio_icon;
        // When an original icon exists, it wins and gets the size suffix. Otherwise audio_icon is
        // used as it is, without a suffix.
        if (audioDetail.audio_icon_original != null) {
            str = new StringBuilder().append(audioDetail.audio_icon_original).append(com.seldatra.android.common.util.ImageSizes.defaultSizeSuffix()).toString();
        }
        ImageView imageView3 = (ImageView) view.findViewById(R.id.item_grid_cate_img);
        if (imageView3 != null) {
            // An empty or null URL shows the placeholder and ends the bind, because nothing
            // follows.
            if (TextUtils.isEmpty(str)) {
                imageView3.setImageResource(R.drawable.shape_default_img_audio);
                return;
            }
            Activity activity = pocketLikedListFragment.getActivity();
            // No image load starts once the host activity is gone or destroyed, so the view keeps
            // whatever image it last had.
            if (activity != null && !activity.isDestroyed()) {
                if (str == null) {
                    str = "";
                }
                ImageRequest.ImageRequestBuilder request = new ImageRequest.ImageRequestBuilder(str);
                // A failed download falls back to the same placeholder used for an empty URL.
                request.errorId = R.drawable.shape_default_img_audio;
                request.into(imageView3);
            }
        }
    }
}
