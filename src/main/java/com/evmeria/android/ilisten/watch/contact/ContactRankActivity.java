/*
 * Shows a paged ranking list of friends, titled by the rank type passed in the intent, and can
 * open another user's homepage from a result on randUserLiveData. initData reads the type, sets
 * the title and turns on pull-to-end. It then attaches two observers: one on
 * ContactViewModel.randUserLiveData that launches the homepage and closes this screen, and one on
 * FriendRankViewModel.rankLiveData that appends each returned page to items and sets the
 * recycler's state or footer mode. The first request is sent only after both observers are
 * attached. Pull-to-end and retry repeat loadRanking with the same rankType, and the title view is
 * found through findViewCached.
 */
package com.evmeria.android.ilisten.watch.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseViewHolder;

import loading.ClickGuard;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseVMListActivity;
import com.evmeria.android.ilisten.watch.plaza.ui.OtherHomepageActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;

import model.ContactItem;
import model.RankItem;

import app.contact.viewmodel.ContactViewModel;
import app.contact.viewmodel.FriendRankViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.mine.CallbackObserver;

import app.nav.ResourceIds;

import resource.Resource;

import util.ToastUtils;

import app.contact.RankViewHolder;

public final class ContactRankActivity extends BaseVMListActivity<FriendRankViewModel, RankItem> {

    /**
     * Maps view ids to views for findViewCached; filled lazily, one entry per id that was found.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * Rank type passed to every loadRanking call; starts as "demon" and is replaced in initData by
     * the intent extra.
     */
    public String rankType = "demon";
    public ContactViewModel contactViewModel;
    public static final int INITIAL_INDEX;

    static {
        INITIAL_INDEX = 0;
    }

    @Override
    public final BaseViewHolder createViewHolder(RecyclerView rv, int i) {
        // Inflated with attachToRoot false because the RecyclerView adds the row view itself.
        View v = LayoutInflater.from(this).inflate(R.layout.contact_rank_item_layout, rv, false);
        return new RankViewHolder(this, v);
    }

    @Override
    public final void initData(Bundle bundle) {
        String rank = getIntent().getStringExtra("key_rank_type");
        // A missing extra falls back to "demon", so the title check and loadRanking never see
        // null.
        if (rank == null) {
            rank = "demon";
        }
        rankType = rank;
        // Only the exact value "demon" gets the first title; any other value, for example "angel",
        // gets the second.
        if (TextUtils.equals(rankType, "demon")) {
            ((TextView) findViewCached(ResourceIds.mRankTitleLabel)).setText("恶魔榜");
        } else {
            ((TextView) findViewCached(ResourceIds.mRankTitleLabel)).setText("天使榜");
        }
        // The base initViews turns pull-to-end off; enabling it here lets onPullToEnd request
        // further pages.
        recycler.setEnablePullToEnd(true);
        LiveData liveData;
        {
            // ContactViewModel comes from its own provider lookup scoped to this activity,
            // separate from the FriendRankViewModel the base class creates as viewModel.
            ViewModel attachViewModel = new ViewModelProvider(this).get(ContactViewModel.class);
            contactViewModel = (ContactViewModel) attachViewModel;
            liveData = ((ContactViewModel) attachViewModel).randUserLiveData;
        }
        // Handles each randUserLiveData result. The loading indicator is hidden first on every
        // outcome. On success with a contact, that user's homepage opens with source "dmx_rank"
        // and this screen finishes; on success with null data nothing else happens; on failure the
        // message is shown as a toast.
        final class DetailHandler extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object obj) {
                Resource res = (Resource) obj;
                ClickGuard.hideLoading();
                if (res.isSuccess()) {
                    ContactItem contact = (ContactItem) res.data;
                    if (contact != null) {
                        OtherHomepageActivity.Launcher.start(ContactRankActivity.this, contact.userId, "dmx_rank");
                        ContactRankActivity.this.finish();
                    }
                } else {
                    ToastUtils.show(ContactRankActivity.this, res.message, 0);
                }
                return Unit.INSTANCE;
            }

