package com.evmeria.android.ilisten.watch.comment.ui;

import app.comment2.UserCommentAdapter;

import je.i_2;

/**
 * One shared instance, but each d() call builds a fresh UserCommentAdapter, so no adapter is
 * shared between screens.
 */
public final class CommentAdapterFactory extends i_2 implements ie.a_2 {
    public static final CommentAdapterFactory INSTANCE = new CommentAdapterFactory();

    public CommentAdapterFactory() {
        super(0);
    }

    @Override
    public final Object d() {
        return new UserCommentAdapter();
    }
}
