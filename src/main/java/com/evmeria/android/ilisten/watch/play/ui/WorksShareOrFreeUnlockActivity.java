package com.evmeria.android.ilisten.watch.play.ui;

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

import adventure.level.SwitchObserver;
import analytics.EventBuilder;
import app.guide.UnlockClickListener;
import app.play.viewmodel.PlayViewModel;
import app.router.Router;
import logging.Logger;

/**
 * The share or free-unlock screen for a locked chapter (SharedPlayState): the bottom button plays
 * the guess round (type 1) or asks for the share link, which it opens through the router; buyBtn
 * goes to payment. The guess outcome arrives through SwitchObserver(17), which shows the result
 * page; status keeps it (1 win, 2 or -1 loss).
 */
public final class WorksShareOrFreeUnlockActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public final String TAG = "WorksShareOrFreeUnlockActivity";
    public boolean loaded;
    public int status;
    public String scene;
    public String refer;
    private PlayViewModel viewModel;
    private final Map<Integer, View> cachedViews = new HashMap<>();

    /**
     * Opens the screen while a story plays; refer is the page that led here.
     */
    public static void startWithAudio(Context context, String refer) {
        Intent intent = new Intent(context, WorksShareOrFreeUnlockActivity.class);
        intent.putExtra("scene", "playing");
        intent.putExtra("refer", refer);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public final PlayViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(PlayViewModel.class);
        }
        return viewModel;
    }

    public final View getView(int id) {
        View view = cachedViews.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cachedViews.put(id, view);
            }
        }
        return view;
    }

    /**
     * Reports what the child did once the outcome is shown.
     */
    public final void trackOperation(String action) {
        EventBuilder event = new EventBuilder(null, "treat_operation", "1");
        event.putInt("audio_id", SharedPlayState.storyId);
        event.putInt("chapter_id", SharedPlayState.chapterId);
        event.putString("scene", scene);
        event.putString("refer", refer);
        event.putString("result", status == 1 ? "succeed" : "failed");
        event.putString("action", action);
        event.send(false);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_works_share_or_free_unlock);
    }

    @Override
    public void initViews() {
        getView(R.id.bottom).setOnClickListener(new UnlockClickListener(this, 0));
        getView(R.id.buyBtn).setOnClickListener(new UnlockClickListener(this, 1));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String sceneExtra = intent.getStringExtra("scene");
        scene = sceneExtra != null ? sceneExtra : "";
        String referExtra = intent.getStringExtra("refer");
        refer = referExtra != null ? referExtra : "";
        getViewModel().getGuessResultLiveData().observe(this, new SwitchObserver(17, this));
        // The share link ShareUrlFlow builds goes to the router, as the app's other share links do.
        getViewModel().getShareUrl().observe(this, url -> Router.fromUrl(url).open(this));
        Logger.log(TAG, "scene:" + scene + ",refer:" + refer);
    }
}
