/*
 * Retry callback for the all-comments loading helper. It reads the activity's storyId and
 * contentType and asks the activity's CommentViewModel to load the comment list again, with the
 * same arguments initData uses.
 */
package com.evmeria.android.ilisten.watch.comment.ui;

import androidx.activity.result.c_2;

import kotlin.jvm.internal.Intrinsics;

import app.comment3.CommentViewModel;

public final class CommentAllUserRefresher extends c_2 {
    public final CommentAllUserListActivity activity;

    public CommentAllUserRefresher(CommentAllUserListActivity commentAllUserListActivity) {
        super();
        this.activity = commentAllUserListActivity;
    }

    // Reloads the comment list when the loading layout asks for a retry
    @Override
    public final void t() {
        CommentAllUserListActivity commentAllUserListActivity = this.activity;
        CommentViewModel commentViewModel = commentAllUserListActivity.getViewModel();
        String str = commentAllUserListActivity.storyId;
        // storyId is set in initData. If it is still null, checkNotNull throws a
        // NullPointerException instead of loading.
        Intrinsics.checkNotNull(str);
        commentViewModel.loadCommentsList(str, commentAllUserListActivity.contentType, true);
    }
}
