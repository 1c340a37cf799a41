package com.evmeria.android.ilisten.watch.comment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.evmeria.android.ilisten.watch.widget.RefreshView;

import adventure.level.SwitchObserver;
import app.comment3.CommentViewModel;
import app.task2.UserSession;
import app.ui.binding.ActivityCommentInfoBinding;
import comment.ui.flow.CommentInfoInitCoroutine;
import comment.ui.flow.CommentInfoStatsCoroutine;

/**
 * Comments of one story (the "storyId" extra): the share of each star rating, the user's own
 * rating, a button to rate or change it, and the way to every user's comment.
 */
public final class CommentInfoActivity extends BaseActivity implements View.OnClickListener {
    public String storyId;
    /** Content type sent with every request; this screen rates audio. */
    public final String defaultTag = "A";
    /** Id of the user's own comment, once loaded; a change is submitted against it. */
    public String commentTarget;
    /** The user's own score (2 to 10), once loaded. */
    public int selectedPosition = -1;
    private ActivityCommentInfoBinding binding;
    private CommentViewModel viewModel;
    private ActivityResultLauncher<Intent> submitLauncher;

    /** Starts CommentSubmitActivity and hands its result code on. */
    public static final class SubmitContract extends ActivityResultContract<Intent, Object> {
        @Override
        public Intent createIntent(Context context, Intent input) {
            return input;
        }

        @Override
        public Object parseResult(int resultCode, Intent intent) {
            return resultCode;
        }
    }

    @Override
    public void initLayout() {
        setContentView(getBinding().root);
    }

    @Override
    public void initViews() {
        // Result code 200 from the submit screen reloads the statistics and the user's rating.
        submitLauncher = registerForActivityResult(new SubmitContract(), new SwitchObserver(2, this));
        getBinding().submitBtn.setOnClickListener(this);
        getBinding().myCommentLayout.setOnClickListener(this);
        getBinding().allCommentBtn.setOnClickListener(this);
        setListVisibility(View.INVISIBLE);
        setSubmitVisibility(View.INVISIBLE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        storyId = getIntent().getStringExtra("storyId");
        if (storyId == null || storyId.length() == 0) {
            finish();
            return;
        }
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted(new CommentInfoInitCoroutine(this, null));
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted(new CommentInfoStatsCoroutine(this, null));
        getViewModel().loadCommentInfo(storyId, defaultTag);
        // The user's own rating needs a signed-in user; without one the rate button shows.
        if (UserSession.isLoggedIn()) {
            getViewModel().loadMyComment(storyId, defaultTag);
        } else {
            setSubmitVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getBinding().allCommentBtn.getId()) {
            Intent intent = new Intent(this, CommentAllUserListActivity.class);
            intent.putExtra("storyId", storyId);
            startActivity(intent);
        } else if (id == getBinding().submitBtn.getId() || id == getBinding().myCommentLayout.getId()) {
            Intent intent = new Intent(this, CommentSubmitActivity.class);
            intent.putExtra("contentId", storyId);
            intent.putExtra("contentType", defaultTag);
            intent.putExtra("fromType", "audio");
            if (id == getBinding().myCommentLayout.getId()) {
                // Changing the own rating starts from it.
                intent.putExtra("commentId", commentTarget);
                intent.putExtra("score", selectedPosition);
            }
            submitLauncher.launch(intent);
        }
    }

    public final ActivityCommentInfoBinding getBinding() {
        if (binding == null) {
            binding = ActivityCommentInfoBinding.inflate(getLayoutInflater());
        }
        return binding;
    }

    public final CommentViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(CommentViewModel.class);
        }
        return viewModel;
    }

    /** Shows or hides the user's own rating. */
    public final void setListVisibility(int visibility) {
        getBinding().myCommentLayout.setVisibility(visibility);
    }

    /** Shows or hides the button to rate. */
    public final void setSubmitVisibility(int visibility) {
        getBinding().submitBtn.setVisibility(visibility);
    }

    /** Shows the state of the statistics: loading, done, empty or error. */
    public final void notifyStateChanged(RefreshView.RefreshState state) {
        getBinding().refreshView.setState(state);
    }
}
