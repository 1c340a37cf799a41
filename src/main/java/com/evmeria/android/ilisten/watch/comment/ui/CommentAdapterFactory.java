/*
 * Stateless factory that returns a new UserCommentAdapter each time it is invoked. The
 * all-comments activity shares the single INSTANCE to create its adapter.
 */
package com.evmeria.android.ilisten.watch.comment.ui;

import app.comment2.UserCommentAdapter;

import kotlin.jvm.internal.Lambda;

public final class CommentAdapterFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final CommentAdapterFactory INSTANCE = new CommentAdapterFactory();

    public CommentAdapterFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new UserCommentAdapter();
    }
}
