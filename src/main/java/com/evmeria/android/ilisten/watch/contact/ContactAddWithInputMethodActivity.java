/*
 * Contact-adding variant whose code is typed into a plain EditText with the system input method.
 * It only supplies its layout and returns the trimmed text for the base class to check.
 */
package com.evmeria.android.ilisten.watch.contact;

import android.view.View;
import android.widget.EditText;

import com.evmeria.android.ilisten.watch.R;

import java.util.LinkedHashMap;

import kotlin.text.StringsKt;

import app.nav.ResourceIds;

public final class ContactAddWithInputMethodActivity extends ContactAddBaseActivity {

    public final LinkedHashMap viewCache = new LinkedHashMap<>();

    @Override
    public final String getInputCode() {

        int codeEditId = ResourceIds.mContactCodeEdt;
        LinkedHashMap viewCache = this.viewCache;
        View view = (View) viewCache.get(codeEditId);
        if (view == null) {
            view = findViewById(codeEditId);
            if (view != null) {
                viewCache.put(codeEditId, view);
            } else {
                view = null;
            }
        }
        // The cast assumes the layout holds mContactCodeEdt as an EditText. Trimming makes
        // whitespace-only input count as empty.
        return StringsKt.trim(((EditText) view).getText().toString()).toString();
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.contact_add_with_other_input_method_activity);
    }
}
