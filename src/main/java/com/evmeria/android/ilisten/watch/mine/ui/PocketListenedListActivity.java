/*
 * Lists recently listened stories in a two-column grid that redraws when playback starts or ends.
 * initData observes the view model's records and starts a background record download for logged-in
 * users, guarded by a process-wide flag. It then runs EldaZaLoader on the disk IO executor, and
 * onPullToEnd runs the same loader again. The player listener is added in initViews and removed in
 * onDestroy, so the two calls must stay paired.
 */
package com.evmeria.android.ilisten.watch.mine.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task2.UserSession;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseVMListActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;
import com.evmeria.android.ilisten.watch.widget.list.Recycler;

import app.core.AppExecutors;

import app.common.VMSpanSizeLookup;

import adapter.BaseViewHolder;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import adventure.level.SwitchObserver;

import app.mine.PocketListenedViewHolder;

import app.model5.Story;

import app.audio.PlayerEvents;

import player.PlayerManager;

import kotlinx.coroutines.Dispatchers;

import app.nav.ResourceIds;

import app.sync.records.RecordDownloadCoroutine;
import app.sync.records.SyncScopeUtils;

import util.LocalStore;

import app.core2.AppHelper;

import app.history.RecordRefreshCallback;
import app.history.EldaZaLoader;
import app.history.EldaZaViewModel;

public final class PocketListenedListActivity extends BaseVMListActivity<EldaZaViewModel, Story> {
    public static final int initialValue = 0;
    /**
     * Maps view ids to views already found, so each id is searched in the window only once after
     * it has been found.
     */
    public final LinkedHashMap viewCache;
    public final PlayerEvents playerListener;

    public PocketListenedListActivity() {
        super();
        this.viewCache = new LinkedHashMap();
        // Each callback that reacts redraws the whole list, so every row can reflect the current
        // playback.
        this.playerListener = new PlayerEvents() {

            @Override
            public final void onTrackStart(String str, String str2) {
                PocketListenedListActivity.this.adapter.notifyDataSetChanged();
            }

            @Override
            public final void onTrackEnd(String mediaId, int reason, long delay, int from) {
                Intrinsics.checkNotNullParameter(mediaId, "mediaId");
                // Only end reasons 1, 2 and 3 redraw; any other reason leaves the list as it is.
                if (reason == 1 || reason == 2 || reason == 3) {
                    PocketListenedListActivity.this.adapter.notifyDataSetChanged();
                }
            }

            @Override
            public final void onTrackProgress(String str, long j, int i, String str2) {
            }

            @Override
            public final void onTrackChanged(String str) {
            }

            @Override
            public final void onTrackError(int i, long j, String str) {
                // Falls back to the interface's default handling.
                PlayerEvents.super.onTrackError(i, j, str);
            }
        };
    }

    @Override
    public final void initData(Bundle bundle) {
        ((EldaZaViewModel) this.viewModel).records.observe(this, new SwitchObserver(14, this));
        boolean loggedIn = UserSession.isLoggedIn();
        View view = null;
        if (loggedIn) {
            EldaZaViewModel viewModel = (EldaZaViewModel) this.viewModel;
            RecordRefreshCallback callback = new RecordRefreshCallback(viewModel);
            // Starts the record sync only once per process
            if (UserSession.isLoggedIn() && !SyncScopeUtils.syncRunning) {
                // The flag is set before the coroutine is launched, so a later instance that
                // reaches this check skips the launch.
                SyncScopeUtils.syncRunning = true;
                // The value stored under key_audio_record_sync is read here and captured by the
                // lambda together with the callback that feeds results back to the view model.
                int recordSyncValue = LocalStore.getInt(0, "key_audio_record_sync");
                SyncScopeUtils.launch(SyncScopeUtils.createScope(Dispatchers.getIO()), null, 0, (kotlin.jvm.functions.Function2) (scope, continuation) -> new RecordDownloadCoroutine(recordSyncValue, callback).download((kotlin.coroutines.Continuation) continuation), 3);
            }
        }
        // Loads off the main thread; results reach the list through the records observer
        // registered above.
        AppExecutors.INSTANCE.runInDiskIO(new EldaZaLoader((EldaZaViewModel) this.viewModel));
        int mStoryListTitleLabel = ResourceIds.mStoryListTitleLabel;
        LinkedHashMap viewCache = this.viewCache;
        // Checks the cache first. A view not found in the layout is not cached and leaves view
        // null, so the layout must contain the title label for the setText below.
        View cachedView = (View) viewCache.get(mStoryListTitleLabel);
        if (cachedView == null) {
            cachedView = findViewById(mStoryListTitleLabel);
            if (cachedView != null) {
                viewCache.put(mStoryListTitleLabel, cachedView);
                view = cachedView;
            }
        } else {
            view = cachedView;
        }
        ((TextView) view).setText("最近收听");
    }

    @Override
    public final BaseViewHolder createViewHolder(RecyclerView recyclerView, int i) {
        // Every row uses the two-column item layout, whatever the view type.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_story_cate_column_double, recyclerView, false);
        return new PocketListenedViewHolder(this, inflate);
    }

    @Override
    public final void initViews() {
        super.initViews();
        // Turns on pull-to-end, which this class answers in onPullToEnd.
        this.recycler.setEnablePullToEnd(true);
        Recycler recycler = this.recycler;
        AppHelper.initNetwork();
        // Two spans per row; VMSpanSizeLookup decides how many spans each item takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new VMSpanSizeLookup(this, gridLayoutManager));
        recycler.setLayoutManager(gridLayoutManager);
        PlayerManager.addListener(PlayerManager.instance, this.playerListener);
    }

    @Override
    public final void onPullToEnd() {
        AppExecutors.INSTANCE.runInDiskIO(new EldaZaLoader((EldaZaViewModel) this.viewModel));
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.story_list_activity);
    }

    @Override
    public final void onStatusChanged(Integer num) {
        int intValue;
        if (num == null) {
            return;
        }
        intValue = num.intValue();
        // Status 0 puts the list into its error state; null and every other value are ignored.
        if (intValue == 0) {
            this.recycler.setState(RefreshView.RefreshState.error);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener call in initViews.
        PlayerManager.removeListener(this.playerListener);
    }
}