            DetailHandler() {
                // Arity 1 matches the single Resource argument of Function1.
                super(1);
            }
        }
        liveData.observe(this, new CallbackObserver(new DetailHandler(), 6));
        LiveData rankLiveData = ((FriendRankViewModel) viewModel).rankLiveData;
        // Handles each rankLiveData page. On success it settles the empty or done state, picks the
        // footer mode from pageToken and page size, and appends the page. On failure it shows an
        // error screen or changes only the footer, depending on whether items already holds rows.
        final class ListHandler extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object obj) {
                Resource res = (Resource) obj;
                int i = ContactRankActivity.INITIAL_INDEX;
                ContactRankActivity mContactRankActivity = ContactRankActivity.this;
                if (res.isSuccess()) {
                    // The empty or done state is decided only while items is still empty, that is
                    // on the first page; later pages leave it alone.
                    if (mContactRankActivity.items.size() == 0) {
                        Collection dataList = (Collection) res.data;
                        boolean noData = true;
                        if (dataList != null) {
                            if (!dataList.isEmpty()) {
                                noData = false;
                            }
                        }
                        if (noData) {
                            mContactRankActivity.recycler.setState(RefreshView.RefreshState.empty);
                        } else {
                            mContactRankActivity.recycler.setState(RefreshView.RefreshState.done);
                        }
                    }
                    // With a next page token, a full page of 10 means more may follow.
                    if (!TextUtils.isEmpty(((FriendRankViewModel) mContactRankActivity.viewModel).pageToken)) {
                        // Example: token present and 10 rows gives beginLoading(1); token present
                        // with 7 rows, or no token at all, gives beginLoading(4).
                        ArrayList list = (ArrayList) res.data;
                        int size = list != null ? list.size() : 0;
                        if (size >= 10) {
                            mContactRankActivity.recycler.beginLoading(1);
                        } else {
                            mContactRankActivity.recycler.beginLoading(4);
                        }
                    } else {
                        mContactRankActivity.recycler.beginLoading(4);
                    }
                    Collection newItems = (ArrayList) res.data;
                    // A null page appends nothing, because addAll gets an empty collection instead
                    // of null.
                    if (newItems == null) {
                        newItems = EmptyList.INSTANCE;
                    }
                    mContactRankActivity.items.addAll(newItems);
                    // A full refresh also reaches BaseVMListActivity's data observer, which calls
                    // onDataLoaded.
                    mContactRankActivity.adapter.notifyDataSetChanged();
                } else {
                    // With no rows yet, the failure fills the whole view as an error, using an
                    // empty text when the message is null; once rows exist they are kept and only
                    // beginLoading(3) is called.
                    if (mContactRankActivity.items.size() == 0) {
                        RefreshView refreshView = mContactRankActivity.recycler;
                        String str = res.message;
                        if (str == null) {
                            str = "";
                        }
                        refreshView.setErrorText(str);
                        mContactRankActivity.recycler.setState(RefreshView.RefreshState.error);
                    } else {
                        mContactRankActivity.recycler.beginLoading(3);
                    }
                }
                return Unit.INSTANCE;
            }

            ListHandler() {
                super(1);
            }
        }
        rankLiveData.observe(this, new CallbackObserver(new ListHandler(), 7));
        // The loading state is set before the request, so the first ListHandler result replaces
        // it.
        recycler.setState(RefreshView.RefreshState.ing);
        viewModel.loadRanking(rankType);
    }

    @Override
    public final void initViews() {
        super.initViews();
        // Retry shows the loading state again and repeats the request with the same rankType.
        recycler.setOnRetryListener(new RefreshView.OnRetryListener() {
            @Override
            public final void onRetry() {
                int i = ContactRankActivity.INITIAL_INDEX;
                ContactRankActivity activity = ContactRankActivity.this;
                activity.recycler.setState(RefreshView.RefreshState.ing);
                activity.viewModel.loadRanking(activity.rankType);
            }
        });
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.contact_rank_activity);
    }

    @Override
    public final void onPullToEnd() {
        // Each pull-to-end sends the same call; the only paging state visible here is the view
        // model's pageToken, which ListHandler reads.
        viewModel.loadRanking(rankType);
    }

    /**
     * Returns the cached view for an id and falls back to findViewById on a miss; a null result is
     * not cached, so a missing view is searched for again on every call.
     */
    public final View findViewCached(int i) {
        LinkedHashMap viewCache = this.viewCache;
        View v = (View) viewCache.get(i);
        if (v == null) {
            View found = this.findViewById(i);
            if (found != null) {
                viewCache.put(i, found);
                v = found;
            } else {
                v = null;
            }
        }
        return v;
    }
}
