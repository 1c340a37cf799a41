/*
 * Shows the outcome of one adventure challenge and lets the player retry or move on. initData
 * reads the npc id, episode id, score result and answer counts from the launching intent. It
 * starts a NextEpisodeLoader on the disk executor with those ids and this activity, then sets the
 * labels, colours, sound and star images from the result. Taps reach onClick, where canClick
 * blocks repeats, and startChallenge checks energy and opening hours before it shows a loading
 * dialog and launches the episode coroutine. Views are looked up through findCachedView, which
 * caches them by id.
 */
package com.evmeria.android.ilisten.watch.adventure.ui;

import androidx.lifecycle.LifecycleOwnerKt;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;

import app.core.AppExecutors;

import java.io.Serializable;
import java.util.LinkedHashMap;

import app.audio.SoundPlayer;

import app.model5.AssetInfo;

import app.nav.ResourceIds;

import app.question.ScoreResult;

import adventure.level.NextEpisodeLoader;

import adventure.level.OnPlayEpisodeCoroutine;

import analytics.EventBuilder;

import app.adventure.dialog.OpenDialog;

import app.task2.SwitchTask;

import drawing.LoadingDialog;

import app.dialog.ConfirmDialogFragment;

import androidx.core.content.ContextCompat;

import session.SessionManager;

