/*
 * Binds a list of MessageItem rows for the news subpage, each inflated from item_news_subpage into
 * a NewsViewHolder that caches its six child views. The diff base supplies the current list, so
 * getItemCount and getItem read the same data. onBindViewHolder then chooses what to show from the
 * item's groupId. Group 1 shows only the text and an optional button. Groups 2 to 5 add a round
 * avatar, a VIP border and tag, and a relative date. In every bound row, the go-look button
 * forwards the item to the listener passed to the constructor.
 */
package app.plaza.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.plaza.ui.NewsSubpageActivity;
import com.evmeria.android.ilisten.watch.plaza.ui.NewsSubpageListener;
import com.seldatra.android.common.util.ImageSizes;

import app.common.item.Item;
import app.click.ClickDispatcher;
import app.plaza.model.MessageItem;
import app.story.category.BaseDiffAdapter;
import app.support.ViewHelper;
import app.sync.records.SyncScopeUtils;
import app.view.ViewInflater;
import imageloader.ImageLoader;
import imageloader.ImageRequest;

public final class NewsSubpageAdapter extends BaseDiffAdapter<MessageItem> {
    /**
     * Receives the tapped item. It must be non-null by the time any row binds, because
     * onBindViewHolder checks it and throws otherwise.
     */
    public final OnNewsClickListener onItemClickListener;

    /**
     * Suffix appended to every avatar address, so the loaded avatar URL ends with whatever
     * ImageSizes returned in the constructor.
     */
    public String avatarSuffix;

    public interface OnNewsClickListener {
        void onItemClick(MessageItem messageItem);
    }

    /**
     * Looks up the row's views once per inflated row, so later binds reuse them instead of
     * searching the view tree again.
     */
    public final class NewsViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        /** The same view type under the name the click dispatcher reads. */
        public static final int DEFAULT_FLAG = VIEW_TYPE;

        public final AppCompatTextView goLookButton;
        public final AppCompatImageView borderImage;
        public final AppCompatImageView avatarImage;
        public final AppCompatImageView vipTagImage;
        public final AppCompatTextView contentText;
        public final AppCompatTextView dateText;

