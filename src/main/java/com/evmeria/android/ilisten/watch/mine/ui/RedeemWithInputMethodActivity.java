/*
 * Redeem screen variant that takes the code through a plain edit text and the system input method,
 * with the rest of the redeem flow inherited from RedeemBaseActivity. getCode returns the trimmed
 * field text and setCode replaces it.
 */
package com.evmeria.android.ilisten.watch.mine.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.evmeria.android.ilisten.watch.R;

import java.util.LinkedHashMap;

import kotlin.text.StringsKt;

import app.nav.ResourceIds;

public final class RedeemWithInputMethodActivity extends RedeemBaseActivity {
    public final LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public final void initLayout() {
        setContentView(R.layout.mine_redeem_with_input_mehtod_activity);
    }

    @Override
    public final String getCode() {
        return StringsKt.trim(String.valueOf(((AppCompatEditText) findViewCached(ResourceIds.mRedeemCodeEdt)).getText())).toString();
    }

    @Override
    public final void setCode(String code) {
        ((AppCompatEditText) findViewCached(ResourceIds.mRedeemCodeEdt)).setText(code);
    }

    /**
     * Looks up views by id through viewCache. Only found views are cached, so a missing id returns
     * null and is searched again on the next call.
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
}
