/*
 * Builds the prize detail screen's view binding on demand. invoke inflates the prize detail
 * layout, looks up the two required child views, wraps them with the root in a
 * MinePrizeDetailBinding, sets that root as the host activity's content view and returns the
 * binding. MinePrizeDetailActivity uses it as the initializer of a Kotlin lazy, so this runs on
 * first access.
 */
package com.evmeria.android.ilisten.watch.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.MinePrizeDetailBinding;
import kotlin.jvm.functions.Function0;
import app.view.ViewInflater;
import kotlin.jvm.internal.Lambda;
import androidx.viewbinding.ViewBindings;

import com.evmeria.android.ilisten.watch.R;

/**
 * @描述: 奖品详情
 */
public final class BindingInitializer extends Lambda implements Function0 {
    public final AppCompatActivity host;

    public BindingInitializer(AppCompatActivity activity) {
        super(0);
        this.host = activity;
    }

    @Override
    public final Object invoke() {
        AppCompatActivity activity = this.host;
        View view = ViewInflater.inflate(activity, "layoutInflater", R.layout.mine_prize_detail_activtiy, null, false);
        // missingId is moved on before each lookup, so when a lookup returns null the exception
        // below names the view that was not found.
        int missingId = R.id.mPrizeContentLabel;
        TextView prizeContentLabel = (TextView) ViewBindings.findChildViewById(view, R.id.mPrizeContentLabel);
        if (prizeContentLabel != null) {
            missingId = R.id.mPrizeResultBtn;
            Button prizeResultBtn = (Button) ViewBindings.findChildViewById(view, R.id.mPrizeResultBtn);
            if (prizeResultBtn != null) {
                MinePrizeDetailBinding binding = new MinePrizeDetailBinding((ConstraintLayout) view, prizeContentLabel, prizeResultBtn);
                // Setting the content view inside the lazy means the first access to the binding
                // also puts its layout on screen.
                activity.setContentView(binding.getRoot());
                return binding;
            }
        }
        // Reached only when either view is absent; getResourceName gives the ID's full resource
        // name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
