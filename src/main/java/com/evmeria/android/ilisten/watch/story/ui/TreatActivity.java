/*
 * Hosts the treat game screen. startWithState passes scene and refer as extras, and initData
 * copies them into scene and referrer, turning null into an empty string. initViews hangs three
 * TreatClickListener instances, numbered 0 to 2, on the bottom button, the child's hand and the
 * buy button. The view model and the views are fetched on first use and cached. reportOperation
 * sends a treat_operation event that joins the playing story and chapter from SharedPlayState with
 * scene, referrer and whether chapterStatus marks a win.
 */
package com.evmeria.android.ilisten.watch.story.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.seldatra.android.common.util.SharedPlayState;

import java.util.HashMap;
import java.util.Map;

import analytics.EventBuilder;
import app.home.TreatClickListener;
import app.nav.ResourceIds;
import app.story.viewmodel.GameViewModel;
import logging.Logger;

/**
 * The treat game: the child plays rock-paper-scissors against daddy to go on listening. status
 * drives the bottom button (TreatClickListener): 1 start, 2 guessing, 4 won, 11 lost.
 */
public final class TreatActivity extends BaseActivity {
    public final String logTag = "TreatActivity";
    public int status = 1;
    public int chapterStatus;
    public String referrer;
    public String scene = "";
    private GameViewModel viewModel;
    private final Map<Integer, View> cachedViews = new HashMap<>();

    /**
     * Opens the game. scene is the state it is opened from (e.g. "playing"), refer the page that
     * led here.
     */
    public static void startWithState(Context context, String scene, String refer) {
        Intent intent = new Intent(context, TreatActivity.class);
        intent.putExtra("scene", scene);
        intent.putExtra("refer", refer);
        // A non-activity context has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public final GameViewModel getViewModel() {
        // Created on the first call and then reused, so every caller shares one GameViewModel
        // scoped to this activity.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(GameViewModel.class);
        }
        return viewModel;
    }

    public final View findCachedView(int id) {
        View view = cachedViews.get(id);
        // A miss is looked up with findViewById, and a null result is not cached, so an absent id
        // is searched again on each call.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cachedViews.put(id, view);
            }
        }
        return view;
    }

    /**
     * Reports what the child did after the round ended (chapterStatus 4 won, 11 lost).
     */
    public final void reportOperation(String action) {
        EventBuilder event = new EventBuilder(null, "treat_operation", "1");
        event.putInt("audio_id", SharedPlayState.storyId);
        event.putInt("chapter_id", SharedPlayState.chapterId);
        event.putString("scene", scene);
        event.putString("refer", referrer);
        // Any chapterStatus other than 4, including the default 0, is reported as failed.
        event.putString("result", chapterStatus == 4 ? "succeed" : "failed");
        event.putString("action", action);
        event.send(false);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_treat);
    }

    @Override
    public void initViews() {
        findCachedView(ResourceIds.bottom).setOnClickListener(new TreatClickListener(this, 0));
        findCachedView(ResourceIds.child_hand).setOnClickListener(new TreatClickListener(this, 1));
        findCachedView(ResourceIds.buyBtn).setOnClickListener(new TreatClickListener(this, 2));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String refer = intent.getStringExtra("refer");
        referrer = refer != null ? refer : "";
        String state = intent.getStringExtra("scene");
        scene = state != null ? state : "";
        // status goes back to 1, the start state, each time initData runs.
        status = 1;
        Logger.log(logTag, "scene:" + scene + ",refer:" + referrer);
    }
}
