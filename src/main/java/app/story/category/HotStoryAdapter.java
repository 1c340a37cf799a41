/*
 * Binds RouteEvent rows of a ranked story list. onCreateViewHolder inflates item_hot_story_item,
 * checks that five child views are present and builds a StoryBinding from four of them and the
 * root. onBindViewHolder sets the name, loads a cover with rounded corners, shows a rank badge
 * chosen by adapter position and sets a ClickDispatcher with code 20. The rank comes from the
 * position alone, so the list order decides the numbering.
 */
package app.story.category;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ClickDispatcher;
import app.core.AppGlobals;
import app.ui.binding.StoryBinding;

import com.evmeria.android.ilisten.watch.R;

import util.DisplayUtils;

import id.ListItem;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

import model.RouteEvent;

import recycler.BaseListAdapter;
import recycler.BaseViewHolder;

import ui.ViewInflater;

public final class HotStoryAdapter extends BaseListAdapter<RouteEvent>{
    public OnStoryClickListener listener;

public final class StoryViewHolder extends BaseViewHolder {

    public static final int viewType = 0;

    public final StoryBinding binding;

    public StoryViewHolder(StoryBinding binding) {
        super(binding);
        this.binding = binding;
    }

    @Override
    public final void onBindViewHolder(ListItem data, int position) {
        // data must be a RouteEvent, or this cast throws.
        RouteEvent item = (RouteEvent) data;
        binding.root.setTag(item);
        // 页面赋值
        binding.name.setText(item.name);
        // 封面
        {
            // The cover URL is scaled at 0.55, smaller than the 0.7 used for ranking icons.
            String url = ViewInflater.buildScaledUrl(new StringBuilder(), item.iconUrl, 0.55f);
            ImageLoader loader = ImageLoader.INSTANCE;
            ImageRequest.ImageRequestBuilder builder = (new ImageRequest.ImageRequestBuilder(url));
            builder.fallbackId = R.drawable.shape_default_img_audio;
            builder.errorId = R.drawable.shape_default_img_audio;
            // The corner radius is given as 6 dp and converted to pixels against the application
            // context.
            builder.roundedCorners(DisplayUtils.dp2px(AppGlobals.getApplication(), 6.0f));
            builder.into(binding.icon);
        }
        // 获取一个TextView1和ImageView2的引用
        final TextView topInText = binding.topInText;
        final ImageView topOutImage = binding.topOutImage;
        int compareTo = position;
        int value = compareTo;
        // Positions 0, 1 and 2 get the icon_num_1 to icon_num_3 images and hide the text. From
        // position 3 on, the text shows position plus one, so position 3 shows "4". Every branch
        // sets both views, because a recycled holder may still show the other one.
        switch (value) {
            case 0:
                topOutImage.setImageResource(R.drawable.icon_num_1);
                topOutImage.setVisibility(View.VISIBLE);
                topInText.setVisibility(View.GONE);
                break;
            case 1:
                topOutImage.setImageResource(R.drawable.icon_num_2);
                topOutImage.setVisibility(View.VISIBLE);
                topInText.setVisibility(View.GONE);
                break;
            case 2:
                topOutImage.setImageResource(R.drawable.icon_num_3);
                topOutImage.setVisibility(View.VISIBLE);
                topInText.setVisibility(View.GONE);
                break;
            default:
                topInText.setText(String.valueOf(position + 1));
                // INVISIBLE keeps the image's space in the layout, while the text in the top three
                // cases is GONE and takes none.
                topOutImage.setVisibility(View.INVISIBLE);
                topInText.setVisibility(View.VISIBLE);
                break;
        }
        // 点击事件：跳转
        ClickDispatcher dispatcher = new ClickDispatcher(20,HotStoryAdapter.this,item);
        // Code 20, the adapter and the item go to the dispatcher, which the root view calls on
        // click.
        binding.root.setOnClickListener(dispatcher);
    }
}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_story_item, parent, false);
        // card_story must exist, though only the other four views are passed to the binding.
        int id = R.id.card_story;
        CardView first = (CardView) ViewBindings.findChildViewById(inflate, id);
        if (first != null) {
            id = R.id.img_left_top_in;
            TextView second = (TextView) ViewBindings.findChildViewById(inflate, id);
            if (second != null) {
                id = R.id.img_left_top_out;
                ImageView third = (ImageView) ViewBindings.findChildViewById(inflate, id);
                if (third != null) {
                    id = R.id.ivIcon;
                    ImageView fourth = (ImageView) ViewBindings.findChildViewById(inflate, id);
                    if (fourth != null) {
                        id = R.id.tvName;
                        TextView fifth = (TextView) ViewBindings.findChildViewById(inflate, id);
                        if (fifth != null) {
                            // The layout root must be a ConstraintLayout, or this cast throws.
                            ConstraintLayout rootView = (ConstraintLayout) inflate;
                            StoryBinding binding = new StoryBinding(rootView, second, third, fourth, fifth);
                            return new StoryViewHolder(binding);
                        }
                    }
                }
            }
        }
        String name = inflate.getResources().getResourceName(id);
        String concat = "Missing required view with ID: ".concat(name);
        // The message names the first view id that was not found.
        throw new NullPointerException(concat);
    }

    public interface OnStoryClickListener {
        /**
         * Callback for a click on a story row.
         */
        void onStoryClick(RouteEvent item);
    }
}
