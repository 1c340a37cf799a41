/*
 * Shows clothing items as vertical pages in a ViewPager2. Each page change redraws three numbered
 * tabs and the item name, tag icon and action button from the selected item's record. initData
 * reads an optional preset clothing id from the launch intent, starts two init tasks and loads the
 * background image; initView wires the pager callback and the retry handler. loadData runs a
 * coroutine in the view model's scope on first resume, on retry, on one EventBus status value and
 * when the last page is reached. petClothingId is shared by the page callback and
 * onActivityResult, which updates the chosen item after another screen returns.
 */
package com.evmeria.android.ilisten.watch.daddy;

import app.support.ViewHelper;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;
import com.seldatra.android.common.util.ImageSizes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import petclothing.PetClothingViewModel;
import petclothing.PetClothingListCoroutine;
import daddy.ClothingListInitTask;
import daddy.DressInitTask;

import app.clothing.ClothingListAdapter;

import java.util.HashMap;
import java.util.LinkedHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import logging.Logger;

import org.greenrobot.eventbus.ThreadMode;


import app.nav.ResourceIds;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

import settings.PetRuntimeSettings;

import androidx.core.content.ContextCompat;

import analytics.Analytics;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.LifecycleOwnerKt;

import analytics.EventSink;

import tracking.EventSender;

import app.click.ClickDispatcher;

import app.model3.PlayRecord;

import playback.status.StatusFlag;

import app.task2.UserSession;

import kotlinx.coroutines.BuildersKt;
public final class PetClothingListActivity extends BaseActivity {
    public static final int INITIAL_INDEX = 0;
    public static final int defaultValue = INITIAL_INDEX;

    /**
     * Log tag for onMessageEvent.
     */
    public final String tag = "PetClothingListActivity";
    /**
     * Clothing id from the launch intent or from a returning screen. Null means none was given.
     * The page callback compares it with each item's id, reading null as -2.
     */
    public Integer petClothingId;
    /**
     * Set at the end of the first onResume, so the initial load in onResume runs only once.
     */
    public boolean hasResumed;
    /**
     * Both lazies delay creation until the first call to getViewModel or getAdapter.
     */
    public final Lazy viewModelLazy;
    public final Lazy adapterLazy;
    /**
     * Page index last reported by the pager; it picks the record shown in the details area.
     */
    public Integer selectedPosition;
    /**
     * Set by loadData. While true, reaching the last page does not start another load.
     */
    public boolean loadStarted;
    /**
     * Must be true for the last-page check to call loadData; the constructor starts it as true.
     */
    public boolean canLoadMore;

    public final PetClothingViewModel getViewModel() {
        return (PetClothingViewModel) viewModelLazy.getValue();
    }

    public final ClothingListAdapter getAdapter() {
        return (ClothingListAdapter) adapterLazy.getValue();
    }

