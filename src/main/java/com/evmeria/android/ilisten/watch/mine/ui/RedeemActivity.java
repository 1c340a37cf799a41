/*
 * Redeem screen whose code comes from an on-screen keyboard: each key label tapped is appended to
 * the editor view. getCode and setCode read and write that editor for RedeemBaseActivity. A result
 * with request code 2 fills in the code from another screen, and views are fetched through
 * findViewCached, which keeps found views by id.
 */
package com.evmeria.android.ilisten.watch.mine.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.adventure.dialog.NavigationClickListener;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.keyboard.EditorView;
import com.evmeria.android.ilisten.watch.widget.keyboard.SoftKeyboardView;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import app.nav.ResourceIds;

import app.core2.AppHelper;

public final class RedeemActivity extends RedeemBaseActivity {
    public final LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public final void initViews() {
        // Base setup runs first, attaching the touch listener and the commit button handler.
        super.initViews();
        ((SoftKeyboardView) findViewCached(ResourceIds.mSoftKeyboardView)).setOnClickListener(new NavigationClickListener(4));
        ((SoftKeyboardView) findViewCached(ResourceIds.mSoftKeyboardView)).setOnKeyBoardItemClickListener(new SoftKeyboardView.ItemClickListener() {
            @Override
            public final void onItemClick(String label) {
                Intrinsics.checkNotNullParameter(label, "label");
                ((EditorView) RedeemActivity.this.findViewCached(ResourceIds.mEditorView)).appendText(label);
            }
        });
        AppHelper.initStorage();

    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.mine_redeem_activity);
    }

    @Override
    public final String getCode() {
        // Surrounding whitespace is trimmed, so a code of only spaces counts as empty in
        // confirmExit.
        return StringsKt.trim(((EditorView) findViewCached(ResourceIds.mEditorView)).getText().toString()).toString();
    }

    @Override
    public final void setCode(String code) {
        ((EditorView) findViewCached(ResourceIds.mEditorView)).setText(code);
    }

    /**
     * Returns the cached view for id, or else searches the window. Only found views are stored, so
     * a missing id is searched again on every call and yields null.
     */
    public final View findViewCached(int id) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View object = (View) linkedHashMap.get(id);
        if (object == null) {
            object = findViewById(id);
            if (object != null) {
                linkedHashMap.put(id, object);
            } else {
                object = null;
            }
        }
        return object;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String stringExtra;
        // -1 is Activity.RESULT_OK; other request codes, other results and missing data are
        // ignored.
        if (requestCode == 2 && resultCode == -1 && data != null) {
            stringExtra = data.getStringExtra("inputContent");
            // A missing inputContent extra clears both the editor and tvEditCode, so the two
            // always show the same text after this.
            setCode(stringExtra != null ? stringExtra : "");
            ((TextView) findViewCached(ResourceIds.tvEditCode)).setText(stringExtra != null ? stringExtra : "");
        }
    }
}
