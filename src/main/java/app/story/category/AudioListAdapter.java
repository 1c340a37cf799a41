/*
 * Binds AudioItem rows in a recycler list. onCreateViewHolder inflates item_audio_list_layout_2,
 * requires eight child views and wraps them in a CircleAvatarBinding for an AudioViewHolder.
 * onBindViewHolder fills in the cover, the name, the paid tag, the play-state icon and the count
 * label, then puts an ItemClickListener on the container. Every image request is started only
 * while the activity is non-null and not destroyed. The size suffix is fixed in the constructor
 * and appended to each real cover URL.
 */
package app.story.category;

import androidx.viewbinding.ViewBindings;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ItemClickListener;
import app.ui.binding.CircleAvatarBinding;

import com.evmeria.android.ilisten.watch.R;

import id.ListItem;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import model.AudioItem;

import recycler.BaseListAdapter;
import recycler.BaseViewHolder;

public final class AudioListAdapter extends BaseListAdapter<AudioItem>{
    public OnItemClickListener listener; // 定义点击回调接口
    public String imageSizeSuffix; // 图片尺寸后缀
    public final Activity activity;

    public AudioListAdapter(Activity activity) {
        super();
        this.activity = activity;
        this.imageSizeSuffix = "-s300"; // 默认使用 s300
        // The value from ImageSizes.imageSuffix() replaces the "-s300" set on the line above, so
        // that default lasts only until this line runs.
        this.imageSizeSuffix = com.seldatra.android.common.util.ImageSizes.imageSuffix();
    }
    // ViewHolder
public final class AudioViewHolder extends BaseViewHolder {

    /**
     * DEFAULT_TYPE is the same value, 0, under a second name.
     */
    public static final int viewType = 0;
    public static final int DEFAULT_TYPE = viewType;

    public final CircleAvatarBinding binding;

    public AudioViewHolder(CircleAvatarBinding binding) {
        super(binding);
        this.binding = binding;
    }

