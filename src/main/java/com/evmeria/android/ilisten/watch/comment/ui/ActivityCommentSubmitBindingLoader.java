/*
 * Builds the binding for the comment-submit screen when invoked. It inflates the layout, then
 * looks up each required child in a fixed order: five stars, the star container, the submit button
 * and the description text. Only when every lookup succeeds does it build
 * ActivityCommentSubmitBinding, set the root as the activity's content view and return the
 * binding. The first view that is missing stops the chain.
 */
package com.evmeria.android.ilisten.watch.comment.ui;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evmeria.android.ilisten.watch.R;

import app.ui.binding.ActivityCommentSubmitBinding;

import app.view.ViewInflater;

import kotlin.jvm.internal.Lambda;

public final class ActivityCommentSubmitBindingLoader extends Lambda implements kotlin.jvm.functions.Function0 {
    public final AppCompatActivity activity;

    @Override
    public final Object invoke() {
        AppCompatActivity appCompatActivity = this.activity;
        // The view is inflated with a null parent and not attached. The root is later cast to
        // ConstraintLayout, so the layout's root element must be a ConstraintLayout.
        View inflate = ViewInflater.inflate(appCompatActivity, "layoutInflater", R.layout.activity_comment_submit, null, false);
        // i always holds the ID being looked up, so the failure message can name the first view
        // that was missing. For example, if ivStar3 is absent, i is still R.id.ivStar3 when the
        // nested checks fall through.
        int i = R.id.ivStar1;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.ivStar1);
        if (imageView != null) {
            i = R.id.ivStar2;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.ivStar2);
            if (imageView2 != null) {
                i = R.id.ivStar3;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.ivStar3);
                if (imageView3 != null) {
                    i = R.id.ivStar4;
                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.ivStar4);
                    if (imageView4 != null) {
                        i = R.id.ivStar5;
                        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.ivStar5);
                        if (imageView5 != null) {
                            i = R.id.llStarLayout;
                            // The star container must be present for inflation to succeed,
                            // although it is not one of the values handed to the binding
                            // constructor.
                            ConstraintLayout starLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.llStarLayout);
                            if (starLayout != null) {
                                i = R.id.submitBtn;
                                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.submitBtn);
                                if (textView != null) {
                                    i = R.id.tvCommentContent;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvCommentContent);
                                    if (textView2 != null) {
                                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                        // The constructor arguments are the root, the five stars
                                        // in order, then the submit button and the description
                                        // text.
                                        ActivityCommentSubmitBinding activityCommentSubmitBinding = new ActivityCommentSubmitBinding(constraintLayout, imageView, imageView2, imageView3, imageView4, imageView5, textView, textView2);
                                        appCompatActivity.setContentView(constraintLayout);
                                        return activityCommentSubmitBinding;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. The message ends with the resource name of
        // the ID held in i.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public ActivityCommentSubmitBindingLoader(AppCompatActivity appCompatActivity) {
        super(0);
        this.activity = appCompatActivity;
    }
}
