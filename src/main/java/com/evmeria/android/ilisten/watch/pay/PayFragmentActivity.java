/*
 * Hands a payment off to PayController, using the goods id, action, icon, price and name from the
 * launching Intent, and sets up no layout of its own. It closes itself the next time it returns to
 * the foreground after its first resume.
 */
package com.evmeria.android.ilisten.watch.pay;

import android.os.Bundle;

import com.evmeria.android.ilisten.watch.core.BaseActivity;

import app.pay.PayController;

public final class PayFragmentActivity extends BaseActivity {
    /**
     * True until the first onResume. Every resume after that finishes the activity.
     */
    public boolean firstResume = true;

    /**
     * 初始化数据，例如给变量赋值，初始化adapter，配置页面数据等
     */
    @Override
    public final void initData(android.os.Bundle savedInstanceState) {
        String it = this.getIntent().getStringExtra("goods_id");
        // For goods id, action and icon, a missing extra becomes an empty string. price and
        // goodsName are passed through unchanged and may be null.
        String goodsId = it != null ? it : "";
        it = this.getIntent().getStringExtra("action");
        String action = it != null ? it : "";
        it = this.getIntent().getStringExtra("audio_icon_original");
        String audioIconOriginal = it != null ? it : "";
        PayController.pay(this, goodsId, action, audioIconOriginal, this.getIntent().getStringExtra("price"), this.getIntent().getStringExtra("goodsName"));
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void initLayout() {
    }

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Finish on every resume after the first one.
    @Override
    public final void onResume() {
        super.onResume();
        if (this.firstResume) {
            this.firstResume = false;
        } else {
            this.finish();
        }

    }
}
