/*
 * Contact list screen built on BaseVMListActivity. It observes three ContactViewModel LiveData
 * streams through ContactListObserver, using indices 0 to 2, and shows a loading state while it
 * loads the list on creation. Two buttons either fetch the user's own contact code in the
 * background or open ContactAddActivity, each logging a friendlist_event first. Both buttons do
 * nothing while the user is logged out. Rows use ContactViewHolder over contact_item_layout.
 */
package com.evmeria.android.ilisten.watch.contact;

import analytics.Analytics;
import androidx.lifecycle.ViewModelKt;

import adapter.BaseViewHolder;

import analytics.EventBuilder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseVMListActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;
import com.evmeria.android.ilisten.watch.widget.button.QButton;

import util.LoginManager;

import app.contact.ContactListObserver;
import app.contact.ContactViewHolder;

import loading.ClickGuard;

import app.sync.records.SyncScopeUtils;

import java.util.LinkedHashMap;

import model.ContactItem;

import kotlinx.coroutines.Dispatchers;

import app.nav.ResourceIds;

import app.contact.viewmodel.ContactViewModel;
import app.contact.viewmodel.LoadContactCodeContinuation;

/**
 * 通讯录列表页
 */
public final class ContactListActivity extends BaseVMListActivity<ContactViewModel, ContactItem>
        implements View.OnClickListener {

    /**
     * onResume reloads only while this is false. initData sets it true just before the first load,
     * so the resume that follows creation does not load a second time.
     */
    public boolean firstLoad;

    public final LinkedHashMap viewCache = new LinkedHashMap<>();

    @Override
    public final void initData(Bundle savedInstanceState) {

        viewModel.contactListLiveData.observe(this, new ContactListObserver(this, 0));
        viewModel.randUserLiveData.observe(this, new ContactListObserver(this, 1));
        viewModel.contactInfoLiveData.observe(this, new ContactListObserver(this, 2));


        // The loading state is set before the request, in the same order the retry path uses.
        recycler.setState(RefreshView.RefreshState.ing);
        firstLoad = true;
        viewModel.loadContactList();
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        ((QButton) findCachedViewById(ResourceIds.mContactMineCodeQBtn)).setOnClickListener(this);
        ((QButton) findCachedViewById(ResourceIds.mContactAddQBtn)).setOnClickListener(this);

        // A retry repeats the initial load and puts the list back into the loading state first.
        recycler.setOnRetryListener(() -> {
            recycler.setState(RefreshView.RefreshState.ing);
            viewModel.loadContactList();
        });
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.contact_activity);
    }

    @Override
    public final BaseViewHolder createViewHolder(RecyclerView parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // applies its layout params.
        View itemView = LayoutInflater.from(this).inflate(R.layout.contact_item_layout, parent, false);
        return new ContactViewHolder(this, itemView);
    }

    @Override
    public void onClick(View v) {

        // While logged out, both buttons are ignored: nothing is logged and no feedback is shown.
        if (!LoginManager.getInstance().isLogin()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.mContactMineCodeQBtn) {
            EventBuilder builder = androidx.viewpager2.adapter.a_2.c(null, "friendlist_event", "1", "event_type",
                    "friend_code");
            builder.string("refer", Analytics.refer);
            builder.put(false);
            // Loading is shown here, but this class does not hide it. The code fetch then runs
            // through LoadContactCodeContinuation in the view model's scope with the IO
            // dispatcher, off the main thread.
            ClickGuard.showLoading(this);
            //获取邀请码
            ContactViewModel model = viewModel;
            SyncScopeUtils.launch(ViewModelKt.getViewModelScope(model), Dispatchers.getIO(), 0, new LoadContactCodeContinuation(model, null), 2);
        } else if (id == R.id.mContactAddQBtn) {
            EventBuilder builder = androidx.viewpager2.adapter.a_2.c(null, "friendlist_event", "1", "event_type",
                    "add_friend");
            builder.string("refer", Analytics.refer);
            builder.put(false);
            startActivity(new Intent(this, ContactAddActivity.class));
        }
    }

    /**
     * Same ID-to-view cache as the other screens; null results are not cached.
     */
    public final View findCachedViewById(int id) {
        LinkedHashMap viewCache = this.viewCache;
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (!firstLoad) {
            viewModel.loadContactList();
        }
    }
}
