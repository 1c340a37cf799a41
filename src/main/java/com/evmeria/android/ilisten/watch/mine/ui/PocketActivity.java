/*
 * Shows a two-tab pocket screen whose pages sit in a ViewPager2 that only tab clicks can move.
 * Launcher.start puts the starting tab and an optional user id into the intent, and initData reads
 * them back. A missing user id means the viewer's own pocket, and a present one switches both tab
 * labels to the other-user strings. tabIndex is the state that updateTabs turns into the
 * highlighted label and the shown page.
 */
package com.evmeria.android.ilisten.watch.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;

import databinding.StoryPocketBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import app.mine.PocketPagerAdapter;
import app.mine.PocketTabClickListener;

public final class PocketActivity extends BaseActivity {

    /**
     * Built by PocketBindingFactory on the first getValue call, which also sets its root as the
     * content view.
     */
    public final Lazy binding = LazyKt.lazy(new PocketBindingFactory(this));

    public Integer userId;

    public int tabIndex;

    public final StoryPocketBinding getBinding() {
        return (StoryPocketBinding) this.binding.getValue();
    }


    @Override
    public final void initData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            tabIndex = intent.getIntExtra("index", 0);
            // -1 is the default when the extra is absent, and Launcher.start leaves it out for a
            // null user id, so -1 is mapped back to null here; a passed id of -1 ends up the same
            // way.
            userId = intent.getIntExtra("userId", -1);
            if (userId != null && userId == -1) {
                userId = null;
            }
        }
        int buyTab = R.string.mine_story_tab_buy;
        int mineTab = R.string.mine_story_tab_collect;
        if (userId != null) {
            mineTab = R.string.he_story_tab_collect;
            buyTab = R.string.he_story_tab_buy;
        }
        getBinding().tvMyCollect.setText(getString(mineTab));
        getBinding().tvMyBuy.setText(getString(buyTab));

        // Swiping is off, so pages change only through setCurrentItem in updateTabs.
        getBinding().tabPager.setUserInputEnabled(false);
        getBinding().tabPager.setOffscreenPageLimit(1);
        PocketPagerAdapter adapter = new PocketPagerAdapter(this);
        getBinding().tabPager.setAdapter(adapter);
        updateTabs();

        // Each row's listener gets this activity and a tab position: 0 for the first row and 1 for
        // the second.
        getBinding().llMyCollect.setOnClickListener(new PocketTabClickListener(this, 0));
        getBinding().llMyBuy.setOnClickListener(new PocketTabClickListener(this, 1));
    }

    public final void updateTabs() {
        // Any value other than 0 selects the second tab, so tabIndex 1 or 5 both show page 1. The
        // selected label gets size 12 and the other 11, and the page switches without scroll
        // animation.
        if (tabIndex == 0) {
            getBinding().tvMyCollect.setSelected(true);
            getBinding().tvMyCollect.setTextSize(12f);
            getBinding().tvMyBuy.setSelected(false);
            getBinding().tvMyBuy.setTextSize(11f);
            getBinding().tabPager.setCurrentItem(0, false);
        } else {
            getBinding().tvMyCollect.setSelected(false);
            getBinding().tvMyCollect.setTextSize(11f);
            getBinding().tvMyBuy.setSelected(true);
            getBinding().tvMyBuy.setTextSize(12f);
            getBinding().tabPager.setCurrentItem(1, false);
        }
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void initLayout() {
        setContentView(getBinding().rootView);
    }

    public static final class Launcher {
        public static void start(Context context, int tabIndex,  Integer userId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, PocketActivity.class);
            intent.putExtra("index", tabIndex);
            if (userId != null) {
                intent.putExtra("userId", userId.intValue());
            }
            context.startActivity(intent);
        }
    }
}
