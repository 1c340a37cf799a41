/*
 * Shows PlayRecord rows in a RecyclerView, each with a clothing Lottie view, taking its rows from
 * the differ of BaseDiffAdapter. Binding wires the row's click to the listener and starts a
 * FillCoverSizer coroutine on an IO scope. Attaching a row starts an AttachedCoverSizer coroutine
 * whose Job the holder keeps. Detaching or recycling calls stopAnimation, which cancels that Job
 * and the animation and clears the composition. A differ list listener mirrors each new list into
 * dataHolder.
 */
package app.clothing;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.story.category.BaseDiffAdapter;
import checks.NullChecks;
import app.click.ClickDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import app.nav.ResourceIds;
import app.model3.PlayRecord;
import app.sync.records.SyncScopeUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.daddy.PetClothingListActivity;
import com.evmeria.android.ilisten.watch.daddy.ThrottledClickListener;
import com.evmeria.android.ilisten.watch.daddy.view.MyLottieAnimationView;

import app.view.ViewInflater;

public final class ClothingListAdapter extends BaseDiffAdapter<PlayRecord> {

    public final Activity activity;
    /**
     * Set once from the constructor's ThrottledClickListener; onBindViewHolder hands it to each
     * row's ClickDispatcher.
     */
    public final OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onItemClick(PlayRecord clothing);
    }

    public final class ClothingViewHolder extends RecyclerView.ViewHolder {
        public static final int layoutType = 0;
        public final View itemView;
        /**
         * Job from the last onViewAttachedToWindow, or null; stopAnimation cancels it and resets
         * it to null.
         */
        Job coverJob;

        public ClothingViewHolder(View view) {
            super(view);
            this.itemView = view;
        }

        public final void stopAnimation() {
            // Resetting to null means a second call, e.g. recycle after detach, skips the cancel.
            if (this.coverJob != null) {
                this.coverJob.cancel((java.util.concurrent.CancellationException) null);
                this.coverJob = null;
            }
            LottieAnimationView lottieAnimationView = (MyLottieAnimationView) this.itemView.findViewById(ResourceIds.mDaddyClothingLAV);
            if (lottieAnimationView != null) {
                lottieAnimationView.cancelAnimation();
            }
            Drawable drawable = null;
            ImageView imageView = (MyLottieAnimationView) this.itemView.findViewById(ResourceIds.mDaddyClothingLAV);
            if (imageView != null) {
                drawable = imageView.getDrawable();
            }
            // Only a LottieDrawable has a composition to clear; any other drawable, or none, is
            // left as is.
            if (drawable != null && (drawable instanceof com.airbnb.lottie.LottieDrawable)) {
                ((com.airbnb.lottie.LottieDrawable) drawable).clearComposition();
            }
        }
    }

    public ClothingListAdapter(PetClothingListActivity petClothingListActivity, ThrottledClickListener clickListener) {
        super();
        this.activity = petClothingListActivity;
        this.clickListener = clickListener;
        // dataHolder already exists here because field initializers run right after super(); the
        // listener gives both names the differ's new list.
        this.differ.addListListener((previousList, currentList) -> {
            dataHolder.data = currentList;
            dataHolder.items = currentList;
        });
    }

    /** The rows now shown (the differ's current list), under the names the screen and its clicks read. */
    public static final class DataHolder {
        public java.util.List<PlayRecord> data = java.util.Collections.emptyList();
        /**
         * Both start as the same empty list, and the differ listener sets them to the same list
         * again on each update.
         */
        public java.util.List<PlayRecord> items = data;
    }

    public final DataHolder dataHolder = new DataHolder();

    /** getItemCount under the name the list's Kotlin collector calls. */
    public final int itemCount() {
        return getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        NullChecks.checkParameter(parent, "parent");
        return new ClothingViewHolder(
                ViewInflater.inflate(parent, R.layout.item_pet_clothing_list_layout, parent, false, "from(parent.context)\n   \u2026st_layout, parent, false)")
        );
    }

    @Override
     public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
         ClothingViewHolder holder = (ClothingViewHolder) viewHolder;
         Object object = getItem(i);
         NullChecks.checkValue(object, "getItem(position)");
         PlayRecord clothingItem = (PlayRecord) object;

         OnItemClickListener clickListener = this.clickListener;
         NullChecks.checkParameter(clickListener, "onItemClickListener");
         MyLottieAnimationView myLottieAnimationView2 = (MyLottieAnimationView) holder.itemView.findViewById(ResourceIds.mDaddyClothingLAV);
         // A new ClickDispatcher per bind carries this row's item, so a reused view clicks through
         // to its current PlayRecord.
         myLottieAnimationView2.setOnClickListener(new ClickDispatcher(5, clothingItem, clickListener));

         // FillCoverSizer runs on a newly created IO-dispatcher scope with the row's view and
         // receives no item.
         SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()), null, 0, new FillCoverSizer(holder.itemView, null), 3);
    }

    // Stops the item's animation.
    @Override
     public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
         // Beyond the animation, this also cancels coverJob and clears the composition.
         ClothingViewHolder holder = (ClothingViewHolder) viewHolder;
         holder.stopAnimation();
     }

    // Stops the item's animation.
    @Override
     public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
         // Same teardown as on detach, so a holder given to another item starts with no job or
         // composition.
         ClothingViewHolder holder = (ClothingViewHolder) viewHolder;
         NullChecks.checkParameter(holder, "holder");
         holder.stopAnimation();
     }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    // Loads the clothing animation for the holder's current item.
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        ClothingViewHolder holder = (ClothingViewHolder) viewHolder;
        // The item is read by layout position at attach time and passed through NullChecks before
        // the cast.
        int position = holder.getLayoutPosition();
        Object object = getItem(position);
        NullChecks.checkValue(object, "getItem(holder.layoutPosition)");
        PlayRecord clothingItem = (PlayRecord) object;
        ClothingListAdapter adapter = this;

        // Storing the Job in the holder lets detach or recycle cancel it; the coroutine gets the
        // view, the item and this adapter.
        holder.coverJob = SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()), null, 0, new AttachedCoverSizer(holder.itemView, clothingItem, adapter, null), 3);
    }
}