public final class GameChallengeResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Cleared on the first accepted tap and set back only on the rejected paths of startChallenge,
     * so further taps are ignored while a challenge is starting.
     */
    public boolean canClick;
    public int episodeId;
    public int npcId;
    public static final int DEFAULT_CODE = 0;
    /**
     * When null, the next button finishes the screen with result -1, which is RESULT_OK, instead
     * of starting a level.
     */
    public AssetInfo currentLevel = null;
    public final LinkedHashMap viewCache;

    public GameChallengeResultActivity() {
        viewCache = new LinkedHashMap<>();
        this.canClick = true;
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.adventure_challenge_result_dailog);
    }

    /**
     * Only the retry row and the retry image are wired here, and both go through onClick.
     */
    @Override
    public final void initViews() {
        ((LinearLayout) findCachedView(ResourceIds.mChallengeResultRetryLayout)).setOnClickListener(this);
        ((ImageView) findCachedView(ResourceIds.mChallengeResultRetryImg)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mChallengeResultNextBtn:
                if (this.canClick) {
                    this.canClick = false;
                    AssetInfo level = this.currentLevel;
                    if (level == null) {
                        setResult(-1);
                        finish();
                        break;
                    }
                    startChallenge(level.height, level.width, "next_level");
                }
                break;
            case R.id.mChallengeResultRetryImg:
            case R.id.mChallengeResultRetryLayout:
                if (this.canClick) {
                    this.canClick = false;
                    // Retry replays the npc and episode read from the intent.
                    startChallenge(this.npcId, this.episodeId, "try_again");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void initData(Bundle bundle) {
        boolean passed;
        // -1 marks an id that is missing from the intent.
        this.npcId = getIntent().getIntExtra("npc_id", -1);
        this.episodeId = getIntent().getIntExtra("episode_id", -1);
        int npc = this.npcId;
        int episode = this.episodeId;
        AppExecutors.runInDiskIO(new NextEpisodeLoader(npc, episode, this));
        Serializable serializableExtra = getIntent().getSerializableExtra("result");
        ScoreResult scoreResult = serializableExtra instanceof ScoreResult ? (ScoreResult) serializableExtra : null;
        String scoreMsg;
        // A missing result or a missing message shows an empty label.
        if (scoreResult == null || (scoreMsg = scoreResult.score_msg) == null) {
            scoreMsg = "";
        }
        ((TextView) findCachedView(ResourceIds.mChallengeResultMsgLabel)).setText(scoreMsg);
        // The counts default to -1 when absent and are shown with a fixed suffix.
        int rightCount = getIntent().getIntExtra("right_count", -1);
        int wrongCount = getIntent().getIntExtra("wrong_count", -1);
        ((TextView) findCachedView(ResourceIds.mChallengeResultSuccessNumLabel)).setText(rightCount + "题");
        ((TextView) findCachedView(ResourceIds.mChallengeResultFailNumLabel)).setText(wrongCount + "题");
        TextView textView = (TextView) findCachedView(ResourceIds.mCheckPointItemDeductLabel);
        StringBuilder sb = new StringBuilder();
        sb.append("-");
        // Shows the energy cost as a negative number, so a cost of 5 reads -5.
        sb.append(SessionManager.getInstance().dataStore.energy_cost_per_challenge);
        textView.setText(sb.toString());
        // A missing result counts as a fail.
        if (scoreResult == null) {
            passed = false;
        } else {
            passed = scoreResult.isPass;
        }
        // A pass plays the success sound, colours the message red and shows the win layout; a fail
        // plays the fail sound, shows the retry layout and hides the win layout.
        if (passed) {
            SoundPlayer.INSTANCE.loadSound(R.raw.level_success);
            ((TextView) findCachedView(ResourceIds.mChallengeResultMsgLabel)).setTextColor(ContextCompat.getColor(this, R.color.text_red));
            ((LinearLayout) findCachedView(ResourceIds.mChallengeResultWinLayout)).setVisibility(View.VISIBLE);
            findCachedView(ResourceIds.mStarBg).setBackgroundResource(R.drawable.bg_play_result_win);
        } else {
            SoundPlayer.INSTANCE.loadSound(R.raw.level_fail);
            ((TextView) findCachedView(ResourceIds.mChallengeResultMsgLabel)).setTextColor(ContextCompat.getColor(this, R.color.text_brown_light));
            ((LinearLayout) findCachedView(ResourceIds.mChallengeResultRetryLayout)).setVisibility(View.VISIBLE);
            ((LinearLayout) findCachedView(ResourceIds.mChallengeResultWinLayout)).setVisibility(View.INVISIBLE);
            findCachedView(ResourceIds.mStarBg).setBackgroundResource(R.drawable.bg_play_result_fail);
        }
        // Stars follow episode_score, with 0 to 3 win icons filled from the left; a null score or
        // any other value leaves the images unchanged.
        Integer num = scoreResult != null ? scoreResult.episode_score : null;
        if (num == null) {
            return;
        }
        if (num == 0) {
            ((ImageView) findCachedView(ResourceIds.mStarOneImg)).setImageResource(R.drawable.icon_play_star_fail);
            ((ImageView) findCachedView(ResourceIds.mStarTwoImg)).setImageResource(R.drawable.icon_play_star_fail);
            ((ImageView) findCachedView(ResourceIds.mStaThreeImg)).setImageResource(R.drawable.icon_play_star_fail);
        } else if (num == 1) {
            ((ImageView) findCachedView(ResourceIds.mStarOneImg)).setImageResource(R.drawable.icon_play_star_win);
            ((ImageView) findCachedView(ResourceIds.mStarTwoImg)).setImageResource(R.drawable.icon_play_star_fail);
            ((ImageView) findCachedView(ResourceIds.mStaThreeImg)).setImageResource(R.drawable.icon_play_star_fail);
        } else if (num == 2) {
            ((ImageView) findCachedView(ResourceIds.mStarOneImg)).setImageResource(R.drawable.icon_play_star_win);
            ((ImageView) findCachedView(ResourceIds.mStarTwoImg)).setImageResource(R.drawable.icon_play_star_win);
            ((ImageView) findCachedView(ResourceIds.mStaThreeImg)).setImageResource(R.drawable.icon_play_star_fail);
        } else if (num == 3) {
            ((ImageView) findCachedView(ResourceIds.mStarOneImg)).setImageResource(R.drawable.icon_play_star_win);
            ((ImageView) findCachedView(ResourceIds.mStarTwoImg)).setImageResource(R.drawable.icon_play_star_win);
            ((ImageView) findCachedView(ResourceIds.mStaThreeImg)).setImageResource(R.drawable.icon_play_star_win);
        }
    }

    /**
     * Runs two checks before starting. Each rejection shows a dialog, sends a failed
     * level_page_event with the refer, the ids and the reason, and re-enables clicks.
     */
    public final void startChallenge(int npcId, int levelId, String refer) {
        boolean hasEnergy;
        SessionManager session = SessionManager.getInstance();
        // There is enough energy when the configStore start value is at least the per-challenge
        // cost; for example, 4 against a cost of 5 is rejected.
        if (session.configStore.start < session.dataStore.energy_cost_per_challenge) {
            hasEnergy = false;
        } else {
            hasEnergy = true;
        }
        if (!hasEnergy) {
            ConfirmDialogFragment.newInstance(getResources().getString(R.string.power_not_enough), "确定").show(getSupportFragmentManager(), "");
            EventBuilder buildEvent = androidx.viewpager2.adapter.a_2.c(null, "level_page_event", "1", "event_type", "level");
            buildEvent.putString("refer", refer);
            buildEvent.putInt("npc_id", npcId);
            buildEvent.putInt("level_id", levelId);
            buildEvent.putString("status", "failed");
            buildEvent.putString("failed_reason", "no_energy");
            buildEvent.send(false);
            this.canClick = true;
        } else if (!SessionManager.getInstance().dataStore.isOpen()) {
            OpenDialog newInstance = OpenDialog.newInstance(SessionManager.getInstance().dataStore.open_hours);
            newInstance.dismissAction = new SwitchTask(1);
            newInstance.show(getSupportFragmentManager(), "");
            EventBuilder buildEvent2 = androidx.viewpager2.adapter.a_2.c(null, "level_page_event", "1", "event_type", "level");
            buildEvent2.putString("refer", refer);
            buildEvent2.putInt("npc_id", npcId);
            buildEvent2.putInt("level_id", levelId);
            buildEvent2.putString("status", "failed");
            buildEvent2.putString("failed_reason", "timeout");
            buildEvent2.send(false);
            this.canClick = true;
        } else {
            // A non-cancelable loading dialog covers the start and is passed to the coroutine,
            // which runs in the activity's lifecycle scope and is therefore cancelled when the
            // activity is destroyed.
            LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage("");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new OnPlayEpisodeCoroutine(levelId, this, loadingDialog, refer, npcId, null));
        }
    }

    /**
     * Returns the cached view for the id or looks it up once; a missing view returns null and is
     * not cached, so later calls retry findViewById.
     */
    public final View findCachedView(int id) {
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
    public final void onDestroy() {
        // Releases the shared sound player after the base teardown.
        super.onDestroy();
        SoundPlayer.INSTANCE.release();
    }
}
