/*
 * Builds the MineProfileBinding that backs ProfileActivity's lazy binding. It inflates the profile
 * layout and finds six children in a fixed order. The first five are wrapped with the ScrollView
 * root, while tvLabel is only checked for presence and is not kept. On success it sets the root as
 * the activity's content view and returns the binding; on the first missing child it throws.
 */
package com.evmeria.android.ilisten.watch.mine.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import com.evmeria.android.ilisten.watch.R;

import databinding.MineProfileBinding;

import app.view.ViewInflater;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProfileBindingFactory extends Lambda implements Function0 {

    public final AppCompatActivity activity;

    public ProfileBindingFactory(AppCompatActivity appCompatActivity) {
        super(0);
        this.activity = appCompatActivity;
    }

    @Override
    public final Object invoke() {
        // Receives the resource name of the missing view for the exception message.
        final String substring;

        View inflate = ViewInflater.inflate(this.activity, "layoutInflater", R.layout.mine_profile_activity, null, false);
        // i tracks the id being looked up, so the exception names the first child not found; for
        // example, it reports tvICP if the four rows exist but tvICP does not.
        int i = R.id.mChildProtect;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.mChildProtect);
        if (linearLayout != null) {
            i = R.id.mPrivacyPolicy;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.mPrivacyPolicy);
            if (linearLayout2 != null) {
                i = R.id.mProfileIconLayout;
                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.mProfileIconLayout);
                if (linearLayout3 != null) {
                    i = R.id.mServicePolicy;
                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.mServicePolicy);
                    if (linearLayout4 != null) {
                        i = R.id.tvICP;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvICP);
                        if (textView != null) {
                            i = R.id.tvLabel;
                            // Required to exist, but the found view is dropped.
                            if (ViewBindings.findChildViewById(inflate, R.id.tvLabel) != null) {
                                // The root is cast to ScrollView, so the layout's top element must
                                // be one.
                                ScrollView scrollView = (ScrollView) inflate;
                                MineProfileBinding mineProfileBinding = new MineProfileBinding(scrollView, linearLayout, linearLayout2, linearLayout3, linearLayout4, textView);
                                AppCompatActivity appCompatActivity = this.activity;
                                appCompatActivity.setContentView(scrollView);
                                return mineProfileBinding;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; i still holds that lookup's id.
        substring = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(substring));
    }
}
