/*
 * Lazily builds the view binding for the gift screen. Invoking it inflates the layout, looks up
 * the two required label buttons, and wraps them with the root LinearLayout in a
 * ContactAnwGiftBkBinding. It then installs that root as the activity's content view and returns
 * the binding. If either button is absent, it throws rather than returning a partial binding.
 */
package com.evmeria.android.ilisten.watch.contact;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.button.QButton;

import databinding.ContactAnwGiftBkBinding;

import app.view.ViewInflater;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BindingFactory extends Lambda implements Function0 {

    public final AppCompatActivity activity;

    public BindingFactory(AppCompatActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        AppCompatActivity activity = this.activity;
        View view = ViewInflater.inflate(activity, "layoutInflater",
                R.layout.contact_anw_gift_bk_activity, null, false);
        // missingId tracks whichever view is being looked up, so the exception names the first
        // lookup that failed. If oneLabel is found but twoLabel is not, missingId has already
        // moved on to the second ID.
        int missingId = R.id.mAnwGiftBkOneLabel;
        QButton oneLabel = (QButton) ViewBindings.findChildViewById(view, R.id.mAnwGiftBkOneLabel);
        if (oneLabel != null) {
            missingId = R.id.mAnwGiftBkTwoLabel;
            QButton twoLabel = (QButton) ViewBindings.findChildViewById(view, R.id.mAnwGiftBkTwoLabel);
            if (twoLabel != null) {
                ContactAnwGiftBkBinding binding = new ContactAnwGiftBkBinding((LinearLayout) view, oneLabel, twoLabel);
                activity.setContentView(binding.getRoot());
                return binding;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
