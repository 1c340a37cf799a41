/*
 * Wraps each screen's layout inside a RefreshView. setContentView inflates the shared refresh
 * frame, inflates the requested layout into that frame's mRefreshView, and installs the frame.
 * initViews then finds the same view, makes this activity its retry listener and sets the error
 * layout. A retry only switches the view back to its loading state.
 */
package com.evmeria.android.ilisten.watch.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.RefreshView;

public abstract class BaseRefreshActivity extends BaseActivity implements RefreshView.OnRetryListener {

    public RefreshView refreshView;

    @Override
    public final void initViews() {
        refreshView = (RefreshView) findViewById(R.id.mRefreshView);
        refreshView.setOnRetryListener(this);
        refreshView.setErrorView(R.layout.tips_error_layout);
    }

    @Override
    public final void onRetry() {
        refreshView.setState(RefreshView.RefreshState.ing);
    }

    @Override
    public final void setContentView(int layoutResID) {
        View contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.base_layout_refresh_view, null);
        ViewGroup refreshView = (ViewGroup) contentView.findViewById(R.id.mRefreshView);
        // Passing the refresh view as parent attaches the screen's layout inside it, rather than
        // replacing it.
        LayoutInflater.from(this).inflate(layoutResID, refreshView);
        super.setContentView(contentView);
    }
}