        public NewsViewHolder(View view) {
            super(view);
            this.goLookButton = (AppCompatTextView) view.findViewById(R.id.iv_go_look_he);
            this.borderImage = (AppCompatImageView) view.findViewById(R.id.iv_img_border);
            this.avatarImage = (AppCompatImageView) view.findViewById(R.id.iv_avatar);
            this.vipTagImage = (AppCompatImageView) view.findViewById(R.id.iv_vip_tag);
            this.contentText = (AppCompatTextView) view.findViewById(R.id.tv_content);
            this.dateText = (AppCompatTextView) view.findViewById(R.id.tv_date);
        }
    }

    /**
     * The activity is only null-checked and is not kept.
     */
    public NewsSubpageAdapter(NewsSubpageActivity newsSubpageActivity, NewsSubpageListener newsSubpageListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newsSubpageActivity, "activity");
        this.onItemClickListener = newsSubpageListener;
        this.avatarSuffix = "-s150";
        // The ImageSizes value replaces the default set on the line above.
        this.avatarSuffix = ImageSizes.squareSizeSuffix(0.3f);
    }

    @Override
    public final int getItemCount() {
        return getCurrentList().size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflates item_news_subpage without attaching it, since RecyclerView adds the row to its
        // parent itself.
        View inflate = ViewInflater.inflate(viewGroup, R.layout.item_news_subpage, viewGroup, false, "from(parent.context)\n   …s_subpage, parent, false)");
        return new NewsViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        NewsViewHolder newsViewHolder = (NewsViewHolder) viewHolder;
        Item item = getItem(i);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        final MessageItem messageItem = (MessageItem) item;
        OnNewsClickListener onNewsClickListener = this.onItemClickListener;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onNewsClickListener, "onItemClickListener");
        AppCompatTextView goLookButton = newsViewHolder.goLookButton;
        // Set on every bind, whatever the groupId, so a recycled row never keeps a listener tied
        // to the item it showed before.
        goLookButton.setOnClickListener(new ClickDispatcher(15, onNewsClickListener, messageItem));
        Integer num = messageItem.groupId;
        TextView contentText = newsViewHolder.contentText;
        String str = "";
        AppCompatTextView dateText = newsViewHolder.dateText;
        AppCompatImageView vipTagImage = newsViewHolder.vipTagImage;
        AppCompatImageView borderImage = newsViewHolder.borderImage;
        // Only groupId 1 (the else branch) and 2 to 5 change the views. Null or any other value
        // leaves the recycled row as it was, apart from the button listener.
        if (num == null || num.intValue() != 1) {
            if ((num != null && num.intValue() == 2) || (num != null && num.intValue() == 3)
                    || (num != null && num.intValue() == 4) || (num != null && num.intValue() == 5)) {
                String btnText = messageItem.btnText;
                // A null or empty btnText hides the button. Otherwise the button is shown with
                // that text, so its visibility is reset on each bind.
                if (btnText == null || btnText.length() == 0) {
                    ViewHelper.hideView(goLookButton);
                } else {
                    goLookButton.setVisibility(View.VISIBLE);
                    goLookButton.setText(messageItem.btnText);
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(borderImage, "iv_img_border");
                borderImage.setVisibility(View.VISIBLE);
                MessageItem.UserInfo userInfo = messageItem.userInfo;
                Boolean isVip;
                boolean vipStateShown;
                // The VIP look needs both userInfo and isVip. True shows the tag and the VIP
                // border, and false hides the tag and uses the plain border. If either value is
                // null, the tag is hidden just below.
                if (userInfo != null && (isVip = userInfo.isVip) != null) {
                    boolean vip = isVip;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(vipTagImage, "iv_vip_tag");
                    int borderRes;
                    if (vip) {
                        vipTagImage.setVisibility(View.VISIBLE);
                        borderRes = R.drawable.shape_user_border_vip_bg;
                    } else {
                        ViewHelper.hideView(vipTagImage);
                        borderRes = R.drawable.shape_user_border_no_vip_bg;
                    }
                    borderImage.setImageResource(borderRes);
                    vipStateShown = true;
                } else {
                    vipStateShown = false;
                }
                if (!vipStateShown) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(vipTagImage, "iv_vip_tag");
                    ViewHelper.hideView(vipTagImage);
                }
                String str4 = null;
                MessageItem.UserInfo userInfo1 = messageItem.userInfo;
                if (userInfo1 != null) {
                    str4 = userInfo1.avatar;
                }
                AppCompatImageView avatarImage = newsViewHolder.avatarImage;
                avatarImage.setVisibility(View.VISIBLE);
                // With no avatar, the launcher icon is loaded and circle-cropped. Otherwise the
                // URL is the avatar plus avatarSuffix, and a missing or failed load shows the
                // round default head.
                if (str4 == null || str4.length() == 0) {
                    ImageLoader imageLoader = ImageLoader.INSTANCE;
                    ImageRequest.ImageRequestBuilder imageRequestBuilder = new ImageRequest.ImageRequestBuilder(R.mipmap.ic_launcher);
                    imageRequestBuilder.circleCrop();
                    imageRequestBuilder.into(avatarImage);
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    MessageItem.UserInfo userInfo2 = messageItem.userInfo;
                    String avatar;
                    if (userInfo2 == null || (avatar = userInfo2.avatar) == null) {
                        avatar = "";
                    }
                    String url = stringBuilder.append(avatar).append(this.avatarSuffix).toString();
                    ImageLoader imageLoader = ImageLoader.INSTANCE;
                    ImageRequest.ImageRequestBuilder imageRequestBuilder2 = new ImageRequest.ImageRequestBuilder(url);
                    imageRequestBuilder2.fallbackId = R.drawable.icon_default_head_round;
                    imageRequestBuilder2.errorId = R.drawable.icon_default_head_round;
                    imageRequestBuilder2.circleCrop();
                    imageRequestBuilder2.into(avatarImage);
                }
                String str5 = messageItem.content;
                // Null content shows as empty text rather than the text of a recycled row.
                contentText.setText(str5 != null ? str5 : str);
                String str6 = messageItem.createTime;
                // Cleared first, so a null or empty createTime leaves the date blank instead of
                // keeping the previous row's date.
                dateText.setText(str);
                if (!(str6 == null || str6.length() == 0)) {
                    // createTime is parsed with the pattern yyyy-MM-dd HH:mm:ss and compared with
                    // the current clock in whole seconds.
                    long time = SyncScopeUtils.parseDate(messageItem.createTime, "yyyy-MM-dd HH:mm:ss");
                    long seconds = System.currentTimeMillis() / 1000L - time / 1000L;
                    // An age of 0 to 59 seconds shows a fixed label. An age of 60 seconds or more
                    // on the same day shows HH:mm. Anything else shows MM-dd, including a time in
                    // the future (negative age) or an earlier day. For example, an item from 90
                    // seconds ago today gives HH:mm, and one from 30 seconds ago gives the label.
                    dateText.setText(seconds < 60L && seconds >= 0L ? "刚刚"
                            : SyncScopeUtils.formatDate(time, seconds >= 60L && SyncScopeUtils.isSameDay(time, System.currentTimeMillis()) ? "HH:mm" : "MM-dd"));
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dateText, "tv_date");
                dateText.setVisibility(View.VISIBLE);
            }
        } else {
            // Group 1 is a plain notice. The button follows btnText as above, the border, date and
            // VIP tag are hidden, and only the content text is filled.
            String btnText = messageItem.btnText;
            if (btnText == null || btnText.length() == 0) {
                ViewHelper.hideView(goLookButton);
            } else {
                goLookButton.setVisibility(View.VISIBLE);
                goLookButton.setText(messageItem.btnText);
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(borderImage, "iv_img_border");
            ViewHelper.hideView(borderImage);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dateText, "tv_date");
            ViewHelper.hideView(dateText);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(vipTagImage, "iv_vip_tag");
            ViewHelper.hideView(vipTagImage);
            // INVISIBLE rather than hidden, so the avatar still takes its space in the layout.
            newsViewHolder.avatarImage.setVisibility(View.INVISIBLE);
            String content = messageItem.content;
            contentText.setText(content != null ? content : str);
        }
    }
}
