/*
 * Shows the profile page. The lazily built binding supplies the views, initViews fills in the ICP
 * text and gives four rows a click listener each, and initLayout sets the binding's root as the
 * content view.
 */
package com.evmeria.android.ilisten.watch.mine.ui;

import android.os.Bundle;

import com.evmeria.android.ilisten.watch.core.BaseActivity;

import config.AppConfig;

import databinding.MineProfileBinding;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.mine.ProfileLinkClickListener;

import kotlin.text.StringsKt;

public final class ProfileActivity extends BaseActivity {

    public final Lazy binding = LazyKt.lazy(new ProfileBindingFactory(this));

    public final MineProfileBinding getBinding() {
        return (MineProfileBinding) this.binding.getValue();
    }


    @Override
    public final void initData(Bundle bundle) {
    }

    @Override
    public final void initViews() {
        // The pattern is the four literal characters backslash, r, backslash, n, so config text
        // such as A\r\nB is shown as two lines. false makes the match case-sensitive.
        getBinding().tvICP.setText(StringsKt.replace(AppConfig.icpCode, "\\r\\n", "\n", false));

        // Each row's listener receives the activity and a distinct index from 0 to 3.
        getBinding().mPrivacyPolicy.setOnClickListener(new ProfileLinkClickListener(this, 0));
        getBinding().mChildProtect.setOnClickListener(new ProfileLinkClickListener(this, 1));
        getBinding().mServicePolicy.setOnClickListener(new ProfileLinkClickListener(this, 2));
        getBinding().mProfileIconLayout.setOnClickListener(new ProfileLinkClickListener(this, 3));

    }

    @Override
    public final void initLayout() {
        setContentView(getBinding().rootView);
    }


}
