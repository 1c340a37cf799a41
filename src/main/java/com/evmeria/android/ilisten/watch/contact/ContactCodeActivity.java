/*
 * Shows a contact code, passed in by the caller, as text on a single label; the screen closes
 * immediately when no code is given.
 */
package com.evmeria.android.ilisten.watch.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;

import java.util.LinkedHashMap;

import app.nav.ResourceIds;

/**
 * 显示联系人码
 */
public final class ContactCodeActivity extends BaseActivity {

    public final LinkedHashMap viewCache = new LinkedHashMap<>();

    @Override
    public final void initLayout() {
        setContentView(R.layout.contact_code_activity);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {

        String contactCode = getIntent().getStringExtra("key_contact_code");
        // TextUtils.isEmpty covers both a missing extra, which is null, and an empty string, so
        // the label is never set from absent input.
        if (TextUtils.isEmpty(contactCode)) {
            finish();
            return;
        }
        int codeLabelId = ResourceIds.mContactCodeLabel;
        // Uses the same lookup-then-cache pattern as the other screens, written inline for the one
        // label.
        LinkedHashMap viewCache = this.viewCache;
        View view = (View) viewCache.get(codeLabelId);
        if (view == null) {
            view = findViewById(codeLabelId);
            if (view != null) {
                viewCache.put(codeLabelId, view);
            } else {
                view = null;
            }
        }
        ((TextView) view).setText(contactCode);
    }

    @Override
    public final void initListeners() {

    }
}