    @Override
    public final void onBindViewHolder(ListItem data, int position) {
        // data must be an AudioItem; any other ListItem fails this cast with a ClassCastException.
        AudioItem item = (AudioItem) data;
        binding.container.setTag(item);
        // A null or empty iconUrl loads the placeholder drawable directly, so the size suffix is
        // only ever added to a real URL.
        if (item.iconUrl == null || item.iconUrl.length() == 0) {
            // 音频封面
            {
                ImageLoader loader = ImageLoader.INSTANCE;
                ImageRequest.ImageRequestBuilder builder = (new ImageRequest.ImageRequestBuilder(R.drawable.shape_default_img_audio_6));
                // When the activity is null or destroyed the request is built but never started,
                // and the ImageView keeps whatever the recycled holder showed before.
                boolean destroy = activity == null || activity.isDestroyed();
                if (!destroy) {
                    builder.into(binding.imageB);
                }
            }
        }else {
            String config = imageSizeSuffix;
            // The suffix is plain string concatenation, for example iconUrl "abc" with suffix
            // "-s300" gives "abc-s300".
            String url = item.iconUrl + config;
            ImageLoader loader = ImageLoader.INSTANCE;
            ImageRequest.ImageRequestBuilder builder = new ImageRequest.ImageRequestBuilder(url);
            // Fallback and error both use the same placeholder, so a missing or failed cover looks
            // like the empty-URL case.
            builder.fallbackId = R.drawable.shape_default_img_audio_6;
            builder.errorId = R.drawable.shape_default_img_audio_6;
            boolean destroyed = activity == null || activity.isDestroyed();
            if (!destroyed) {
                builder.into(binding.imageB);
            }
        }
        // 专辑名
        binding.textA.setText(item.name);
        // vip
        boolean vip = item.goodsPrice > 0;
        // A goodsPrice above 0 marks a paid item; vipIsFree then chooses the VIP tag over the buy
        // tag as the avatar background.
        if (vip == true) {
            binding.avatar.setVisibility(View.VISIBLE);
            int vipF = item.vipIsFree == true ? R.drawable.ic_vip_tag : R.drawable.ic_tag_buy;
            binding.avatar.setBackgroundResource(vipF);
        } else {
            // Both clearing and hiding are needed because holders are recycled, and a free row may
            // reuse a view that showed a tag.
            binding.avatar.setImageDrawable(null);
            binding.avatar.setVisibility(View.GONE);
        }
        // 播放标识
        switch (item.playState) {
            // playState 1 shows the static playing icon, 2 loads the animated one with the static
            // icon as fallback, and any other value shows the click-to-play icon.
            case 1:
                binding.imageA.setImageResource(R.drawable.ic_playing_brown);
                break;
            case 2: {
                // 加载GIF ...
                ImageRequest.ImageRequestBuilder builder = (new ImageRequest.ImageRequestBuilder(R.drawable.ic_playing_gif_brown));
                builder.fallbackId = R.drawable.ic_playing_brown;
                boolean destroyed = activity == null || activity.isDestroyed();
                if (!destroyed) {
                    builder.into(binding.imageA);
                }
                break;
            }
            default:
                binding.imageA.setImageResource(R.drawable.ic_click_play);
                break;
        }
        // 集数/播放数
        long value = item.dmkCount;
        // A negative dmkCount hides the whole group, while 0 is shown as "0".
        if (value >= 0) {
            binding.groupView.setVisibility(View.VISIBLE);
            String label;
            long max = item.dmkCount;
            // Counts under 10000 are shown as is, for example 9999 gives "9999".
            if (max < 10000) {
                label = String.valueOf(max);
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                // RoundingMode.DOWN truncates instead of rounding: 12345 becomes 1.2345 and is
                // shown as "1.2w", and 19999 becomes 1.9999 and is shown as "1.9w", not "2.0w".
                decimalFormat.setRoundingMode(RoundingMode.DOWN);
                double tempDouble = Double.parseDouble(String.valueOf(max));
                double temp = (double) tempDouble / 10000.0;
                label = decimalFormat.format(temp) + "w";
            }
            binding.titleText.setText(label);
        } else {
            binding.groupView.setVisibility(View.GONE);
        }

        // A new listener is made on every bind so that it holds this row's current position and
        // item.
        ItemClickListener clickListener = new ItemClickListener(AudioListAdapter.this,position,item,4);
        binding.container.setOnClickListener(clickListener);
    }
}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        // The view is inflated with attachToRoot false, so that RecyclerView can attach it itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_list_layout_2, parent, false);
        // id is updated before each lookup, so when a view is missing it still holds the id of the
        // first view that was not found.
        int id = R.id.item_playing_btn;
        ImageView first = (ImageView) ViewBindings.findChildViewById(inflate, id);
        if (first != null) {
            id = R.id.item_playing_img;
            ImageView second = (ImageView) ViewBindings.findChildViewById(inflate, id);
            if (second != null) {
                id = R.id.item_playing_name;
                TextView third = (TextView) ViewBindings.findChildViewById(inflate, id);
                if (third != null) {
                    id = R.id.mAudioDmkIconImg;
                    ImageView fourth = (ImageView) ViewBindings.findChildViewById(inflate, id);
                    if (fourth != null) {
                        id = R.id.mAudioDmkInfoGroup;
                        Group fifth = (Group) ViewBindings.findChildViewById(inflate, id);
                        if (fifth != null) {
                            id = R.id.mAudioDmkNumLabel;
                            TextView sixth = (TextView) ViewBindings.findChildViewById(inflate, id);
                            if (sixth != null) {
                                id = R.id.root_view;
                                CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, id);
                                if (cardView != null) {
                                    id = R.id.vipmarker;
                                    ImageView eighth = (ImageView) ViewBindings.findChildViewById(inflate, id);
                                    if (eighth != null) {
                                        // The layout root must be a LinearLayout, or this cast
                                        // throws.
                                        LinearLayout rootView = (LinearLayout) inflate;
                                        CircleAvatarBinding binding = new CircleAvatarBinding(rootView, first, second, third, fourth, fifth, sixth, eighth);
                                        return new AudioViewHolder(binding);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The exception names the resource of the first missing view.
        String name = inflate.getResources().getResourceName(id);
        String concat = "Missing required view with ID: ".concat(name);
        throw new NullPointerException(concat);
    }

    /**
     * Callback for a row click, given the row position and its AudioItem.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, AudioItem item);
    }
}
