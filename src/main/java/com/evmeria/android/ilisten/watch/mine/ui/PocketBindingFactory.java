/*
 * Builds the StoryPocketBinding that backs PocketActivity's lazy binding. It inflates the pocket
 * layout, looks up five child views one after another and wraps them together with the root. It
 * sets the root as the activity's content view before returning the binding, and throws as soon as
 * one child is missing.
 */
package com.evmeria.android.ilisten.watch.mine.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evmeria.android.ilisten.watch.R;

import databinding.StoryPocketBinding;

import app.view.ViewInflater;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PocketBindingFactory extends Lambda implements Function0 {
    public final AppCompatActivity activity;

    public PocketBindingFactory(AppCompatActivity appCompatActivity) {
        // Arity 0, matching Function0.
        super(0);
        this.activity = appCompatActivity;
    }

    @Override
    public final Object invoke() {
        View inflate = ViewInflater.inflate(this.activity, "layoutInflater", R.layout.story_pocket_activity, null, false);
        // i always holds the id being looked up, so a null lookup stops the chain and the
        // exception names that exact view; for example, a missing tabPager is reported by
        // tabPager's resource name.
        int i = R.id.llMyBuy;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.llMyBuy);
        if (linearLayout != null) {
            i = R.id.llMyCollect;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.llMyCollect);
            if (linearLayout2 != null) {
                i = R.id.tabPager;
                ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(inflate, R.id.tabPager);
                if (viewPager2 != null) {
                    i = R.id.tvMyBuy;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvMyBuy);
                    if (textView != null) {
                        i = R.id.tvMyCollect;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvMyCollect);
                        if (textView2 != null) {
                            // The inflated root is cast to LinearLayout, so the layout's top
                            // element must be one.
                            StoryPocketBinding storyPocketBinding = new StoryPocketBinding((LinearLayout) inflate, linearLayout, linearLayout2, viewPager2, textView, textView2);
                            AppCompatActivity appCompatActivity = this.activity;
                            appCompatActivity.setContentView(storyPocketBinding.getRoot());
                            return storyPocketBinding;
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
