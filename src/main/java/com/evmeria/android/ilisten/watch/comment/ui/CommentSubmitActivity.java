/*
 * Lets a logged-in user rate a piece of content with one to five stars and then submit or change
 * that rating. initData reads score, contentId, commentId, fromType and contentType from the
 * intent, then closes the screen when contentId is missing or no user is logged in, and finally
 * draws the stars. A star tap in onClick sets score to 2, 4, 6, 8 or 10 and redraws through
 * updateScoreViews. A submit tap launches a submit coroutine in CommentViewModel's scope on the IO
 * dispatcher. StateChangeCoroutine switches the loading, error and empty layouts of a
 * StateLayoutBinding bound to the same root.
 */
package com.evmeria.android.ilisten.watch.comment.ui;

import app.task2.UserSession;

import app.daddy.support.d_2;
import app.daddy.support.k_2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;

import app.ui.binding.ActivityCommentSubmitBinding;
import app.ui.binding.StateLayoutBinding;

import comment.ui.flow.CommentSubmitInitCoroutine;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.Dispatchers;

import app.comment3.CommentSubmitter;
import app.comment3.CommentViewModel;
import app.comment3.SubmitCommentContinuation;

public final class CommentSubmitActivity extends BaseActivity implements View.OnClickListener {
    public String contentId;
    public String commentId;
    public final ViewModelLazy viewModelLazy;
    public final d_2 bindingLazy;
    public final k_2 stateBindingLazy;
    /**
     * -1 means no rating has been chosen. updateScoreViews disables submit while score is 0 or
     * less, and onClick ignores submit while it is negative.
     */
    public int score;
    public String contentType;
    /**
     * "audio" selects CommentSubmitter on submit. Any other value selects
     * SubmitCommentContinuation.
     */
    public String fromType;

    public CommentSubmitActivity() {
        super();
        SubmitViewModelFactoryProvider factoryProvider = new SubmitViewModelFactoryProvider(this);
        viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(CommentViewModel.class), new SubmitViewModelStoreProvider(this), factoryProvider);
        bindingLazy = new k_2<>(new ActivityCommentSubmitBindingLoader(this));
        // Binds the state layouts found inside the submit screen's root, so the layout must
        // contain the views that StateLayoutBinding expects.
        final class StateBindingFactory extends Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public final Object invoke() {
                return StateLayoutBinding.bind(CommentSubmitActivity.this.getBinding().root);
            }

