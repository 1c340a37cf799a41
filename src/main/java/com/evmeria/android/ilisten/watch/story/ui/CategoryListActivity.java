/*
 * Shows categories as a sectioned grid on top of BaseSectionListActivity. Each entry in items
 * pairs a group (left) with an item (right). Groups become title headers; items become either
 * icon-only cells (itemType 2, 3 spans) or icon-and-name cells (2 spans). initLayout sets the
 * layout and initView sets up the recycler. initData observes the view model's results, shows the
 * refreshing state and launches the loader coroutine. openCategoryAd logs an ad click and opens
 * the item's URL through the router.
 */
package com.evmeria.android.ilisten.watch.story.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ClickDispatcher;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseSectionListActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;
import com.evmeria.android.ilisten.watch.widget.list.Recycler;

import analytics.Analytics;
import androidx.lifecycle.ViewModelKt;

import app.core2.AppHelper;

import kotlinx.coroutines.BuildersKt;
import adventure.level.SwitchObserver;

import adapter.BaseViewHolder;

import imageloader.ImageRequest;

import ui.ViewInflater;

import kotlin.jvm.internal.Intrinsics;

import app.router.Router;
import app.router.SchemeHandler;

import analytics.EventBuilder;

import util.DisplayUtils;

import app.story.viewmodel.CategoryListLoader;
import app.story.viewmodel.RecommendViewModel;

import vo.CategoryGroup;
import category.CategoryItem;

import java.util.LinkedHashMap;

public final class CategoryListActivity extends BaseSectionListActivity<RecommendViewModel, CategoryGroup, CategoryItem> {
    public static final int DEFAULT_VALUE = 0;

    public CategoryListActivity() {
        new LinkedHashMap();
    }

    /**
     * Section header that shows the title of the group on the left of the entry at its position.
     */
    public final class GroupViewHolder extends BaseViewHolder {
        public final TextView titleView;

