package com.evmeria.android.ilisten.watch.plaza.ui;

import android.content.Intent;

import app.plaza.adapter.FootprintAdapter;
import app.plaza.model.UserState;

/**
 * A tapped footprint opens FootprintSelectActivity to leave it at the friend's homepage. Request
 * code 2, so that a confirmed footprint closes the list too (FootprintListActivity.onActivityResult).
 */
public final class FootprintClickHandler implements FootprintAdapter.OnFootprintClickListener {
    public final FootprintListActivity activity;

    public FootprintClickHandler(FootprintListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(UserState item) {
        Intent intent = new Intent(activity, FootprintSelectActivity.class);
        intent.putExtra("itemVO", item);
        intent.putExtra("userId", activity.userId);
        activity.startActivityForResult(intent, 2);
    }
}
