/*
 * Lets the user pick a relation for a friend who arrives in the intent as a ContactAdd. initData
 * observes messageLiveData, then reads the extra: if present it fills items with four fixed
 * options, codes 0 to 3, and refreshes the adapter, and if absent it finishes at once. initViews
 * shows the options as a two-column grid in the done state and passes the update button's clicks
 * to ClickDispatcher. RelationViewHolder rows and the click handlers share the friend, the option
 * list and selectedRelation through this activity.
 */
package com.evmeria.android.ilisten.watch.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseViewHolder;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseVMListActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;

import app.contact.model.ContactAdd;

import app.contact.viewmodel.ContactViewModel;

import adventure.level.ClickDispatcher;
import adventure.level.SwitchObserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.nav.ResourceIds;

import app.contact.RelationViewHolder;

public final class ContactRelationUpdateActivity extends BaseVMListActivity<ContactViewModel, ContactRelationUpdateActivity.RelationOption> {

    public final LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * -1 means nothing is picked; option codes start at 0, so -1 cannot match an option.
     */
    public int selectedRelation = -1;
    public ContactAdd addVo;
    public static final int INITIAL_INDEX;
    /** The same start value under the name the click dispatcher reads. */
    public static final int defaultValue = 0;

    static {
        INITIAL_INDEX = 0;
    }

    /** The friend whose relation is set, and the relation options, as the click handlers read them. */
    public final ContactAdd getMContactAddVO() {
        return addVo;
    }

    /**
     * Returns the adapter's own list, not a copy, so a caller's changes show up after the adapter
     * is notified.
     */
    public final ArrayList<RelationOption> getRelations() {
        return items;
    }

    @Override
    public final BaseViewHolder createViewHolder(RecyclerView parent, int viewType) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.contact_relation_item_layout, parent, false);
        return new RelationViewHolder(this, itemView);
    }

    @Override
    public final void initData(Bundle bundle) {
        ((ContactViewModel) viewModel).messageLiveData.observe(this, new SwitchObserver(3, this));
        Serializable serializableExtra = getIntent().getSerializableExtra("key_contact_add_vo");
        if (serializableExtra != null) {
            addVo = (ContactAdd) serializableExtra;
            ArrayList<RelationOption> options = items;
            // Codes 0 to 3 match the list positions, because the options are added in this order.
            options.add(new RelationOption(0, "好友"));
            options.add(new RelationOption(1, "同学"));
            options.add(new RelationOption(2, "亲属"));
            options.add(new RelationOption(3, "邻居"));
            adapter.notifyDataSetChanged();
        } else {
            // Without the extra items stays empty and the screen closes.
            finish();
        }
    }

    @Override
    public final void initViews() {
        super.initViews();
        // Done is set immediately because the options are built locally and nothing has to load.
        recycler.setState(RefreshView.RefreshState.done);
        // Replaces the vertical linear layout the base initViews installs, so it must run after
        // super.initViews.
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        ((Button) findViewCached(ResourceIds.mContactUpdateBtn)).setOnClickListener(new ClickDispatcher(4, this));
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.contact_relation_update_activity);
    }

    public final class RelationOption {
        public final int type;
        public String label = "";

        /** The relation's type code, sent as the relation. */
        public final int getId() {
            return type;
        }

        public RelationOption(int type, String label) {
            super();
            this.type = type;
            this.label = label;
        }
    }

    /**
     * Cached lookup by id; a null result is not stored and is looked up again on the next call.
     */
    private View findViewCached(int i) {
        LinkedHashMap cache = this.viewCache;
        View v = (View) cache.get(i);
        if (v == null) {
            View found = this.findViewById(i);
            if (found != null) {
                cache.put(i, found);
                v = found;
            } else {
                v = null;
            }
        }
        return v;
    }

}
