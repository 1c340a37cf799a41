/*
 * Screen where the user types initial letters on an on-screen keyboard and then starts a search.
 * The binding comes from a lazy holder, so whichever of initData, initLayout or initView first
 * asks for it also inflates the layout. initData reads the object type from the launching intent
 * and uses it to pick the editor's hint. initView sends each keyboard key to the editor and
 * attaches a TimeClickListener to the search button.
 */
package com.evmeria.android.ilisten.watch.time.ui;

import android.os.Bundle;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;
import com.evmeria.android.ilisten.watch.widget.keyboard.EditorView;
import com.evmeria.android.ilisten.watch.widget.keyboard.SoftKeyboardView;

import java.util.LinkedHashMap;

import app.core.AppGlobals;
import app.time.flow.TimeClickListener;
import databinding.SearchCapitalInputBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class TimSearchCapitalInputActivity extends BaseActivity {
    public static final int defaultIndex = 0;
    public final Lazy bindingLazy;
    /**
     * Object type, 4 unless the intent's "objType" extra says otherwise; it is the index into the
     * hint array.
     */
    public int objType;

    public TimSearchCapitalInputActivity() {
        super();
        bindingLazy = LazyKt.lazy(new TimSearchCapitalInputActivity$BindingFactory(this));
        new LinkedHashMap<>();
        objType = 4;
    }

    public final SearchCapitalInputBinding getBinding() {
        return (SearchCapitalInputBinding) bindingLazy.getValue();
    }

    @Override
    public final void initData(Bundle bundle) {
        objType = getIntent().getIntExtra("objType", 4);
        EditorView accessor = getBinding().editor;
        int type = objType;
        String[] stringArray = AppGlobals.getApplication().getResources().getStringArray(R.array.tim_obj_type_search_hint_array);
        Intrinsics.checkNotNullExpressionValue(stringArray, "app().resources.getStrin\u2026j_type_search_hint_array)");
        // getOrNull returns null for any index outside the array, so an objType of -1, or one past
        // the last hint, falls back to the fixed hint text below instead of throwing.
        String hint = (String) kotlin.collections.ArraysKt.getOrNull(stringArray, type);
        accessor.setHint(hint == null ? "\u8f93\u5165\u9996\u5b57\u6bcd" : hint);
    }

    @Override
    public final void initLayout() {
        setContentView(getBinding().root);
    }

    @Override
    public final void initView() {
        getBinding().keyboard.setOnKeyBoardItemClickListener(new SoftKeyboardView.ItemClickListener() {
            @Override
            public final void onItemClick(String label) {
                Intrinsics.checkNotNullParameter(label, "label");
                int index = TimSearchCapitalInputActivity.defaultIndex;
                // Each key press appends its label to the editor's current text; nothing in this
                // listener removes text.
                TimSearchCapitalInputActivity.this.getBinding().editor.appendText(label);
            }
        });
        getBinding().searchButton.setOnClickListener(new TimeClickListener(0, this));
    }
}
