/*
 * Contact-adding screen whose code comes from an on-screen soft keyboard. Each tapped key label is
 * appended to the EditorView, and the trimmed editor text is what the base class reads as the
 * input code. Views are looked up by ID once and then kept in a per-activity cache.
 */
package com.evmeria.android.ilisten.watch.contact;

import android.os.Bundle;
import android.view.View;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.keyboard.EditorView;
import com.evmeria.android.ilisten.watch.widget.keyboard.SoftKeyboardView;

import java.util.LinkedHashMap;

import kotlin.text.StringsKt;

import app.adventure.dialog.NavigationClickListener;

import app.nav.ResourceIds;

public final class ContactAddActivity extends ContactAddBaseActivity {

    /**
     * Maps a view ID to its View. An entry is added only after the first successful lookup, so
     * later calls skip findViewById.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap<>();

    @Override
    public final String getInputCode() {
        // Trimming makes an editor that holds only whitespace count as empty when the base class
        // decides whether to confirm leaving.
        return StringsKt.trim(((EditorView) findCachedViewById(ResourceIds.mEditorView)).getText().toString()).toString();
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        EditorView editorView = (EditorView) findCachedViewById(ResourceIds.mEditorView);
        editorView.setHint(getString(R.string.contact_add_code_hint));
    }

    @Override
    public final void initListeners() {
        super.initListeners();

        int keyboardId = ResourceIds.mSoftKeyboardView;
        ((SoftKeyboardView) findCachedViewById(keyboardId)).setOnClickListener(new NavigationClickListener(2));
        ((SoftKeyboardView) findCachedViewById(keyboardId)).setOnKeyBoardItemClickListener(new SoftKeyboardView.ItemClickListener() {
            @Override
            public final void onItemClick(String label) {
                ((EditorView) ContactAddActivity.this.findCachedViewById(ResourceIds.mEditorView)).appendText(label);
            }
        });
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.contact_add_activity);
    }

    /**
     * An ID that is not in the current layout returns null and is not cached, so every later call
     * for that ID runs findViewById again.
     */
    public final View findCachedViewById(int id) {
        LinkedHashMap viewCache = this.viewCache;
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

}