        public GroupViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.mGroupNameLabel);
            this.titleView = (TextView) findViewById;
        }

        @Override
        public final void bind(int i) {
            String str = ((CategoryGroup) CategoryListActivity.this.items.get(i).left).title;
            this.titleView.setText(str);
        }
    }

    /**
     * Icon-only cell; the click dispatcher gets this holder, so the handler can read the item
     * stored in vo.
     */
    public final class ItemViewHolder extends BaseViewHolder {
        public static final int DEFAULT_VALUE = 0;
        public static final int defaultValue = DEFAULT_VALUE;
        public final ImageView iconView;
        public CategoryItem vo;

        public ItemViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.mGroupItemIconImg);
            this.iconView = (ImageView) findViewById;
            view.setOnClickListener(new ClickDispatcher(17, CategoryListActivity.this, this));
        }

        @Override
        public final void bind(int i) {
            Object obj = CategoryListActivity.this.items.get(i).right;
            CategoryItem categoryItem = (CategoryItem) obj;
            // vo keeps the bound item for the click handler set in the constructor; each rebind
            // overwrites it.
            this.vo = categoryItem;
            CategoryItem categoryItem2 = this.vo;
            // vo was just assigned, so this only throws, with UninitializedPropertyAccessException
            // naming "vo", when the entry's right value is null.
            if (categoryItem2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vo");
                throw null;
            }
            // The icon URL is built with a 0.7 scale factor, against 0.5 for named cells; a
            // transparent colour is set as the fallback resource.
            String sizedUrl = ViewInflater.buildScaledUrl(new StringBuilder(), categoryItem2.icon, 0.7f);
            ImageRequest.ImageRequestBuilder imageRequestBuilder = new ImageRequest.ImageRequestBuilder(sizedUrl);
            imageRequestBuilder.fallbackId = R.color.transparent;
            imageRequestBuilder.into(this.iconView);
        }
    }

    /**
     * Icon-and-name cell, used for any item whose itemType is not 2; clicks go through a
     * dispatcher with this holder.
     */
    public final class NamedItemViewHolder extends BaseViewHolder {
        public static final int DEFAULT_VALUE = 0;
        public static final int defaultValue = DEFAULT_VALUE;
        public final ImageView iconView;
        public CategoryItem vo;
        public final TextView nameView;

        public NamedItemViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.mGroupItemIconImg);
            this.iconView = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.mGroupItemNameLabel);
            this.nameView = (TextView) findViewById2;
            view.setOnClickListener(new ClickDispatcher(18, CategoryListActivity.this, this));
        }

        @Override
        public final void bind(int i) {
            Object obj = CategoryListActivity.this.items.get(i).right;
            this.vo = (CategoryItem) obj;
            TextView textView = this.nameView;
            textView.setText(this.vo.title);
            CategoryItem categoryItem = this.vo;
            if (categoryItem == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vo");
                throw null;
            }
            String sizedUrl = ViewInflater.buildScaledUrl(new StringBuilder(), categoryItem.icon, 0.5f);
            ImageRequest.ImageRequestBuilder imageRequestBuilder = new ImageRequest.ImageRequestBuilder(sizedUrl);
            imageRequestBuilder.fallbackId = R.color.transparent;
            imageRequestBuilder.into(this.iconView);
        }
    }

    /**
     * Text view used as the list footer; setState ignores every state, so the footer stays a fixed
     * spacer.
     */
    public static final class Footer extends AppCompatTextView implements loadmore.Footer {
        public Footer(Context context) {
            super(context);
            new LinkedHashMap();
        }

        @Override
        public final void setState(int i) {
        }

        public Footer(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            new LinkedHashMap();
        }

        public Footer(Context context, AttributeSet attributeSet, int i) {
            super(context, attributeSet, i);
            new LinkedHashMap();
        }
    }

    /**
     * The ad click event is sent first, tagged with position "category_list" and the item's adId.
     * The URL is then resolved; if no handler is found, nothing opens even though the event was
     * sent. Analytics.source is set only when a handler exists, just before opening.
     */
    public static final void openCategoryAd(CategoryListActivity categoryListActivity, CategoryItem categoryItem) {
        EventBuilder event = androidx.viewpager2.adapter.a_2.c(null, "click", "1", "event_type", "ad");
        event.put("position", "category_list");
        event.putString("ad_id", categoryItem.adId);
        event.send(false);

        String str = categoryItem.url;
        SchemeHandler fromUrl = Router.fromUrl(str);
        if (fromUrl != null) {
            Analytics.source = "category_list";
            fromUrl.open(categoryListActivity);
        }
    }

    @Override
    public final View createFooterView() {
        Footer footer = new Footer(this);
        // The footer is 8 dp tall, converted to pixels for this context.
        footer.setHeight(DisplayUtils.dpToPx(this, 8.0f));
        return footer;
    }

    @Override
    public final BaseViewHolder createItemHolder(RecyclerView value, int i) {
        // View type 2 gets the icon-only layout; every other type, in practice the 3 that
        // getExtraViewType returns, gets the named layout.
        if (i == 2) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.category_group_item_6_2, value, false);
            return new ItemViewHolder(inflate);
        }

        View inflate2 = LayoutInflater.from(this).inflate(R.layout.category_group_item_6_3, value, false);
        return new NamedItemViewHolder(inflate2);
    }

    @Override
    public final GroupViewHolder createSectionHolder(RecyclerView value) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.category_group_layout, value, false);
        return new GroupViewHolder(inflate);
    }

    @Override
    public final int getExtraViewType(int i) {
        // Maps itemType 2 to view type 2 and any other value to 3, which picks the holder in
        // createItemHolder.
        return ((CategoryItem) this.items.get(i).right).itemType != 2 ? 3 : 2;
    }

    @Override
    public final int getSpanSize(int i) {
        AppHelper.initNetwork();
        // Icon-only cells take 3 spans and others 2, so two icon-only cells fill the same width as
        // three named cells.
        if (((CategoryItem) this.items.get(i).right).itemType == 2) {
            return 3;
        }
        return 2;
    }

    @Override
    public final void initData(Bundle bundle) {
        ((RecommendViewModel) this.viewModel).results.observe(this, new SwitchObserver(24, this));
        // The refreshing state stays until the results observer registered above fires. The loader
        // runs in the view model's scope, so it is cancelled with the view model rather than with
        // the activity.
        recycler.setState(RefreshView.RefreshState.ing);
        RecommendViewModel recommendViewModel = (RecommendViewModel) this.viewModel;
        BuildersKt.launch(ViewModelKt.getViewModelScope(recommendViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CategoryListLoader(recommendViewModel, null));
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.category_activity);
    }

    @Override
    public final void initView() {
        super.initView();

        // Pull-to-end is turned off, so the list loads once through initData and never asks for
        // more.
        this.recycler.setEnablePullToEnd(false);

        Recycler recycler = this.recycler;
        AppHelper.initNetwork();
        recycler.setLayoutManager(createLayoutManager());

        this.adapter.setFooterState(4);
    }
}
