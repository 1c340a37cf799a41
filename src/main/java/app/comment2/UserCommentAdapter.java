/*
 * Fills user comment rows in a RecyclerView list whose items are TrackKey objects.
 * onCreateViewHolder inflates the row layout and checks that every expected child view exists. It
 * then wraps the found views in an ItemUserCommentBinding held by a UserCommentViewHolder. Each
 * bind fills one row from one TrackKey: the ID line from extra and two images from sourceUrl and
 * quality. It also shows either the text in format or, when that text is null or empty, a
 * five-star rating derived from bitrate.
 */
package app.comment2;

import androidx.viewbinding.ViewBindings;

import kotlin.Unit;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemUserCommentBinding;

import audio.cache.TrackKey;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.QCircleImageView;

import id.ListItem;

import imageloader.ImageRequest;

import recycler.BaseListAdapter;
import recycler.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * The generic argument fixes the item type to TrackKey, and the holder casts each bound item back
 * to it.
 */
public final class UserCommentAdapter extends BaseListAdapter<TrackKey> {
    public UserCommentAdapter() {
        super();
    }

    /**
     * Every row uses the same layout, so viewType is not read. The lookups form a chain of nested
     * null checks, and the first absent child drops out of the chain to the throw at the end.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_comment, parent, false);
        // i always holds the id being looked up at that moment. The final exception can then name
        // the exact missing view, for example ivStar3 when everything before it was found.
        int i = R.id.cl;
        // cl is only checked for presence and is not passed to the binding, and the same holds for
        // myCommentInfo and myHead below. Removing any of them from the layout still makes row
        // creation fail.
        ConstraintLayout cl = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
        if (cl != null) {
            i = R.id.ivHead;
            QCircleImageView ivHead = (QCircleImageView) ViewBindings.findChildViewById(view, i);
            if (ivHead != null) {
                i = R.id.ivHeadwear;
                AppCompatImageView ivHeadwear = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                if (ivHeadwear != null) {
                    i = R.id.ivStar1;
                    ImageView ivStar1 = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (ivStar1 != null) {
                        i = R.id.ivStar2;
                        ImageView ivStar2 = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (ivStar2 != null) {
                            i = R.id.ivStar3;
                            ImageView ivStar3 = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (ivStar3 != null) {
                                i = R.id.ivStar4;
                                ImageView ivStar4 = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (ivStar4 != null) {
                                    i = R.id.ivStar5;
                                    ImageView ivStar5 = (ImageView) ViewBindings.findChildViewById(view, i);
                                    if (ivStar5 != null) {
                                        i = R.id.llStarLayout;
                                        LinearLayout llStarLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                        if (llStarLayout != null) {
                                            i = R.id.myCommentInfo;
                                            ConstraintLayout myCommentInfo = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                            if (myCommentInfo != null) {
                                                i = R.id.myHead;
                                                ConstraintLayout myHead = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                if (myHead != null) {
                                                    i = R.id.tvContent;
                                                    TextView tvContent = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (tvContent != null) {
                                                        i = R.id.tvUserId;
                                                        TextView tvUserId = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (tvUserId != null) {
                                                            // The inflated root is cast to ConstraintLayout, so
                                                            // the layout's top element must be one. The eleven
                                                            // arguments must stay in the order the binding
                                                            // constructor takes.
                                                            ItemUserCommentBinding itemUserCommentBinding = new ItemUserCommentBinding((ConstraintLayout) view, ivHead, ivHeadwear, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, llStarLayout, tvContent, tvUserId);
                                                            return new UserCommentViewHolder(itemUserCommentBinding);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the id left in i into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter. It owns one row's binding
     * and reuses it for every item bound to that row.
     */
    public final class UserCommentViewHolder extends BaseViewHolder {
        public final ItemUserCommentBinding binding;

        public UserCommentViewHolder(final ItemUserCommentBinding binding) {
            super(binding);
            this.binding = binding;
        }

