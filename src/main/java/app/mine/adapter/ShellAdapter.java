/*
 * RecyclerView adapter that shows one image tile per JoinedFields item, loading the image named by
 * the item's fourth field. Items come from the differ in BaseDiffAdapter. Each bind sets a
 * ClickDispatcher on the image that carries the listener and the item, builds the url from fourth
 * plus imageSuffix, and loads it with a default audio drawable as fallback. Which branch is taken
 * depends only on the extension of fourth.
 */
package app.mine.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ClickDispatcher;
import app.story.category.BaseDiffAdapter;
import app.view.ViewInflater;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.mine.ui.ShellLittleMenuActivity;
import com.evmeria.android.ilisten.watch.mine.ui.ShellMenuItemClickListener;
import com.seldatra.android.common.util.ImageSizes;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

import kotlin.jvm.internal.Intrinsics;

import model.JoinedFields;

public final class ShellAdapter extends BaseDiffAdapter<JoinedFields> {
    /**
     * Receives the tapped item through ClickDispatcher; it must be non-null at bind time, as the
     * check in onBindViewHolder enforces.
     */
    public final OnShellItemClickListener listener;
    public String imageSuffix;

    public ShellAdapter(ShellLittleMenuActivity shellLittleMenuActivity, ShellMenuItemClickListener listener) {
        Intrinsics.checkNotNullParameter(shellLittleMenuActivity, "activity");
        this.listener = listener;
        // Appended to every image url. The first value is replaced on the next line by
        // ImageSizes.defaultSizeSuffix().
        this.imageSuffix = "-s300";
        this.imageSuffix = ImageSizes.defaultSizeSuffix();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = ViewInflater.inflate(parent, R.layout.item_shell_little, parent, false, "from(parent.context)\n   …ll_little, parent, false)");
        return new ShellItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShellItemViewHolder shellItemViewHolder = (ShellItemViewHolder) holder;
        Object findShellItem = getItem(position);
        Intrinsics.checkNotNullExpressionValue(findShellItem, "getItem(position)");
        JoinedFields shellItem = (JoinedFields) findShellItem;

        OnShellItemClickListener onItemClickListener = this.listener;
        Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
        ((AppCompatImageView) shellItemViewHolder.root.findViewById(R.id.iv_img_item)).setOnClickListener(new ClickDispatcher(11, onItemClickListener, shellItem));
        // GIF images are loaded without rounded corners.
        if ((shellItem.fourth == null ? "" : shellItem.fourth).endsWith(".gif")) {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(shellItem.fourth == null ? "" : shellItem.fourth);
            urlBuilder.append(this.imageSuffix);
            String url = urlBuilder.toString();
            ImageLoader loader = ImageLoader.INSTANCE;
            ImageRequest.ImageRequestBuilder with = new ImageRequest.ImageRequestBuilder(url);
            with.fallbackId = R.drawable.shape_default_img_audio;
            with.into((AppCompatImageView) shellItemViewHolder.root.findViewById(R.id.iv_img_item));
            // Returning here keeps the rounded request below from also loading into the same view.
            return;
        }
        StringBuilder urlBuilder2 = new StringBuilder();
        urlBuilder2.append(shellItem.fourth == null ? "" : shellItem.fourth);
        urlBuilder2.append(this.imageSuffix);
        String url2 = urlBuilder2.toString();
        ImageLoader loader2 = ImageLoader.INSTANCE;
        ImageRequest.ImageRequestBuilder with2 = new ImageRequest.ImageRequestBuilder(url2);
        with2.fallbackId = R.drawable.shape_default_img_audio;
        // getDimension gives pixels as a float, and the cast truncates it; for example, 12.6
        // becomes 12.
        with2.roundedCorners((int) shellItemViewHolder.root.getResources().getDimension(R.dimen.cate_img_radius));
        with2.into((AppCompatImageView) shellItemViewHolder.root.findViewById(R.id.iv_img_item));
    }

    @Override
    public int getItemCount() {
        // Counts the differ's current list, the same list getItem reads.
        return differ.getCurrentList().size();
    }

    public interface OnShellItemClickListener {
        void onItemClick(JoinedFields shellItem);
    }

    /**
     * Keeps only the root view; the image child is looked up again on each bind.
     */
    public final class ShellItemViewHolder extends RecyclerView.ViewHolder {
        public final View root;

        public ShellItemViewHolder(View view) {
            super(view);
            this.root = view;
        }

        public static final int VIEW_TYPE = 0;
    }
}
