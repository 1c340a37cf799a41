/*
 * Fills a RecyclerView grid with CategoryItem cards. onCreateViewHolder inflates
 * item_story_cate_column_double, requires every expected child to exist, and wraps the image, name
 * and tag views in a binding. Each CategoryViewHolder then shows the item's title, a VIP or buy
 * tag, and a cover image. Each card's root keeps its item as a tag and hands clicks to a
 * ClickDispatcher holding the adapter and the item.
 */
package category.adapter;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import recycler.BaseListAdapter;
import recycler.BaseViewHolder;

import category.CategoryItem;

import app.click.ClickDispatcher;

import app.story.model.AudioDetail;

import databinding.ItemStoryCateColumnDoubleBinding;

import com.evmeria.android.ilisten.watch.R;
import com.seldatra.android.common.util.ImageSizes;

import id.ListItem;


import imageloader.ImageLoader;
import imageloader.ImageRequest;

public final class CategoryAdapter extends BaseListAdapter<CategoryItem> {

    public OnItemClickListener listener;


    public final class CategoryViewHolder extends BaseViewHolder {
        public static final int DEFAULT_VALUE = 0;

        public final ItemStoryCateColumnDoubleBinding binding;

        @Override
        public void onBindViewHolder(ListItem item, int pos) {

            CategoryItem categoryItem = (CategoryItem) item;

            ItemStoryCateColumnDoubleBinding binding = this.binding;
            // Storing the item on the root lets code that holds only the view recover which
            // category it shows.
            binding.root.setTag(categoryItem);

            binding.itemGridCateName.setText(categoryItem.title);


            if (binding.itemGridVipTag != null) {
                Integer vipProdIdList = categoryItem.price;
                // A null price counts as 0, so only a positive price shows a tag. For example,
                // price 5 with audio.vip_is_free true gets the VIP tag, while vip_is_free false or
                // a null audio gets the buy tag.
                if ((vipProdIdList != null ? vipProdIdList.intValue() : DEFAULT_VALUE) > DEFAULT_VALUE) {
                    AudioDetail audioDetail = categoryItem.audio;
                    int isVipFree = 0;
                    if (audioDetail != null) {
                        if (audioDetail.vip_is_free) {
                            isVipFree = 1;
                        }
                    }

                    if (isVipFree != 0) {
                        binding.itemGridVipTag.setBackgroundResource(R.drawable.ic_vip_tag);
                    } else {
                        binding.itemGridVipTag.setBackgroundResource(R.drawable.ic_tag_buy);
                    }
                    binding.itemGridVipTag.setVisibility(0);

                } else {
                    // View.GONE (8) plus a null background makes a recycled holder drop the tag
                    // drawn for an earlier priced item; 0 above is View.VISIBLE.
                    binding.itemGridVipTag.setBackground(null);
                    binding.itemGridVipTag.setVisibility(8);
                }
            }

            String imgArgs = null;

            String img1 = categoryItem.icon;

            // StringBuilder.toString never returns null, so image is used only when icon is null.
            // For example, icon "cover" becomes "cover" followed by ImageSizes.imageSuffix(), and
            // an empty icon still yields the suffix alone.
            if (img1 == null || (imgArgs = new StringBuilder().append(img1).append(ImageSizes.imageSuffix()).toString()) == null) {
                imgArgs = categoryItem.image;
            }

            ImageView imgView = binding.itemGridCateImg;
            if (imgView != null) {

                int launchGame;
                // A null or empty URL, for example when icon and image are both null, shows the
                // default drawable instead of starting a load.
                if (imgArgs == null || imgArgs.length() == 0) {
                    launchGame = 1;
                } else {
                    launchGame = 0;
                }

                if (launchGame != 0) {
                    imgView.setImageResource(R.drawable.shape_default_img_audio);

                } else {
                    ImageLoader imageLoader = ImageLoader.INSTANCE;
                    new ImageRequest.ImageRequestBuilder(imgArgs).into(imgView);

                }

                // The image takes neither focus nor clicks, so taps reach the root and its
                // ClickDispatcher.
                imgView.setFocusable(false);
                imgView.setClickable(false);
            }


            // Each bind sets a new dispatcher, replacing the one a recycled holder kept for its
            // previous item.
            binding.root.setOnClickListener(new ClickDispatcher(16, CategoryAdapter.this, categoryItem));


        }

        public CategoryViewHolder(ItemStoryCateColumnDoubleBinding _binding) {
            super(_binding);
            this.binding = _binding;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story_cate_column_double, parent, false);

        // id always holds the view about to be looked up, so the exception below names the first
        // missing child.
        int id = R.id.item_double_view;

        TextView itemDoubleView = (TextView) ViewBindings.findChildViewById(view, R.id.item_double_view);

        // All seven children must exist, but only the image, name and tag views are kept in the
        // binding; the others are only checked.
        if (itemDoubleView != null) {


            id = R.id.item_grid_cate_img;

            ImageView itemGridCateImg = (ImageView) ViewBindings.findChildViewById(view, R.id.item_grid_cate_img);

            if (itemGridCateImg != null) {


                id = R.id.item_grid_cate_name;

                TextView itemGridCateName = (TextView) ViewBindings.findChildViewById(view, R.id.item_grid_cate_name);

                if (itemGridCateName != null) {


                    id = R.id.item_grid_vip_tag;

                    ImageView itemGridVipTag = (ImageView) ViewBindings.findChildViewById(view, R.id.item_grid_vip_tag);

                    if (itemGridVipTag != null) {


                        id = R.id.playing_state_iv;

                        ImageView playingStateReceiver = (ImageView) ViewBindings.findChildViewById(view, R.id.playing_state_iv);

                        if (playingStateReceiver != null) {


                            id = R.id.root_view;

                            CardView rootView = (CardView) ViewBindings.findChildViewById(view, R.id.root_view);

                            if (rootView != null) {


                                id = R.id.space;

                                Space space = (Space) ViewBindings.findChildViewById(view, R.id.space);

                                if (space != null) {
                                    // The inflated root is cast to ConstraintLayout, so a layout
                                    // with a different root type throws ClassCastException.
                                    return new CategoryViewHolder(new ItemStoryCateColumnDoubleBinding((ConstraintLayout) view, itemGridCateImg, itemGridCateName, itemGridVipTag));

                                }

                            }

                        }

                    }

                }

            }

        }

        // This is reached only after a null lookup; for example, a layout without playing_state_iv
        // throws with that ID's name.
        String resourceName = view.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }




    public interface OnItemClickListener {
        void onItemClick(CategoryItem album);
    }
}