            public StateBindingFactory() {
                super(0);
            }
        }
        StateBindingFactory stateBindingFactory = new StateBindingFactory();
        stateBindingLazy = new k_2<>(stateBindingFactory);
        score = -1;
        contentType = "A";
        fromType = "audio";
    }

    /**
     * Accessor used by StateChangeCoroutine to reach the state binding from outside this class.
     */
    public static final StateLayoutBinding access$getRatingBinding(CommentSubmitActivity activity) {
        return (StateLayoutBinding) activity.stateBindingLazy.getValue();
    }

    @Override
    public final void initData(Bundle bundle) {
        score = getIntent().getIntExtra("score", -1);
        this.contentId = getIntent().getStringExtra("contentId");
        commentId = getIntent().getStringExtra("commentId");
        String stringExtra = getIntent().getStringExtra("fromType");
        // Missing extras fall back to the same defaults the constructor sets, "audio" and "A".
        fromType = stringExtra == null ? "audio" : stringExtra;
        String stringExtra2 = getIntent().getStringExtra("contentType");
        contentType = stringExtra2 == null ? "A" : stringExtra2;
        String contentId = this.contentId;
        if (contentId == null || contentId.length() == 0) {
            finish();
            return;
        }
        // The login check runs after contentId is validated, and either failure closes the screen
        // without drawing anything.
        if (!UserSession.isLoggedIn()) {
            finish();
            return;
        }
        // A positive incoming score means an existing rating, so the button reads as a change
        // rather than a first submit.
        getBinding().submitBtn.setText(getString(score > 0 ? R.string.comment_change : R.string.comment_submit));
        updateScoreViews();
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted(new CommentSubmitInitCoroutine(this, null));
    }

    @Override
    public final void initLayout() {
        setContentView(getBinding().root);
    }

    public final void notifyStateChanged(RefreshView.RefreshState state) {
        // Runs on the main dispatcher because the coroutine changes view visibility.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new StateChangeCoroutine(state, this, null));
    }

    @Override
    public void onClick(View view) {
        Integer viewId;
        if (view != null) {
            viewId = view.getId();
        } else {
            viewId = null;
        }
        // 2 is the value for ivStar1. When the ivStar1 test matches, no branch overwrites it. For
        // example, tapping ivStar3 leaves 6, and a null view or an unknown ID returns without
        // changing score.
        int selectedScore = 2;
        if (viewId == null || viewId.intValue() != R.id.submitBtn) {
            if (viewId == null || viewId.intValue() != R.id.ivStar1) {
                if (viewId == null || viewId.intValue() != R.id.ivStar2) {
                    if (viewId == null || viewId.intValue() != R.id.ivStar3) {
                        if (viewId == null || viewId.intValue() != R.id.ivStar4) {
                            if (viewId == null || viewId.intValue() != R.id.ivStar5) {
                                return;
                            }
                            selectedScore = 10;
                        } else {
                            selectedScore = 8;
                        }
                    } else {
                        selectedScore = 6;
                    }
                } else {
                    selectedScore = 4;
                }
            }
            this.score = selectedScore;
            updateScoreViews();
        } else {
            // Submitting is blocked until a score exists, either from the intent or from a star
            // tap.
            if (this.score < 0) {
                return;
            }
            boolean isAudio = kotlin.jvm.internal.Intrinsics.areEqual(fromType, "audio");
            ViewModelLazy viewModelLazy = this.viewModelLazy;
            if (isAudio) {
                CommentViewModel value = (CommentViewModel) viewModelLazy.getValue();
                String contentId = this.contentId;
                // initData closes the screen when contentId is null or empty, so by now it holds a
                // value. commentId is passed on as is and may be null.
                kotlin.jvm.internal.Intrinsics.checkNotNull(contentId);
                String contentType = this.contentType;
                int score = this.score;
                String commentId = this.commentId;
                // The coroutine is bound to the ViewModel's scope rather than to the activity, and
                // it runs on the IO dispatcher.
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(value), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new CommentSubmitter(contentId, contentType, commentId, score, value, null));
            } else {
                CommentViewModel value = (CommentViewModel) viewModelLazy.getValue();
                String contentId = this.contentId;
                kotlin.jvm.internal.Intrinsics.checkNotNull(contentId);
                String contentType = this.contentType;
                int score = this.score;
                String commentId = this.commentId;
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(value), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new SubmitCommentContinuation(contentId, contentType, commentId, score, value, null));
            }
        }
    }

    @Override
    public final void initViews() {
        // Every clickable view routes to onClick, which tells them apart by view ID.
        getBinding().submitBtn.setOnClickListener(this);
        getBinding().ivStar1.setOnClickListener(this);
        getBinding().ivStar2.setOnClickListener(this);
        getBinding().ivStar3.setOnClickListener(this);
        getBinding().ivStar4.setOnClickListener(this);
        getBinding().ivStar5.setOnClickListener(this);
    }

    public final ActivityCommentSubmitBinding getBinding() {
        return (ActivityCommentSubmitBinding) bindingLazy.getValue();
    }

    // Lights one star per two score points and shows the matching description
    public final void updateScoreViews() {
        getBinding().ivStar1.setSelected(false);
        getBinding().ivStar2.setSelected(false);
        getBinding().ivStar3.setSelected(false);
        getBinding().ivStar4.setSelected(false);
        getBinding().ivStar5.setSelected(false);
        TextView contentView = getBinding().tvCommentContent;
        int textRes;
        // A score of 2k-1 or 2k lights k stars. For example, 7 lights four stars and shows
        // comment_star_4. The default branch covers -1, 0 and anything above 10: it lights no star
        // and shows comment_star_bright.
        switch (score) {
            case 1:
            case 2:
                getBinding().ivStar1.setSelected(true);
                textRes = R.string.comment_star_1;
                break;
            case 3:
            case 4:
                getBinding().ivStar1.setSelected(true);
                getBinding().ivStar2.setSelected(true);
                textRes = R.string.comment_star_2;
                break;
            case 5:
            case 6:
                getBinding().ivStar1.setSelected(true);
                getBinding().ivStar2.setSelected(true);
                getBinding().ivStar3.setSelected(true);
                textRes = R.string.comment_star_3;
                break;
            case 7:
            case 8:
                getBinding().ivStar1.setSelected(true);
                getBinding().ivStar2.setSelected(true);
                getBinding().ivStar3.setSelected(true);
                getBinding().ivStar4.setSelected(true);
                textRes = R.string.comment_star_4;
                break;
            case 9:
            case 10:
                getBinding().ivStar1.setSelected(true);
                getBinding().ivStar2.setSelected(true);
                getBinding().ivStar3.setSelected(true);
                getBinding().ivStar4.setSelected(true);
                getBinding().ivStar5.setSelected(true);
                textRes = R.string.comment_star_5;
                break;
            default:
                textRes = R.string.comment_star_bright;
                break;
        }
        contentView.setText(getString(textRes));
        // Submit is enabled only for a positive score, which matches the range the switch lights.
        getBinding().submitBtn.setEnabled(score > 0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume sends the done state, which StateChangeCoroutine handles by the state's
        // ordinal.
        notifyStateChanged(RefreshView.RefreshState.done);
    }
}
