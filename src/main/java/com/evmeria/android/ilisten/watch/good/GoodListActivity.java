/*
 * Shows the goods list with a header row, backed by VipGoodViewModel. initData reads the launch
 * intent's action extra, attaches observers for the goods list and ad LiveData, then sets both
 * triggers to 1. The create*Holder methods inflate the header and item rows that the list adapter
 * shows. Between onCreate and onDestroy the activity is subscribed on the default EventBus, and a
 * StatusFlag event with state 6 finishes it.
 */
package com.evmeria.android.ilisten.watch.good;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseVMListActivity;
import com.evmeria.android.ilisten.watch.widget.list.Recycler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.core2.AppHelper;
import goods.GoodHeaderViewHolder;
import app.good.list.GoodItemViewHolder;
import app.good.list.GoodListObserver;

import account.qrcode.QrObserver;
import adventure.level.SwitchObserver;
import order.summary.PriceSummary;
import playback.status.StatusFlag;
import vip.good.viewmodel.VipGoodViewModel;

import adapter.BaseViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public final class GoodListActivity extends BaseVMListActivity<VipGoodViewModel, PriceSummary.LineItem> {
    public static final int defaultValue = 0;

    public String action = "";
    public PriceSummary goodViewModel;

    @Override
    public final void initData(Bundle savedInstanceState) {
        // A local -1 shadows the class constant 0, so missing audioId or chapterId extras read as
        // -1.
        final int defaultValue = -1;

        Intent intent;
        if ((intent = getIntent()) != null) {
            final int audioId = intent.getIntExtra("audioId", defaultValue);
            final int chapterId = intent.getIntExtra("chapterId", defaultValue);
            final String sound = intent.getStringExtra("sound");
            String action = intent.getStringExtra("action");
            // A missing action extra becomes "", which keeps the field non-null like its initial
            // value.
            if (action == null) {
                action = "";
            }
            this.action = action;
        }
        adapter.hasHeader = true;
        // A ViewModelProvider scoped to this activity returns the same VipGoodViewModel across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(VipGoodViewModel.class);
        ((VipGoodViewModel) viewModel).getLiveGoodListData().observe(this, new QrObserver(new GoodListObserver(this), 14));
        ((VipGoodViewModel) viewModel).getLiveAdData().observe(this, new SwitchObserver(8, this));
        ((VipGoodViewModel) viewModel).getGoodListTrigger().setValue(1);
        ((VipGoodViewModel) viewModel).getAdTrigger().setValue(1);


    }

    @Override
    public final void initViews() {
        super.initViews();
        // Orientation 1 is vertical and not reversed. The same kind of manager is set again after
        // initNetwork.
        recycler.setLayoutManager(new LinearLayoutManager(this, 1, false));
        final Recycler recycler = this.recycler;
        AppHelper.initNetwork();
        recycler.setLayoutManager(new LinearLayoutManager(this, 1, false));

    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.good_list_activity);
    }

    @Override
    public final BaseViewHolder createHeaderHolder(RecyclerView parent) {
        final View view = LayoutInflater.from(this).inflate(R.layout.good_vip_header_layout, parent, false);
        return new GoodHeaderViewHolder(this, view);
    }

    @Override
    public final BaseViewHolder createViewHolder(RecyclerView parent, int viewType) {
        final View view = LayoutInflater.from(this).inflate(R.layout.good_vip_item_layout, parent, false);
        return new GoodItemViewHolder(this, view);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onMessageEvent fires only while the
        // activity exists.
        EventBus.getDefault().register(this);


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the item list and drops the goodViewModel reference when the screen is destroyed.
        final ArrayList<PriceSummary.LineItem> items = this.items;
        if (items != null) {
            items.clear();
        }
        goodViewModel = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(StatusFlag event) {
        // Runs on the main thread (ThreadMode.MAIN). Only state 6 finishes the screen, and other
        // states are ignored.
        if (event.state == 6) {
            finish();
        }
    }

}
