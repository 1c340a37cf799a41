/*
 * Binds RecyclerView rows that each show a rank badge or number, a duration, a title, a circular
 * avatar and a marker for the selected record. onCreateViewHolder inflates the row layout and
 * builds a CircleAvatarBinding only after every required child view is found.
 * ScoreTopicViewHolder.bindItem then fills that binding from a Record each time the holder is
 * reused. Avatar taps go to a ClickDispatcher created with this adapter and the bound record.
 */
package app.click;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.daddy.support.DaddyHelper;
import app.model4.Record;
import app.ui.binding.CircleAvatarBinding;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.utils.view.CircleImageView;

import androidx.viewbinding.ViewBindings;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

import id.ListItem;

import recycler.BaseRecordAdapter;
import recycler.BaseRecordViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ScoreTopicAdapter extends BaseRecordAdapter<Record> {
    public OnTopicClickListener topicClickListener;

    public interface OnTopicClickListener {
        void onItemClick(Record record);
    }

    /**
     * Keeps the binding so that bindItem updates the same child views on every reuse of the
     * holder.
     */
    public final class ScoreTopicViewHolder extends BaseRecordViewHolder {
        public final CircleAvatarBinding binding;

        public ScoreTopicViewHolder(CircleAvatarBinding circleAvatarBinding) {
            super(circleAvatarBinding);
            this.binding = circleAvatarBinding;
        }

        @Override
        public final void bindItem(ListItem baseItem, int i) {
            Record item = (Record) baseItem;
            CircleAvatarBinding circleAvatarBinding = this.binding;
            ((ConstraintLayout) circleAvatarBinding.topView).setTag(item);
            int size = item.size;
            ImageView imageView = circleAvatarBinding.imageA;
            TextView textView = circleAvatarBinding.textA;
            // ranks 1 to 3 use an icon, other ranks are shown as text
            String valueOf = null;
            int iconRes = 0;
            // size 0 shows the text 100+, 1 to 3 show icon_num_1 to icon_num_3, and any other
            // value, such as 7 or a negative number, shows the number itself as text.
            if (size != 0) {
                if (size != 1) {
                    if (size != 2) {
                        if (size != 3) {
                            valueOf = String.valueOf(size);
                        } else {
                            iconRes = R.drawable.icon_num_3;
                        }
                    } else {
                        iconRes = R.drawable.icon_num_2;
                    }
                } else {
                    iconRes = R.drawable.icon_num_1;
                }
            } else {
                valueOf = "100+";
            }
            // valueOf stays null only in the icon cases; the unused view is hidden and the label
            // cleared so a recycled row keeps nothing stale.
            if (valueOf == null) {
                imageView.setImageResource(iconRes);
                imageView.setVisibility(0);
                Intrinsics.checkNotNullExpressionValue(textView, "binding.mScoreTopicItemNumLabel");
                DaddyHelper.hideView(textView);
                textView.setText("");
            } else {
                textView.setText(valueOf);
                Intrinsics.checkNotNullExpressionValue(imageView, "binding.mScoreTopicItemNumImg");
                DaddyHelper.hideView(imageView);
                textView.setVisibility(0);
            }
            circleAvatarBinding.titleText.setText(String.valueOf(item.duration));
            ((TextView) circleAvatarBinding.groupView).setText(item.title);
            String subtitle = item.subtitle;
            if (subtitle == null) {
                subtitle = "";
            }
            // A null subtitle becomes empty, so in that case the requested address is just the
            // -s150 suffix; the fallback drawable and circle crop apply either way.
            String concat = subtitle.concat("-s150");
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            ImageRequest.ImageRequestBuilder imageRequestBuilder = new ImageRequest.ImageRequestBuilder(concat);
            imageRequestBuilder.fallbackId = R.drawable.icon_default_head_round;
            imageRequestBuilder.circleCrop();
            CircleImageView avatar = (CircleImageView) circleAvatarBinding.avatar;
            imageRequestBuilder.into(avatar);
            // Only an explicit TRUE shows the marker; null or false gives 8, which is GONE.
            int i2 = Intrinsics.areEqual(item.selected, Boolean.TRUE) ? 0 : 8;
            circleAvatarBinding.imageB.setVisibility(i2);
            // A new dispatcher is set on every bind, so an avatar tap carries the record bound now
            // and not one from an earlier use of this holder.
            avatar.setOnClickListener(new ClickDispatcher(0, ScoreTopicAdapter.this, item));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adventure_user_score_topic_item_layout, parent, false);
        // i3 tracks the id looked up last, so when a lookup returns null the exception below names
        // that exact missing view.
        int i3 = R.id.linearLayout2;
        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.linearLayout2);
        if (linearLayout2 != null) {
            i3 = R.id.mScoreTopicItemNumImg;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.mScoreTopicItemNumImg);
            if (imageView != null) {
                i3 = R.id.mScoreTopicItemNumLabel;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.mScoreTopicItemNumLabel);
                if (textView != null) {
                    i3 = R.id.mScoreTopicItemStarNumLabel;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.mScoreTopicItemStarNumLabel);
                    if (textView2 != null) {
                        i3 = R.id.mScoreTopicItemUserIconImg;
                        CircleImageView circleImageView = (CircleImageView) ViewBindings.findChildViewById(inflate, R.id.mScoreTopicItemUserIconImg);
                        if (circleImageView != null) {
                            i3 = R.id.mScoreTopicItemUserNickImg;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.mScoreTopicItemUserNickImg);
                            if (textView3 != null) {
                                i3 = R.id.user_vip_tag;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.user_vip_tag);
                                if (imageView2 != null) {
                                    i3 = R.id.view_holder;
                                    // view_holder must exist, but it is not passed to the binding.
                                    if (((TextView) ViewBindings.findChildViewById(inflate, R.id.view_holder)) != null) {
                                        // Arguments follow the binding constructor's order: the
                                        // root, then the seven children found above.
                                        return new ScoreTopicViewHolder(new CircleAvatarBinding((ConstraintLayout) inflate, linearLayout2, imageView, textView, textView2, circleImageView, textView3, imageView2));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id in i3 into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i3)));
    }
}
