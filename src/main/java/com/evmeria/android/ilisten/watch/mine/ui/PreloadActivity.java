/*
 * Shows the app configuration as text. initViews finds the info label, caching it by id in
 * viewCache, and writes the toString output of AppConfig.INSTANCE into it.
 */
package com.evmeria.android.ilisten.watch.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;

import config.AppConfig;

import java.util.LinkedHashMap;

import app.nav.ResourceIds;

public final class PreloadActivity extends BaseActivity {
    public final LinkedHashMap viewCache;

    @Override
    public final void initData(Bundle bundle) {
    }

    @Override
    public final void initViews() {
        int mPreloadInfoLabel = ResourceIds.mPreloadInfoLabel;
        LinkedHashMap viewCache = this.viewCache;
        View view = (View) viewCache.get(mPreloadInfoLabel);
        // Only a found view is cached. If the label is absent, view stays null and the cast and
        // setText below fail, so mine_preload_activity must contain it.
        if (view == null) {
            view = findViewById(mPreloadInfoLabel);
            if (view != null) {
                viewCache.put(mPreloadInfoLabel, view);
            } else {
                view = null;
            }
        }
        ((TextView) view).setText(AppConfig.INSTANCE.toString());
    }

    public PreloadActivity() {
        super();
        this.viewCache = new LinkedHashMap();
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.mine_preload_activity);
    }
}