        @Override
        public void onBindViewHolder(ListItem data, int position) {
            Unit unit;
            // Throws ClassCastException if the list ever holds a ListItem that is not a TrackKey.
            final TrackKey trackKey = (TrackKey) data;
            final ItemUserCommentBinding binding = this.binding;
            // The root tag is overwritten on every bind, so it always carries the TrackKey
            // currently shown in the row.
            binding.getRoot().setTag(trackKey);
            // String concatenation turns a null extra into the text "ID：null" instead of failing.
            binding.tvUserId.setText("ID：" + trackKey.extra);
            String str = trackKey.sourceUrl;
            // A null sourceUrl becomes an empty string, so the request URL is just "-s150". The
            // request is still built and carries the fallback drawable set below.
            if (str == null) {
                str = "";
            }
            // The "-s150" suffix is appended to whatever URL is stored, and the headwear request
            // uses the same suffix.
            ImageRequest.ImageRequestBuilder headRequest = new ImageRequest.ImageRequestBuilder(str.concat("-s150"));
            headRequest.fallbackId = R.drawable.icon_default_head_round;
            // Only the head image is circle-cropped; the headwear request skips this step.
            headRequest.circleCrop();
            headRequest.into(binding.ivHead);
            String str2 = trackKey.quality;
            // quality gets the same null-to-empty handling as sourceUrl, done inline.
            ImageRequest.ImageRequestBuilder headwearRequest = new ImageRequest.ImageRequestBuilder((str2 != null ? str2 : "").concat("-s150"));
            headwearRequest.fallbackId = R.drawable.icon_headwear_def;
            headwearRequest.into(binding.ivHeadwear);
            String format = trackKey.format;
            // unit acts as a flag: it stays null unless the text branch runs, and the null check
            // below then picks the star branch.
            unit = null;
            if (format != null) {
                // An empty format counts as absent, so "" shows stars just as null does.
                String str3 = format.length() > 0 ? format : null;
                if (str3 != null) {
                    // Both visibilities are set on every bind because a recycled row may still be
                    // in the other mode.
                    binding.tvContent.setVisibility(View.VISIBLE);
                    binding.llStarLayout.setVisibility(View.GONE);
                    binding.tvContent.setText(str3);
                    unit = Unit.INSTANCE;
                }
            }
            // Without text content the star rating is shown instead
            if (unit == null) {
                binding.tvContent.setVisibility(View.GONE);
                binding.llStarLayout.setVisibility(View.VISIBLE);
                // Each star covers two bitrate values, so ceil(bitrate / 2) stars light up;
                // bitrate 7 hits case 7/8 and selects stars one to four. Every branch sets all
                // five stars because recycled rows keep the selection of their previous item.
                switch (trackKey.bitrate) {
                    case 1:
                    case 2:
                        binding.ivStar1.setSelected(true);
                        binding.ivStar2.setSelected(false);
                        binding.ivStar3.setSelected(false);
                        binding.ivStar4.setSelected(false);
                        binding.ivStar5.setSelected(false);
                        return;
                    case 3:
                    case 4:
                        binding.ivStar1.setSelected(true);
                        binding.ivStar2.setSelected(true);
                        binding.ivStar3.setSelected(false);
                        binding.ivStar4.setSelected(false);
                        binding.ivStar5.setSelected(false);
                        return;
                    case 5:
                    case 6:
                        binding.ivStar1.setSelected(true);
                        binding.ivStar2.setSelected(true);
                        binding.ivStar3.setSelected(true);
                        binding.ivStar4.setSelected(false);
                        binding.ivStar5.setSelected(false);
                        return;
                    case 7:
                    case 8:
                        binding.ivStar1.setSelected(true);
                        binding.ivStar2.setSelected(true);
                        binding.ivStar3.setSelected(true);
                        binding.ivStar4.setSelected(true);
                        binding.ivStar5.setSelected(false);
                        return;
                    case 9:
                    case 10:
                        binding.ivStar1.setSelected(true);
                        binding.ivStar2.setSelected(true);
                        binding.ivStar3.setSelected(true);
                        binding.ivStar4.setSelected(true);
                        binding.ivStar5.setSelected(true);
                        return;
                    // Values outside 1 to 10 clear every star.
                    default:
                        binding.ivStar1.setSelected(false);
                        binding.ivStar2.setSelected(false);
                        binding.ivStar3.setSelected(false);
                        binding.ivStar4.setSelected(false);
                        binding.ivStar5.setSelected(false);
                        return;
                }
            }
        }
    }
}
