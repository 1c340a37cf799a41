/*
 * Runs a listening quiz for one adventure episode. It takes a question set, an episode id and an
 * npc id from the launching intent, then shows one question at a time as option rows and plays
 * that question's audio. A tap on a row records the answer into a JSON log and starts a countdown;
 * when the countdown ends, the next question is shown, or after the last one showSubmitDialog
 * starts CommitAnswersCoroutine. questionIndex, currentQuestion, items, answeredQuestions,
 * answerLog and the counters are shared by the activity, its listeners and the row holder. Back
 * press and right swipe open the exit dialog, and a tap on the progress control replays the audio.
 */
package com.evmeria.android.ilisten.watch.adventure.ui;

import androidx.lifecycle.LifecycleOwnerKt;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import analytics.EventBuilder;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseListActivity;
import com.evmeria.android.ilisten.watch.widget.QProgress;
import com.evmeria.android.ilisten.watch.widget.RefreshView;
import com.evmeria.android.ilisten.watch.widget.TimeTextView;
import com.seldatra.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import kotlinx.coroutines.BuildersKt;
import logging.Logger;

import adventure.level.CommitAnswersCoroutine;
import adventure.level.GamePlayAudioCallback;

import util.LoginManager;

import app.adventure.dialog.PlayExitDialog;

import guard.ClickGuard;

import drawing.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.BaseViewHolder;

import app.audio.AudioPlayerManager;
import app.audio.SoundPlayer;

import app.question.QuestionSet;

import kotlinx.coroutines.Dispatchers;

import app.nav.ResourceIds;

import app.core2.AppHelper;

/**
 * 人物冒险游戏
 */
public final class GamePlayActivity extends BaseListActivity<QuestionSet.Question.QuestionOption> implements View.OnClickListener {

    /**
     * Used as the first question index and as the fallback when the episode or npc extra is
     * missing.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Each recorded answer adds one to either this or wrongCount in recordAnswer.
     */
    public int correctCount;

    /**
     * Reset to 1 for each question and raised by each replay in onClick, then sent as
     * listen_title_times.
     */
    public int attemptCount;
    public int episodeId;
    public final JSONObject answerLog = new JSONObject();
    public ScheduledExecutorService positionExecutor;
    public QuestionSet.Question currentQuestion;
    /**
     * Keyed by question_id; only the presence of a key matters, so the first tap on a question is
     * the only one recorded.
     */
    public final HashMap<Integer, String> answeredQuestions = new HashMap<>();
    /**
     * Letters are given by row position, so a fifth or later option row gets no letter.
     */
    public final String[] optionLabels = {"A", "B", "C", "D"};
    public QuestionSet questionSet;
    public int npcId;
    public long lastTime;
    /**
     * Copy of questionSet.questions; showCurrentQuestion reads the question from questionSet but
     * the audio URL from this list at the same index, so both must keep the same order and size.
     */
    public final CopyOnWriteArrayList<QuestionSet.Question> questionList = new CopyOnWriteArrayList<>();
    /**
     * Zero-based; the number label shows questionIndex + 1, so index 0 reads 第1题.
     */
    public int questionIndex;
    public long startTime = -1L;
    public int wrongCount;

    /**
     * 展示提交等待框并提交答题结果
     */
    public static final void showSubmitDialog(GamePlayActivity activity) {
        // The dialog cannot be cancelled, so it stays up while the commit runs; it is handed to
        // the coroutine together with the activity.
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setMessage("");
        dialog.setCancelable(false);
        dialog.show();
        // Launched in the activity's lifecycle scope on the IO dispatcher, so the work leaves the
        // main thread and is cancelled with that scope.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                new CommitAnswersCoroutine(activity, dialog, null));
    }

    @Override
    public final boolean shouldRequestWindowFeature() {
        AppHelper.initTracking();
        return false;
    }

