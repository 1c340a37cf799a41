/*
 * Binds ItemGroup.Entry rows from the diff base, all of one view type and inflated from
 * item_plaza_layout into a PlazaViewHolder. Each bind wires the action icon to the click listener
 * along with the row's position. It then loads a state icon whose source depends on the entry key.
 * Finally it starts a background job for the row inside a coroutine scope kept on the holder,
 * cancelling the scope left by the holder's previous bind first.
 */
package app.plaza.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.R;
import com.seldatra.android.common.util.ImageSizes;

import app.common.item.Attachment;
import app.common.item.Item;
import app.click.IndexedClickDispatcher;
import app.plaza.PlanetItemClickListener;
import app.plaza.model.ItemGroup;
import app.story.category.BaseDiffAdapter;
import app.support.ViewHelper;
import app.sync.records.SyncScopeUtils;
import app.view.ViewInflater;
import imageloader.ImageLoader;
import imageloader.ImageRequest;

public final class PlazaAdapter extends BaseDiffAdapter<ItemGroup.Entry> {
    public final Activity activity;
    public final OnPlazaItemClickListener onItemClickListener;

    /**
     * Both suffixes start with fixed defaults that the constructor replaces with
     * ImageSizes.sizeSuffix at full and half scale. The bind appends the small one to image URLs.
     */
    public String largeImageSuffix;

    public String smallImageSuffix;

    /**
     * Starts at -1, which is not a valid adapter position.
     */
    public int selectedPosition;

    public interface OnPlazaItemClickListener {
        void onItemClick(ItemGroup.Entry entry, int position);
    }

    public final class PlazaViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        /** The same view type under the name the click listener reads. */
        public static final int DEFAULT_TYPE = VIEW_TYPE;

        public final ImageView actionIcon;
        public final ImageView stateIcon;

        /**
         * Scope of the job started by this holder's last bind, kept so the next bind can cancel
         * it. It is null until the first bind.
         */
        private kotlinx.coroutines.CoroutineScope bindScope;

        public PlazaViewHolder(View view) {
            super(view);
            this.actionIcon = (ImageView) view.findViewById(R.id.iv_item_action);
            this.stateIcon = (ImageView) view.findViewById(R.id.iv_item_state);
        }
    }

    public PlazaAdapter(FragmentActivity fragmentActivity, PlanetItemClickListener planetItemClickListener) {
        this.activity = fragmentActivity;
        this.onItemClickListener = planetItemClickListener;
        this.largeImageSuffix = "-s300";
        this.smallImageSuffix = "-s150";
        this.selectedPosition = -1;
        this.largeImageSuffix = ImageSizes.sizeSuffix(1.0f);
        ImageSizes.squareSizeSuffix(1.0f);
        this.smallImageSuffix = ImageSizes.sizeSuffix(0.5f);
        ImageSizes.squareSizeSuffix(0.5f);
    }

    /** Binds the row at position again, after its entry changed in place. */
    public final void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public final int getItemCount() {
        return getCurrentList().size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Always 0, matching PlazaViewHolder.VIEW_TYPE, so every row shares one layout and
        // onCreateViewHolder ignores its type argument.
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = ViewInflater.inflate(viewGroup, R.layout.item_plaza_layout, viewGroup, false, "from(parent.context)\n   …za_layout, parent, false)");
        return new PlazaViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        String url;
        final PlazaViewHolder plazaViewHolder = (PlazaViewHolder) viewHolder;
        Item item = getItem(i);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        final ItemGroup.Entry entry = (ItemGroup.Entry) item;
        OnPlazaItemClickListener onPlazaItemClickListener = this.onItemClickListener;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onPlazaItemClickListener, "onItemClickListener");
        // The dispatcher captures this bind's position i and entry together with the listener.
        plazaViewHolder.actionIcon.setOnClickListener(new IndexedClickDispatcher(i, 3, onPlazaItemClickListener, entry));
        boolean a = kotlin.jvm.internal.Intrinsics.areEqual(entry.key, "watch_pet_star");
        ImageView imageView = plazaViewHolder.stateIcon;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "iv_item_state");
        // Made visible first, because a previous bind of this recycled holder may have hidden it.
        imageView.setVisibility(0);
        // The watch_pet_star key takes its image from the owner attachment. Status -2 shows the
        // fixed egg drawable. Otherwise the owner's imageUrl plus smallImageSuffix is loaded, and
        // a missing owner or empty URL hides the icon.
        if (a) {
            final Attachment attachment = entry.owner;
            Integer status = attachment != null ? attachment.status : null;
            if (status != null && status.intValue() == -2) {
                ImageLoader imageLoader2 = ImageLoader.INSTANCE;
                new ImageRequest.ImageRequestBuilder(R.drawable.ic_state_egg1).into(imageView);
            } else {
                final Attachment attachment2 = entry.owner;
                String str;
                if (attachment2 == null || (str = attachment2.imageUrl) == null) {
                    str = "";
                }
                if (str.length() != 0) {
                    url = new StringBuilder().append(str).append(this.smallImageSuffix).toString();
                    ImageLoader imageLoader = ImageLoader.INSTANCE;
                    ImageRequest.ImageRequestBuilder imageRequestBuilder = new ImageRequest.ImageRequestBuilder(url);
                    imageRequestBuilder.into(imageView);
                } else {
                    ViewHelper.hideView(imageView);
                }
            }
        } else {
            // Any other key uses entry.value plus smallImageSuffix as the image address. A null or
            // empty value hides the icon.
            String str2 = entry.value;
            if (str2 == null || str2.length() == 0) {
                ViewHelper.hideView(imageView);
            } else {
                url = entry.value + this.smallImageSuffix;
                ImageLoader imageLoader3 = ImageLoader.INSTANCE;
                ImageRequest.ImageRequestBuilder imageRequestBuilder2 = new ImageRequest.ImageRequestBuilder(url);
                imageRequestBuilder2.into(imageView);
            }
        }
        // Cancels the job launched for the entry this holder showed before, so that job is not
        // left running for an entry the holder no longer shows.
        if (plazaViewHolder.bindScope != null) {
            kotlinx.coroutines.CoroutineScopeKt.cancel(plazaViewHolder.bindScope, null);
        }
        // A fresh scope built on the IO dispatcher runs a PlazaItemBindJob given the holder, the
        // entry and this adapter.
        kotlinx.coroutines.CoroutineScope bindScope = SyncScopeUtils.createScope(kotlinx.coroutines.Dispatchers.getIO());
        plazaViewHolder.bindScope = bindScope;
        SyncScopeUtils.launch(bindScope, null, 0, new PlazaItemBindJob(plazaViewHolder, entry, this, null), 3);
    }
}
