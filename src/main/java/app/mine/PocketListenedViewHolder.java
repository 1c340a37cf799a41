/*
 * Binds one grid cell of PocketListenedListActivity's list to a Story. The holder reads the story
 * at the bound position and sets up the cover click through ClickDispatcher code 8. It then sets
 * the now-playing indicator, the name, the type tag and the cover image, and shows the trailing
 * space only on the last cell.
 */
package app.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.mine.ui.PocketListenedListActivity;

import adapter.BaseViewHolder;
import app.click.ClickDispatcher;
import app.model5.Story;
import imageloader.ImageRequest;
import player.PlayerManager;

public final class PocketListenedViewHolder extends BaseViewHolder {
    public static final int defaultValue = 0;
    public final PocketListenedListActivity activity;

    public PocketListenedViewHolder(PocketListenedListActivity pocketListenedListActivity, View view) {
        super(view);
        this.activity = pocketListenedListActivity;
    }

    @Override
    public final void bind(int i) {
        PocketListenedListActivity pocketListenedListActivity = this.activity;
        // The activity's list must hold a Story at position i, or this cast fails.
        Story story = (Story) pocketListenedListActivity.items.get(i);
        View view = this.itemView;
        ((ImageView) view.findViewById(R.id.item_grid_cate_img)).setOnClickListener(new ClickDispatcher(8, pocketListenedListActivity, story));
        ImageView imageView = (ImageView) view.findViewById(R.id.playing_state_iv);
        // The story id is turned into a string and compared with the player's current story. When
        // it matches, the animated indicator loads and the static icon serves as its error
        // fallback.
        if (PlayerManager.isPlayingStory(String.valueOf(story.id))) {
            // 0 is View.VISIBLE and 8 is View.GONE, so a cell that stops playing collapses its
            // indicator.
            imageView.setVisibility(0);
            ImageRequest.ImageRequestBuilder playingRequest = new ImageRequest.ImageRequestBuilder(R.drawable.ic_playing_gif_yellow);
            playingRequest.errorId = R.drawable.ic_playing_yellow;
            playingRequest.into(imageView);
        } else {
            imageView.setVisibility(8);
        }
        setText(R.id.item_grid_cate_name, story.name);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.item_grid_vip_tag);
        // Type 0 hides the tag and clears its background, and type 1 shows the VIP tag. Any other
        // type, for example 2, shows the buy tag.
        if (story.type == 0) {
            imageView2.setBackground(null);
            imageView2.setVisibility(8);
        } else {
            imageView2.setVisibility(0);
            imageView2.setBackgroundResource(story.type == 1 ? R.drawable.ic_vip_tag : R.drawable.ic_tag_buy);
        }
        String str = story.cover;
        String iconSuffix = com.seldatra.android.common.util.ImageSizes.defaultSizeSuffix();
        // a story without an icon keeps an empty url so the default image is shown
        if (!TextUtils.isEmpty(str)) {
            // The size suffix is appended only to a non-empty cover, so "abc.jpg" becomes
            // "abc.jpg" followed by the suffix.
            str = str + iconSuffix;
        }
        ImageView imageView3 = (ImageView) view.findViewById(R.id.item_grid_cate_img);
        if (imageView3 != null) {
            if (TextUtils.isEmpty(str)) {
                imageView3.setImageResource(R.drawable.shape_default_img_audio);
            } else {
                new ImageRequest.ImageRequestBuilder(str).into(imageView3);
            }
        }
        // Only the last position shows the spacer. With 5 items, only position 4 gets it.
        if (i == pocketListenedListActivity.items.size() - 1) {
            setVisibility(R.id.space, 0);
        } else {
            setVisibility(R.id.space, 8);
        }
    }
}