    public PetClothingListActivity() {
        super();
        final Function0<Object> viewModelInit = new Function0<Object>() {
            @Override
            public final Object invoke() {
                // The provider is scoped to this activity, so a recreated activity gets the same
                // PetClothingViewModel. Building it on first access, not in the constructor body,
                // waits until the activity can supply its ViewModelStore.
                ViewModel viewModel = new ViewModelProvider(PetClothingListActivity.this).get(PetClothingViewModel.class);
                return (PetClothingViewModel) viewModel;
            }
        };
        viewModelLazy = LazyKt.lazy(viewModelInit);
        final Function0<Object> adapterInit = new Function0<Object>() {
            @Override
            public final Object invoke() {
                return new ClothingListAdapter(PetClothingListActivity.this, new ThrottledClickListener(PetClothingListActivity.this));
            }
        };
        adapterLazy = LazyKt.lazy(adapterInit);
        // Allows the first last-page load.
        canLoadMore = true;
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.activity_pet_clothing_list);
    }

    @Override
    public final void initData(Bundle bundle) {
        // Attributes for the enter event. The same event name goes to the Analytics sink when one
        // is set, and always to EventSender.
        HashMap attr = new HashMap();
        attr.put("event", "enter_dressroom");
        attr.put("__t_cie_", "1");
if ("1".equals("4")) {
attr.put("log_type", "task");
}
        EventSink eventSink = Analytics.eventSink;
        // With no sink this event is not tracked here, but EventSender below still sends its own.
        if (eventSink != null) {
            eventSink.track("enter_dressroom", attr, false);
        }
        new EventSender(this, "enter_dressroom").send();
        // -2 marks a missing extra and is turned into null, so later code can test for "no preset
        // id".
        petClothingId = getIntent().getIntExtra("petClothingId", -2);
        if (petClothingId == -2) {
            petClothingId = null;
        }
        // Both init tasks run in the lifecycle scope and are cancelled when the activity is
        // destroyed. They are launched one after the other, but nothing here orders their
        // completion.
        kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ClothingListInitTask(this, null));
        kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DressInitTask(this, null));

        ((RefreshView) findViewCached(ResourceIds.mRefreshView)).setState(RefreshView.RefreshState.ing);
        // The background is requested only when the setting holds a base URL.
        String baseUrl = PetRuntimeSettings.bgDressingroom;
        if (baseUrl != null) {
            // The full URL is the base value followed by ImageSizes.sizeSuffix(1.0f).
            String url = new StringBuilder().append(baseUrl).append(ImageSizes.sizeSuffix(1.0f)).toString();
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            // Builds a request for that URL and loads it into the background ImageView.
            new ImageRequest.ImageRequestBuilder(url).into((ImageView) findViewCached(ResourceIds.ivPetClothingBg));
        }
    }

    @Override
    public final void initView() {
        // Pairs with the unregister call in onDestroy; onMessageEvent receives StatusFlag events
        // only while registered.
        EventBus.getDefault().register(this);
        ((ViewPager2) findViewCached(ResourceIds.rcvStoryList)).setAdapter(getAdapter());
        ((ViewPager2) findViewCached(ResourceIds.rcvStoryList)).setOffscreenPageLimit(-1);
        ((ViewPager2) findViewCached(ResourceIds.rcvStoryList)).setOrientation(1);
        ((ViewPager2) findViewCached(ResourceIds.rcvStoryList)).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Runs on each page change. It redraws the three number tabs, then the name, tag icon
            // and action button for that item, and finally asks for more data when the last page
            // is shown.
            @Override
            public void onPageSelected(int position) {
                int initialIndex = PetClothingListActivity.INITIAL_INDEX;
                int nowSelectPosition1;
                View tvPetClothingNo21;
                // With no items, all three tabs are hidden and the method returns before the
                // load-more check, so an empty list never triggers loadData from here.
                if (getAdapter().getItemCount() <= 0) {
                    TextView noView = (TextView) findViewCached(ResourceIds.tvPetClothingNo1);
                    ViewHelper.hideView(noView);
                    noView = (TextView) findViewCached(ResourceIds.tvPetClothingNo2);
                    ViewHelper.hideView(noView);
                    noView = (TextView) findViewCached(ResourceIds.tvPetClothingNo3);
                    ViewHelper.hideView(noView);
                    return;
                } else {
                    // Stored before any drawing, so every lookup below and other handlers use the
                    // current page.
                    selectedPosition = position;
                    // Only a position inside the adapter updates the tabs and details.
                    if ((selectedPosition != null ? selectedPosition : -1)
                            <= getAdapter().getItemCount() - 1) {
                        // Four tab layouts follow: the last page of exactly two items, the last
                        // page of three or more, any middle page, and the first page. Tab texts
                        // are 1-based item numbers, and the first page gets 1, 2 and 3 with the
                        // first tab highlighted.
                        if ((selectedPosition == null) || (selectedPosition != 0)) {
                            if ((selectedPosition != null) && (selectedPosition.intValue() == getAdapter().getItemCount() - 1)) {
                                // Two items with the second selected: the tabs read position and
                                // position+1. For example, position 1 gives 1 and 2 with the
                                // second tab highlighted, and the third tab is hidden.
                                if (getAdapter().getItemCount() == 2) {
                                    ((TextView) findViewCached(ResourceIds.tvPetClothingNo1)).setBackgroundResource(R.drawable.ic_pet_clothing_unsel);
                                    ((TextView) findViewCached(ResourceIds.tvPetClothingNo2)).setBackgroundResource(R.drawable.ic_pet_clothing_sel);
                                    ((TextView) findViewCached(ResourceIds.tvPetClothingNo1)).setTextColor(ContextCompat.getColor(
                                            PetClothingListActivity.this,
                                            R.color.white
                                    ));
                                    ((TextView) findViewCached(ResourceIds.tvPetClothingNo2)).setTextColor(ContextCompat.getColor(
                                            PetClothingListActivity.this,
                                            R.color.text_color_brown
                                    ));
                                    tvPetClothingNo21 =  findViewCached(ResourceIds.tvPetClothingNo1);
                                    tvPetClothingNo21.setVisibility(View.VISIBLE);
                                    tvPetClothingNo21 = (TextView) findViewCached(
                                            ResourceIds.tvPetClothingNo2);
                                    tvPetClothingNo21.setVisibility(View.VISIBLE);
                                    tvPetClothingNo21 = (TextView) findViewCached(
                                            ResourceIds.tvPetClothingNo3);
                                    ViewHelper.hideView(tvPetClothingNo21);
                                    ((TextView) findViewCached(ResourceIds.tvPetClothingNo1)).setText(String
                                            .valueOf(selectedPosition != null ? selectedPosition.intValue() : 0));
                                    tvPetClothingNo21 = (TextView) findViewCached(
                                            ResourceIds.tvPetClothingNo2);
                                    nowSelectPosition1 = selectedPosition != null ? selectedPosition : 0;
                                    ((TextView) tvPetClothingNo21).setText(String.valueOf(nowSelectPosition1 + 1));
                                } else {
                                    ((TextView) findViewCached(ResourceIds.tvPetClothingNo1)).setBackgroundResource(R.drawable.ic_pet_clothing_unsel);
                                    ((TextView) findViewCached(ResourceIds.tvPetClothingNo2)).setBackgroundResource(R.drawable.ic_pet_clothing_unsel);
                                    ((TextView) findViewCached(ResourceIds.tvPetClothingNo3)).setBackgroundResource(R.drawable.ic_pet_clothing_sel);
                                    ((TextView) findViewCached(ResourceIds.tvPetClothingNo1)).setTextColor(ContextCompat.getColor(PetClothingListActivity.this, R.color.white));
                                    ((TextView) findViewCached(ResourceIds.tvPetClothingNo2)).setTextColor(ContextCompat.getColor(PetClothingListActivity.this, R.color.white));
                                    ((TextView) findViewCached(ResourceIds.tvPetClothingNo3)).setTextColor(ContextCompat.getColor(PetClothingListActivity.this, R.color.text_color_brown));
                                    // Last page of three or more items: the third tab is
                                    // highlighted and the tabs read position-1, position and
                                    // position+1. For example, position 4 of 5 items gives 3, 4
                                    // and 5.
                                    tvPetClothingNo21 = (TextView) findViewCached(ResourceIds.tvPetClothingNo1);
                                    tvPetClothingNo21.setVisibility(View.VISIBLE);
                                    tvPetClothingNo21 = (TextView) findViewCached(ResourceIds.tvPetClothingNo2);
                                    tvPetClothingNo21.setVisibility(View.VISIBLE);
                                    tvPetClothingNo21 = (TextView) findViewCached(ResourceIds.tvPetClothingNo3);
                                    tvPetClothingNo21.setVisibility(View.VISIBLE);
                                    ((TextView) findViewCached(ResourceIds.tvPetClothingNo1)).setText(String
                                            .valueOf((selectedPosition != null ? selectedPosition
                                                    .intValue() : 0) - 1)
                                    );
                                    ((TextView) findViewCached(ResourceIds.tvPetClothingNo2)).setText(String
                                            .valueOf(selectedPosition != null ? selectedPosition.intValue() : 0));
                                    tvPetClothingNo21 = (TextView) findViewCached(
                                            ResourceIds.tvPetClothingNo3);
                                    nowSelectPosition1 = selectedPosition != null ? selectedPosition : 0;
                                    ((TextView) tvPetClothingNo21).setText(String.valueOf(nowSelectPosition1 + 1));
                                }
                            } else {
                                ((TextView) findViewCached(ResourceIds.tvPetClothingNo1)).setBackgroundResource(R.drawable.ic_pet_clothing_unsel);
                                ((TextView) findViewCached(ResourceIds.tvPetClothingNo2)).setBackgroundResource(R.drawable.ic_pet_clothing_sel);
                                ((TextView) findViewCached(ResourceIds.tvPetClothingNo3)).setBackgroundResource(R.drawable.ic_pet_clothing_unsel);
                                ((TextView) findViewCached(ResourceIds.tvPetClothingNo1)).setTextColor(ContextCompat
                                        .getColor(PetClothingListActivity.this, R.color.white));
                                ((TextView) findViewCached(ResourceIds.tvPetClothingNo2)).setTextColor(
                                        ContextCompat.getColor(PetClothingListActivity.this, R.color.text_color_brown));
                                ((TextView) findViewCached(ResourceIds.tvPetClothingNo3)).setTextColor(
                                        ContextCompat.getColor(PetClothingListActivity.this, R.color.white));
                                // Middle page: the second tab is highlighted with texts position,
                                // position+1 and position+2. For example, position 2 gives 2, 3
                                // and 4, so the selected item's number 3 sits in the middle.
                                tvPetClothingNo21 = (TextView) findViewCached(ResourceIds.tvPetClothingNo1);
                                tvPetClothingNo21.setVisibility(View.VISIBLE);
                                tvPetClothingNo21 = (TextView) findViewCached(ResourceIds.tvPetClothingNo2);
                                tvPetClothingNo21.setVisibility(View.VISIBLE);
                                tvPetClothingNo21 = (TextView) findViewCached(ResourceIds.tvPetClothingNo3);
                                tvPetClothingNo21.setVisibility(View.VISIBLE);
                                ((TextView) findViewCached(ResourceIds.tvPetClothingNo1)).setText(String
                                        .valueOf(selectedPosition != null ? selectedPosition.intValue()
                                                : 0));
                                ((TextView) findViewCached(ResourceIds.tvPetClothingNo2)).setText(String
                                        .valueOf((selectedPosition != null ? selectedPosition.intValue() : 0) + 1));
                                tvPetClothingNo21 = (TextView) findViewCached(ResourceIds.tvPetClothingNo3);
                                nowSelectPosition1 = selectedPosition != null ? selectedPosition : 0;
                                ((TextView) tvPetClothingNo21).setText(String.valueOf(nowSelectPosition1 + 2));
                            }
                        } else {
                            ((TextView) findViewCached(ResourceIds.tvPetClothingNo1)).setBackgroundResource(R.drawable.ic_pet_clothing_sel);
                            ((TextView) findViewCached(ResourceIds.tvPetClothingNo2)).setBackgroundResource(R.drawable.ic_pet_clothing_unsel);
                            ((TextView) findViewCached(ResourceIds.tvPetClothingNo3)).setBackgroundResource(R.drawable.ic_pet_clothing_unsel);
                            ((TextView) findViewCached(ResourceIds.tvPetClothingNo1)).setTextColor(ContextCompat.getColor(PetClothingListActivity.this, R.color.text_color_brown));
                            ((TextView) findViewCached(ResourceIds.tvPetClothingNo2)).setTextColor(ContextCompat.getColor(PetClothingListActivity.this, R.color.white));
                            ((TextView) findViewCached(ResourceIds.tvPetClothingNo3)).setTextColor(ContextCompat.getColor(PetClothingListActivity.this, R.color.white));
                            ((TextView) findViewCached(ResourceIds.tvPetClothingNo1)).setText(String
                                    .valueOf((selectedPosition != null ? selectedPosition.intValue() : 0) + 1));
                            ((TextView) findViewCached(ResourceIds.tvPetClothingNo2)).setText(String
                                    .valueOf((selectedPosition != null ? selectedPosition.intValue() : 0) + 2));
                            ((TextView) findViewCached(ResourceIds.tvPetClothingNo3)).setText(String
                                    .valueOf((selectedPosition != null ? selectedPosition.intValue() : 0) + 3));
                            // Only as many number tabs as there are items stay visible
                            int itemCount = getAdapter().getItemCount();
                            tvPetClothingNo21 = (TextView) findViewCached(ResourceIds.tvPetClothingNo1);
                            tvPetClothingNo21.setVisibility(View.VISIBLE);
                            tvPetClothingNo21 = (TextView) findViewCached(ResourceIds.tvPetClothingNo2);
                            // One item hides the second and third tabs; two items hide only the
                            // third; three or more show all three.
                            if (itemCount != 1) {
                                tvPetClothingNo21.setVisibility(View.VISIBLE);
                                tvPetClothingNo21 = (TextView) findViewCached(ResourceIds.tvPetClothingNo3);
                                if (itemCount != 2) {
                                    tvPetClothingNo21.setVisibility(View.VISIBLE);
                                } else {
                                    ViewHelper.hideView(tvPetClothingNo21);
                                }
                            } else {
                                ViewHelper.hideView(tvPetClothingNo21);
                                tvPetClothingNo21 = (TextView) findViewCached(ResourceIds.tvPetClothingNo3);
                                ViewHelper.hideView(tvPetClothingNo21);
                            }
                        }

                        // Details come from the adapter's data list at selectedPosition. The name
                        // falls back to a fixed label when storyName is null.
                        TextView nameView = (TextView) findViewCached(ResourceIds.tvPetClothingName);
                        PlayRecord clothingItemData = (PlayRecord) getAdapter().dataHolder.data.get(
                                selectedPosition != null ? selectedPosition.intValue() : 0);
                        String storyName = clothingItemData.storyName;
                        nameView.setText(storyName != null ? storyName : "小袋迪");

                        ImageView vipTag = (ImageView) findViewCached(ResourceIds.item_vip_tag);
                        // The tag is made visible first, then given an icon or hidden again by the
                        // checks below.
                        vipTag.setVisibility(View.VISIBLE);

                        Integer status = clothingItemData.status;
                        // The checks run in order. Status 2 (null counts as 1) gives the jewel
                        // icon. Otherwise storyId 1 (null counts as 2) gives the VIP icon.
                        // Otherwise a record position of 0 hides the tag, and any other position
                        // shows the shell icon.
                        if ((status != null ? status.intValue() : 1) == 2) {
                            ((ImageView) findViewCached(ResourceIds.item_vip_tag)).setImageResource(R.drawable.ic_pet_clothing_jewel);
                        } else {
                            Integer storyId = clothingItemData.storyId;
                            if ((storyId != null ? storyId.intValue() : 2) == 1) {

                                ((ImageView) findViewCached(ResourceIds.item_vip_tag)).setImageResource(R.drawable.ic_pet_clothing_vip);
                            } else {
                                int itemPosition = clothingItemData.position;
                                vipTag = (ImageView) findViewCached(ResourceIds.item_vip_tag);
                                if (itemPosition == 0) {
                                    ViewHelper.hideView(vipTag);
                                } else {
                                    vipTag.setImageResource(R.drawable.ic_pet_clothing_shell);
                                }
                            }
                        }


                            Integer chapterId = clothingItemData.chapterId;
                            // chapterId picks the button state, with null treated as 2. The item
                            // id falls back to -1 and petClothingId to -2; the fallbacks differ,
                            // so two missing ids never match.
                            int clothingState = (chapterId != null ? chapterId : 2);
                            Integer itemId = clothingItemData.id;
                            int clothingId = itemId != null ? itemId : -1;
                            // This local is reused here to hold the preset clothing id, not a
                            // position.
                            nowSelectPosition1 = (petClothingId != null ? petClothingId : -2);

                            View openButton = (ConstraintLayout) findViewCached(ResourceIds.vip_open_btn);
                            // State 1 clears the lock icon. When the item id equals petClothingId,
                            // it shows "已装扮" in white on the black background; otherwise it shows
                            // "装扮" in brown on the yellow background.
                            switch (clothingState) {
                                case 1:
                                    ((TextView) findViewCached(ResourceIds.tvPetClothingState)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                    if (clothingId != nowSelectPosition1) {
                                        ((TextView) findViewCached(ResourceIds.tvPetClothingState)).setText("装扮");
                                        ((TextView) findViewCached(ResourceIds.tvPetClothingState)).setTextColor( ContextCompat.getColor(PetClothingListActivity.this, R.color.text_color_brown));
                                        openButton.setBackgroundResource(R.drawable.shape_yellow_btn_gridient_contour_bg);
                                    } else {
                                        ((TextView) findViewCached(ResourceIds.tvPetClothingState)).setText("已装扮");
                                        ((TextView) findViewCached(ResourceIds.tvPetClothingState)).setTextColor(ContextCompat.getColor(PetClothingListActivity.this, R.color.white));
                                        openButton.setBackgroundResource(R.drawable.shape_black_btn_gridient_contour_bg);
                                    }
                                    break;
                                case 2:
                                    // State 2 draws the matching item the same way as state 1. Any
                                    // other item gets the lock icon and "获取" on the second yellow
                                    // background. Other state values leave the label and
                                    // background as the previous page set them.
                                    if (clothingId == nowSelectPosition1) {
                                        ((TextView) findViewCached(ResourceIds.tvPetClothingState)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                        ((TextView) findViewCached(ResourceIds.tvPetClothingState)).setText("已装扮");
                                        ((TextView) findViewCached(ResourceIds.tvPetClothingState)).setTextColor(ContextCompat.getColor(PetClothingListActivity.this, R.color.white));
                                        openButton.setBackgroundResource(R.drawable.shape_black_btn_gridient_contour_bg);
                                    } else {
                                        Drawable lockIcon = PetClothingListActivity.this.getResources().getDrawable(R.drawable.icon_lock);

                                        ((TextView) findViewCached(ResourceIds.tvPetClothingState)).setCompoundDrawablesWithIntrinsicBounds(lockIcon, null, null, null);
                                        ((TextView) findViewCached(ResourceIds.tvPetClothingState)).setText("获取");
                                        ((TextView) findViewCached(ResourceIds.tvPetClothingState)).setTextColor(ContextCompat.getColor(PetClothingListActivity.this, R.color.text_color_brown));
                                        openButton.setBackgroundResource(R.drawable.shape_yellow_btn_gridient_contour2_bg);
                                    }
                                default:
                            }

                        // A new dispatcher is attached on every page change, so a click acts on
                        // the record now shown.
                        openButton.setOnClickListener(new ClickDispatcher(4, PetClothingListActivity.this, clothingItemData));
                    }
                }

                // Loads more only when the last page is shown, canLoadMore is true and no load has
                // started. For example, with 10 items, position 9 triggers loadData.
                if ((position < getAdapter().getItemCount() - 1) || (canLoadMore == false) || loadStarted) return;
                loadData();
            }
        });
        ((RefreshView) findViewCached(ResourceIds.mRefreshView)).setOnRetryListener(new RefreshView.OnRetryListener() {
            @Override
            public void onRetry() {
                ((RefreshView) findViewCached(ResourceIds.mRefreshView)).setState(RefreshView.RefreshState.ing);
                // The page token is reset before reloading, the same step onResume and the status
                // event take before calling loadData.
                getViewModel().pageToken = "";
                PetClothingListActivity.this.loadData();
            }
        });
    }

    public final void loadData() {
        // Set before the launch, so page changes while the request is pending do not start another
        // load.
        this.loadStarted = true;
        PetClothingViewModel viewModel = this.getViewModel();

        // Runs in the view model's scope, so the request outlives activity recreation and is
        // cancelled only when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PetClothingListCoroutine(viewModel, null));
    }

    // Looks up a view by id once and caches it
    public final View findViewCached(int viewId) {
        LinkedHashMap cache = viewCache;
        View view = (View) cache.get(viewId);
        // A failed lookup is not stored, so a later call for the same id searches the layout
        // again.
        if (view == null) {
            view = this.findViewById(viewId);
            if (view != null) {
                cache.put(viewId, view);
            }
        }
        return view;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is handled. RESULT_OK (-1) carries the chosen clothing id and list
        // position; result code 100 finishes this screen.
        if (requestCode == 2) {
            switch (resultCode) {
                case -1:
                    // With no data, petClothingId and the list stay unchanged, and only the
                    // equipped look below is applied to the button.
                    if (data != null) {
                        // Without the extra, petClothingId becomes -2, which the page callback
                        // treats the same as null.
                        petClothingId = data.getIntExtra("petClothingId", -2);
                        int position = data.getIntExtra("position", 0);
                        // An out-of-range position returns before the record or the button is
                        // changed.
                        if (position >= getAdapter().dataHolder.data.size()) {
                            return;
                        }

                        // chapterId 1 makes the next onPageSelected for this item draw the state 1
                        // button. The lines below redraw the current page's button as equipped
                        // right away.
                        getAdapter().dataHolder.data.get(position).chapterId = 1;
                    }

                    ((TextView) findViewCached(ResourceIds.tvPetClothingState)).setText("已装扮");
                    ((TextView) findViewCached(ResourceIds.tvPetClothingState)).setTextColor(ContextCompat.getColor(PetClothingListActivity.this, R.color.white));
                    ((ConstraintLayout)  findViewCached(ResourceIds.vip_open_btn)).setBackgroundResource(R.drawable.shape_black_btn_gridient_contour_bg);
                    break;
                case 100:
                    // Result 100 closes this activity as well.
                    this.finish();
                default:
            }
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onMessageEvent(StatusFlag event) {
        Logger.log(tag, "UpdateUserInfoEvent, event=" + event,
                new Object[0]);
        // The switch is on state - 1. States 2 and 4 finish the activity; state 6 resets the page
        // token and reloads. State 0 and any other value are ignored.
        int state = event.state;
        if (state != 0) {
            switch (state - 1) {
                case 1:
                case 3:
                    this.finish();
                    break;
                case 5:
                    getViewModel().pageToken = "";
                    loadData();
                    break;
                default:
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only the first resume loads; resuming after returning from another screen does not
        // reload here.
        if (!hasResumed) {
            getViewModel().pageToken = "";

            // Pet info is fetched only for a logged-in user who was not given a clothing id in the
            // intent.
            if ((UserSession.isLoggedIn()) && (petClothingId == null)) {
                getViewModel().loadPetInfo();
            }
            loadData();
        }
        hasResumed = true;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((ViewPager2) findViewCached(ResourceIds.rcvStoryList)).removeAllViews();
        ((ViewPager2) findViewCached(ResourceIds.rcvStoryList)).removeAllViewsInLayout();
        // Matches the register call in initView, so no StatusFlag events reach this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Backs findViewCached, keyed by view id. The field initializer runs before the constructor
     * body, so the map exists before any lookup.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();
}
