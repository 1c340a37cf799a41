/*
 * Displays a list of UserState entries as cards in a RecyclerView, each showing the state's name
 * and icon. The item list comes from the differ inherited from BaseDiffAdapter, which both
 * getItemCount and getItem read. Each bind wires the card's click to the listener given at
 * construction, passing the bound state, and loads the icon from the state's icon URL with
 * imageSuffix appended.
 */
package app.mine.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.mine.ui.EditStateListActivity;
import com.evmeria.android.ilisten.watch.mine.ui.StateListItemClickListener;
import com.seldatra.android.common.util.ImageSizes;

import app.click.ClickDispatcher;
import app.common.item.Item;
import app.nav.ResourceIds;
import app.plaza.model.UserState;
import app.story.category.BaseDiffAdapter;
import app.view.ViewInflater;
import imageloader.ImageLoader;
import imageloader.ImageRequest;
import kotlin.jvm.internal.Intrinsics;

public final class UserStateAdapter extends BaseDiffAdapter<UserState> {
    /**
     * Field initializers run before the constructor body, so this literal is always replaced by
     * the result of ImageSizes.sizeSuffix(0.3f).
     */
    public String imageSuffix = "-s150";

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        public final View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    /**
     * Set once in the constructor; a null value is only rejected when onBindViewHolder runs, not
     * at construction.
     */
    public final UserStateAdapter.OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(UserState state);
    }

    /**
     * The activity is only null-checked, not stored; the listener becomes the OnItemClickListener,
     * so a null listener passes here and fails at the first bind.
     */
    public UserStateAdapter(EditStateListActivity activity, StateListItemClickListener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.onItemClickListener = listener;
        String suffix = ImageSizes.sizeSuffix(0.3f);
        imageSuffix = suffix;
    }

    @Override
    public int getItemCount() {
        // Counts the differ's current list, so the count follows whichever list was last submitted
        // to it.
        return differ.getCurrentList().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflates without attaching to parent because RecyclerView attaches the row itself; every
        // viewType gets the same holder type.
        View view = ViewInflater.inflate(parent, R.layout.item_userstate, parent,
                false, "from(parent.context)\n   \u2026userstate, parent, false)");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        Item item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        // Items are assumed to be UserState; any other Item subtype would throw ClassCastException
        // here.
        UserState state = (UserState) item;
        OnItemClickListener listener = this.onItemClickListener;
        Intrinsics.checkNotNullParameter(listener, "onItemClickListener");
        ((CardView) viewHolder.itemView.findViewById(ResourceIds.root_view))
                .setOnClickListener(new ClickDispatcher(13, listener, state));
        ((AppCompatTextView) viewHolder.itemView.findViewById(ResourceIds.item_name))
                .setText(state.name);

        StringBuilder sb = new StringBuilder();
        String iconUrl = state.icon;
        // A null icon becomes empty, so the request URL is just the suffix.
        if (iconUrl == null) {
            iconUrl = "";
        }
        // For example, icon "a" with suffix "-s150" gives the URL "a-s150".
        String strUrl = sb.append(iconUrl).append(imageSuffix).toString();
        String url = strUrl;
        ImageLoader loader = ImageLoader.INSTANCE;
        ImageRequest.ImageRequestBuilder builder = new ImageRequest.ImageRequestBuilder(url);
        int drawableResId = R.drawable.icon_default_head_round;
        // Set before into() so the request carries the default round head drawable as its
        // fallback.
        builder.fallbackId = drawableResId;
        View view = viewHolder.itemView.findViewById(ResourceIds.item_img);
        builder.into((AppCompatImageView) view);
    }
}
