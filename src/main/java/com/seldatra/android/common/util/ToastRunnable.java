/*
 * Shows a toast when run, using the context, text and duration captured at construction. It builds
 * the toast with Toast.makeText, attaches a ToastContext to the toast's view through ToastWrapper,
 * and shows it through a ToastWrapper instead of calling the toast's own show.
 */
package com.seldatra.android.common.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.Toast;

import toast.ToastContext;
import toast.ToastWrapper;

public final class ToastRunnable implements Runnable {
    public final Context context;
    public final int duration;
    public final CharSequence text;

    public ToastRunnable(ContextWrapper context, String text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    @Override
    public final void run() {
        Context context = this.context;
        CharSequence text = this.text;
        int duration = this.duration;
        Toast toast = Toast.makeText(context, text, duration);
        View view = toast.getView();
        // Gives the toast view a wrapped context before showing it
        ToastWrapper.Companion.setContext(new ToastContext(context, toast), view);
        new ToastWrapper(context, toast).show();
    }
}