    @Override
    public final void initViews() {
        super.initViews();
        ((RefreshView) findCachedView(ResourceIds.mRefreshView)).setState(RefreshView.RefreshState.done);
        ((QProgress) findCachedView(ResourceIds.mRoleItemProgressPB)).setOnClickListener(this);
        ((TimeTextView) findCachedView(ResourceIds.mPlayAutoNextTimeLabel)).setOnTimeChangedListener(new TimeTextView.OnTimeChangedListener() {
            // Shows countSecond + 1, so a value of 0 reads 1s and a value of 2 reads 3s.
            @Override
            public void onTimeChanged(int countSecond) {
                ((TimeTextView) findCachedView(ResourceIds.mPlayAutoNextTimeLabel)).setVisibility(View.VISIBLE);
                ((TimeTextView) findCachedView(ResourceIds.mPlayAutoNextTimeLabel)).setText((countSecond + 1) + "s");
            }

            // Hides the label (4 is View.INVISIBLE, keeping its space), then advances or submits;
            // with five questions, indices 0 to 3 advance and index 4 submits.
            @Override
            public void onCountdownFinished() {
                ((TimeTextView) findCachedView(ResourceIds.mPlayAutoNextTimeLabel)).setVisibility(4);
                if (questionIndex < questionSet.questions.size() - 1) {
                    questionIndex++;
                    showCurrentQuestion();
                } else {
                    showSubmitDialog(GamePlayActivity.this);
                }
            }
        });
        ((RefreshView) findCachedView(ResourceIds.mRefreshView)).setOnRetryListener(new RefreshView.OnRetryListener() {
            @Override
            public void onRetry() {
                ((RefreshView) findCachedView(ResourceIds.mRefreshView)).setState(RefreshView.RefreshState.done);
                // A retry submits the answers again instead of reloading the current question.
                showSubmitDialog(GamePlayActivity.this);
            }
        });
        //右滑手势展示退出提示框
        ((RefreshView) findCachedView(ResourceIds.mRefreshView)).setOnSwipeRightListener(new RefreshView.OnSwipeRightListener() {
            @Override
            public void onSwipeRight() {
                // A right swipe behaves like a back press.
                AppHelper.initTracking();
                showQuestionDialog();
            }
        });
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.adventure_play_activity);
    }

    /**
     * 页面初始化
     */
    @Override
    public final void initData(Bundle savedInstanceState) {
        // A missing episode or npc extra gives 0 through DEFAULT_INDEX.
        questionSet = (QuestionSet) getIntent().getSerializableExtra("key_questions");
        episodeId = getIntent().getIntExtra("key_episode_id", DEFAULT_INDEX);
        npcId = getIntent().getIntExtra("key_npc_id", DEFAULT_INDEX);

        // The header of the answer log is written before the question set is checked; JSON errors
        // are only printed.
        try {
            answerLog.put("episode_id", episodeId);
            answerLog.put("age", profile.ClickGuard.age);
            answerLog.put("questions", new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A null or empty set closes the screen and returns, so showCurrentQuestion never runs
        // without questions.
        if (questionSet == null || questionSet.questions == null ||
                questionSet.questions.isEmpty()) {
            finish();
            return;
        }
        List<QuestionSet.Question> list = new ArrayList<>(questionSet.questions);
        this.questionList.clear();
        this.questionList.addAll(list);
        //展示问题
        this.questionIndex = DEFAULT_INDEX;
        showCurrentQuestion();
    }

    /**
     * 展示问题
     */
    public final void showCurrentQuestion() {
        // The first playback of the new question counts as the first listen.
        attemptCount = 1;
        //恢复动画状态
        ((ImageView) findCachedView(ResourceIds.mPlayAudioStateImg)).setImageResource(R.drawable.icon_play_state_idle);

        // No bounds check here; callers keep questionIndex below the question count, as
        // onCountdownFinished advances only below the last index.
        currentQuestion = questionSet.questions.get(questionIndex);
        if (!TextUtils.isEmpty(currentQuestion.title)) {
            ((TextView) findCachedView(ResourceIds.mPlaySourceLabel)).setText(String.format("出自《%s》", currentQuestion.title));
        } else {
            ((TextView) findCachedView(ResourceIds.mPlaySourceLabel)).setText("");
        }
        ((TextView) findCachedView(ResourceIds.mPlayNumberLabel)).setText(StringUtils.format("第%d题", questionIndex + 1));

        this.items.clear();
        List<QuestionSet.Question.QuestionOption> options;
        Collection<QuestionSet.Question.QuestionOption> collection;
        // Null options give an empty list, so the adapter shows no rows.
        if (currentQuestion != null && (options = currentQuestion.options) != null) {
            collection = CollectionsKt.toList(options);
        } else {
            collection = EmptyList.INSTANCE;
        }
        this.items.addAll(collection);
        adapter.notifyDataSetChanged();

        QuestionSet.Question question = questionList.get(questionIndex);
        String url = question.content;
        // A question without content makes no audio call.
        if (url == null) {
            return;
        }
        // Stops the position executor, releases the player and clears its queue before playing, so
        // the previous question's track is not kept alongside the new one.
        stopPositionUpdates();
        AudioPlayerManager audioPlayerManager = AudioPlayerManager.INSTANCE;
        audioPlayerManager.release();
        AudioPlayerManager.queue.clearAll();
        AudioPlayerManager.INSTANCE.play(
                url, 1, 1, new GamePlayAudioCallback(this));

    }

    /**
     * 展示退出提示框
     */
    public final void showQuestionDialog() {
        // The exit dialog gets the ids and the one-based question number; currentQuestion must
        // already be set by showCurrentQuestion.
        int int_npc_id = npcId;
        int int_episode_id = episodeId;
        int int_question_id = currentQuestion.question_id;
        int int_questionIndex = questionIndex + 1;

        PlayExitDialog fragment = new PlayExitDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("npc_id", int_npc_id);
        bundle.putInt("episode_id", int_episode_id);
        bundle.putInt("question_id", int_question_id);
        bundle.putInt("question_number", int_questionIndex);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "");

    }

    @Override
    public final BaseViewHolder createViewHolder(RecyclerView parent) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.adventure_play_question_choice_item_layout, parent, false);
        return new QuestionChoiceViewHolder(itemView);
    }

    /**
     * Handles taps on the progress control set in initViews; an accepted tap replays the current
     * question's audio.
     */
    @Override
    public void onClick(View v) {
        // 500ms内的重复点击忽略
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // lastClickTime is static and only updated on accepted taps; a tap at 1000 ms then one at
        // 1300 ms gives 300, which is ignored, while an interval of 0 or less is accepted.
        long interval = elapsedRealtime - ClickGuard.lastClickTime;
        boolean isFastClick;
        if (0L < interval && interval < 500L) {
            isFastClick = true;
        } else {
            ClickGuard.lastClickTime = elapsedRealtime;
            isFastClick = false;
        }
        if (isFastClick) {
            return;
        }
        AudioPlayerManager audioPlayerManager = AudioPlayerManager.INSTANCE;
        AudioPlayerManager.AudioQueue player = AudioPlayerManager.queue;
        // Replay happens only when the queue state is not 20.
        if (player.getState() != 20) {
            // The attempt is counted before the URL check, so it rises even when content is null.
            attemptCount++;
            String url = questionList.get(questionIndex).content;
            if (url == null) {
                return;
            }
            stopPositionUpdates();
            audioPlayerManager.release();
            player.clearAll();
            AudioPlayerManager.INSTANCE.play(
                    url, 1, 1, new GamePlayAudioCallback(this));

        }

    }


    /**
     * One holder per option row; a tap on the row records that option as the answer.
     */
    public final class QuestionChoiceViewHolder extends BaseViewHolder implements View.OnClickListener {

        public final TextView sequenceLabel;
        public final AppCompatTextView contentLabel;
        public final ImageView resultImage;
        /**
         * Reassigned on every bind, so a recycled row always answers with the option it currently
         * shows.
         */
        public QuestionSet.Question.QuestionOption selectedOption;

        @Override
        public final void bind(int position) {
            selectedOption = GamePlayActivity.this.items.get(position);

            String content = selectedOption.value;

            contentLabel.setText(content);

            resultImage.setVisibility(View.INVISIBLE);

            if (position < optionLabels.length) {
                sequenceLabel.setText(optionLabels[position]);
            }
        }

        @Override
        public final void onClick(View v) {

            // When not logged in, the tap is ignored and nothing is recorded or marked as
            // answered.
            if (!LoginManager.getInstance().isLoggedIn()) {
                return;
            }
            // Marks the question before recording, so later taps on any row of the same question
            // return here.
            if (answeredQuestions.containsKey(currentQuestion.question_id)) {
                return;

            } else {
                answeredQuestions.put(currentQuestion.question_id, "");
            }
            try {
                recordAnswer();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        public final void recordAnswer() throws JSONException {
            // Stores the entry at questionIndex rather than appending; org.json pads any gap with
            // nulls, so the entries stay in question order.
            JSONArray jsonArray = answerLog.getJSONArray("questions");
            JSONObject log = new JSONObject();
            log.put("question_id", currentQuestion.question_id);
            log.put("answer", selectedOption.value);
            log.put("is_correct", selectedOption.isAnswer);
            jsonArray.put(questionIndex, log);

            boolean an = selectedOption.isAnswer;
            if (an) {
                // 正确
                resultImage.setImageResource(R.drawable.pic_choice_success);
                // A right answer starts a 1-second countdown and a wrong one a 3-second countdown;
                // either one ends in onCountdownFinished, which moves on.
                SoundPlayer.INSTANCE.loadSound(R.raw.right);
                ((TimeTextView) findCachedView(ResourceIds.mPlayAutoNextTimeLabel)).startCountdown(1);
                ++correctCount;
                // The event carries npc, episode as level_id, question, listen count and a right
                // or wrong status.
                EventBuilder eventBuilder = new EventBuilder(null, "question_event", "1");
                eventBuilder.putInt("npc_id", npcId);
                eventBuilder.putInt("level_id", episodeId);
                eventBuilder.putInt("question_id", currentQuestion.question_id);
                eventBuilder.putInt("listen_title_times", attemptCount);
                eventBuilder.putString("status", "right");
                eventBuilder.send(false);
            } else {
                // 错误
                resultImage.setImageResource(R.drawable.pic_choice_fail);
                SoundPlayer.INSTANCE.loadSound(R.raw.wrong);
                ((TimeTextView) findCachedView(ResourceIds.mPlayAutoNextTimeLabel)).startCountdown(3);
                ++wrongCount;
                EventBuilder eventBuilder = new EventBuilder(null, "question_event", "1");
                eventBuilder.putInt("npc_id", npcId);
                eventBuilder.putInt("level_id", episodeId);
                eventBuilder.putInt("question_id", currentQuestion.question_id);
                eventBuilder.putInt("listen_title_times", attemptCount);
                eventBuilder.putString("status", "wrong");
                eventBuilder.send(false);
            }
            // Only the tapped row shows the result image; bind hides it again when a row is
            // reused.
            resultImage.setVisibility(View.VISIBLE);

        }

        public QuestionChoiceViewHolder(View itemView) {
            super(itemView);

            sequenceLabel = (TextView) findView(R.id.mQuestionChoiceItemSequenceLabel);
            contentLabel = (AppCompatTextView) findView(R.id.mQuestionChoiceItemContentLabel);
            resultImage = (ImageView) findView(R.id.mQuestionChoiceItemResultImg);

            // The whole row view takes the tap, not just its labels.
            itemView.setOnClickListener(this);
        }
    }

    /**
     * Caches views by resource id for findCachedView.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Only found views are cached, so a missing id is looked up again on every call.
     */
    public final View findCachedView(int id) {
        Object cacheView = viewCache.get(id);
        if (cacheView == null) {
            View view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
            return view;
        }
        return (View) cacheView;
    }

    /**
     * shutdownNow interrupts running tasks; setting the field to null lets repeated calls pass
     * without work.
     */
    public final void stopPositionUpdates() {
        Logger.debug("AUDIO", "stopUpdatingCallbackWithPosition");
        ExecutorService executorService = positionExecutor;
        if (executorService != null) {
            executorService.shutdownNow();
        }
        positionExecutor = null;
    }

    @Override
    public final void onBackPressed() {
        // Opens the exit dialog without calling super, so back does not close the screen here.
        AppHelper.initTracking();
        showQuestionDialog();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Destroy releases the player, while onStop below only stops playback.
        stopPositionUpdates();
        AudioPlayerManager.INSTANCE.release();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Playback stops whenever the screen is no longer visible.
        AudioPlayerManager.INSTANCE.stop();
        stopPositionUpdates();
    }

}
