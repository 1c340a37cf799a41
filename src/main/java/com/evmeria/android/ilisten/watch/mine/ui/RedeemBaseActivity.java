/*
 * Common flow for the redeem screens: subclasses supply the layout and the code field through
 * getCode and setCode, while this class owns the RedeemViewModel and reacts to its redeem results.
 * initData creates the view model, prefills any code extra and observes the live redeem data. A
 * loading status shows a shared loading dialog, success opens a result screen with the goods name,
 * and failure opens a result screen or a toast. The back key and a right swipe both go through
 * confirmExit, which asks before leaving a typed code behind.
 */
package com.evmeria.android.ilisten.watch.mine.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.evmeria.android.ilisten.watch.core.SeldatraFragmentActivity;

import drawing.LoadingDialog;

import app.story.model.AuthorizedGoods;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import adventure.level.ClickDispatcher;

import loading.ClickGuard;

import app.mine.CallbackObserver;

import resource.Resource;

import mine.redeem.RedeemBackDialog;
import mine.redeem.RedeemResultDialog;


import util.ToastUtils;

import app.core2.AppHelper;

import app.history.RedeemViewModel;

public abstract class RedeemBaseActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Set in initData and handed to the commit button's handler through getMViewModel, so it is
     * null before initData runs.
     */
    public RedeemViewModel viewModel;
    /**
     * X position of the last ACTION_DOWN, compared on ACTION_UP.
     */
    public float touchDownX;

    /**
     * confirmExit treats an empty result as nothing to lose.
     */
    public abstract String getCode();

    public abstract void setCode(String str);

    @Override
    public final void initData(Bundle bundle) {

        ViewModel viewModel = new ViewModelProvider(this).get(RedeemViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).…eemViewModel::class.java)");
        this.viewModel = (RedeemViewModel) viewModel;

        // setCode reaches subclass views, so the layout must already be set when initData runs.
        if (getIntent().hasExtra("code")) {
            String stringExtra = getIntent().getStringExtra("code");
            if (stringExtra != null) {

                setCode(stringExtra);
            }
        }
        RedeemViewModel mViewModel = this.viewModel;
        if (mViewModel != null) {
            mViewModel.getLiveRedeemData().observe(this, new CallbackObserver(new Function1() {
                @Override
                public final Object invoke(Object obj) {
                    Resource resource = (Resource) obj;
                    RedeemBaseActivity activity = RedeemBaseActivity.this;
                    // Updates that arrive after the activity is destroyed are dropped.
                    if (activity != null && !activity.isDestroyed()) {
                        // Ordinal 0 is handled as success, 1 as failure and 2 as loading; any
                        // other ordinal does nothing.
                        int fromStatus = resource.status.ordinal();
                        if (fromStatus != 0) {
                            if (fromStatus != 1) {
                                if (fromStatus == 2) {
                                    // The dialog lives in a static field of ClickGuard and is
                                    // created only when that field is still null; the success and
                                    // failure branches call ClickGuard.hideLoading before showing
                                    // their result.
                                    if (ClickGuard.loadingDialog == null) {
                                        ClickGuard.loadingDialog = new LoadingDialog(activity);
                                    }
                                    ClickGuard.loadingDialog.setMessage("兑换中...");
                                    // A failing show is printed and otherwise ignored, so the
                                    // observer keeps running.
                                    try {
                                        ClickGuard.loadingDialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                ClickGuard.hideLoading();
                                int code = resource.code;
                                String msg = resource.message;

                                // Only status code 400 opens the failure result screen with the
                                // message; any other code shows the message as a toast.
                                if (code == 400) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isSuccessful", false);
                                    bundle.putString("msg", msg);
                                    SeldatraFragmentActivity.startFragment(activity, RedeemResultDialog.class, bundle);
                                } else {
                                    ToastUtils.show(activity.getApplicationContext(), msg, 0);
                                }
                            }
                        } else {
                            ClickGuard.hideLoading();
                            String name = "";
                            // Clears the field first, so a following back press finishes without
                            // the confirm dialog.
                            activity.setCode("");
                            Bundle bundle2 = new Bundle();
                            bundle2.putBoolean("isSuccessful", true);
                            AuthorizedGoods data = (AuthorizedGoods) resource.data;
                            // With no data or no goods name, the message is just the fixed success
                            // suffix; for goods named X, it is X followed by that suffix.
                            if (data != null) {
                                String goodsName = data.goods_name;
                                if (goodsName != null) {
                                    name = goodsName;
                                }
                            }
                            bundle2.putString("msg", name.concat("兑换成功"));
                            SeldatraFragmentActivity.startFragment(activity, RedeemResultDialog.class, bundle2);
                        }
                    }
                    return Unit.INSTANCE;
                }
            }, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
    }

    @Override
    public final boolean shouldRequestWindowFeature() {
        AppHelper.initTracking();
        return false;
    }

    @Override
    public void initViews() {
        View findViewById = findViewById(android.R.id.content);
        RedeemBaseActivity redeemBaseActivity = this;
        // The content root sends every touch to onTouch, which detects the right swipe.
        findViewById.setOnTouchListener(redeemBaseActivity);
        ((Button) findViewById(com.evmeria.android.ilisten.watch.R.id.mRedeemCommitBtn)).setOnClickListener(new ClickDispatcher(16, redeemBaseActivity));
    }

    @Override
    public final void onBackPressed() {
        AppHelper.initTracking();
        confirmExit();
    }

    public final void confirmExit() {
        // TextUtils.isEmpty treats null and empty alike; with nothing typed, the screen closes
        // directly.
        if (TextUtils.isEmpty(getCode())) {
            finish();
            return;
        }
        AppHelper.initTracking();
        String string = getString(com.evmeria.android.ilisten.watch.R.string.mine_redeem_back_hint);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.mine_redeem_back_hint)");
        String string2 = getString(com.evmeria.android.ilisten.watch.R.string.mine_redeem_back_false);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.mine_redeem_back_false)");
        String string3 = getString(com.evmeria.android.ilisten.watch.R.string.mine_redeem_back_true);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.mine_redeem_back_true)");

        // The three strings are the hint and the two button labels. This method does not finish
        // the activity on this path; what happens next is left to RedeemBackDialog.
        RedeemBackDialog.Factory.newInstance(string, string2, string3).show(getSupportFragmentManager(), "");
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, 1 ACTION_UP and 2 ACTION_MOVE; only down and up have an effect.
        Integer valueOf = motionEvent != null ? Integer.valueOf(motionEvent.getAction()) : null;
        // Example: down at x=30 and up at x=55 gives 25, over the 20 pixel threshold, so
        // confirmExit runs; an up at x=45 gives 15 and nothing happens. Leftward swipes never
        // trigger it.
        if (valueOf == null || valueOf.intValue() != 0) {
            if (valueOf == null || valueOf.intValue() != 1) {
                if ((valueOf == null || valueOf.intValue() != 2) && valueOf != null) {
                    valueOf.intValue();
                }
            } else if (motionEvent.getX() - this.touchDownX > 20.0f) {
                // A swipe to the right behaves like the back key
                AppHelper.initTracking();
                confirmExit();
            }
        } else {
            this.touchDownX = motionEvent.getX();
        }
        // Returning true consumes every event, so the content root keeps receiving the up event
        // after a down.
        return true;
    }

    /**
     * The redeem view model under the name the commit button's click handler (ClickDispatcher
     * case 16) uses.
     */
    public final RedeemViewModel getMViewModel() {
        return this.viewModel;
    }
}
