/*
 * Result screen shown after an interaction with a contact, formatted according to the key_action
 * extra. Action 1 shows a plus amount with a received message, and action 2 shows a minus amount
 * with a sent message. Action 3 hides the image and the number and shows free text instead. Any
 * other value leaves the layout as inflated.
 */
package com.evmeria.android.ilisten.watch.contact;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;

import app.support.ViewHelper;

import java.util.LinkedHashMap;

import adventure.level.ClickDispatcher;

import app.nav.ResourceIds;

public final class ContactInteractResultActivity extends BaseActivity {

    public final LinkedHashMap viewCache = new LinkedHashMap<>();

    @Override
    public final void initLayout() {
        setContentView(R.layout.contact_interact_result_activity);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void initData(Bundle savedInstanceState) {

        // Defaults to 1 when the caller omits key_action, which gives the plus layout.
        int action = getIntent().getIntExtra("key_action", 1);
        int bk = 0;
        try {
            bk = getIntent().getIntExtra("key_bk", 0);
        } catch (Exception e) {
        }

        // Replaced with an empty string when absent, so action 3 never passes null to setText.
        String implodeContent = getIntent().getStringExtra("key_bk");
        if (implodeContent == null) {
            implodeContent = "";
        }
        switch (action) {
            case 1:
                ((TextView) findCachedViewById(ResourceIds.mInteractResultBkNumLabel)).setText("+ " + bk);
                ((TextView) findCachedViewById(ResourceIds.mInteractResultContentLabel)).setText("你敲了敲TA，获得了" + bk + "个贝壳");
                break;

            case 2:
                ((TextView) findCachedViewById(ResourceIds.mInteractResultBkNumLabel)).setText("- " + bk);
                ((TextView) findCachedViewById(ResourceIds.mInteractResultContentLabel)).setText("你抱了抱TA，送出了" + bk + "个贝壳");
                break;

            case 3:
                // Action 3 shows no number. The image becomes INVISIBLE, keeping its space, and
                // the number label is hidden through ViewHelper.
                View imageView = (ImageView) findCachedViewById(ResourceIds.imageView);
                imageView.setVisibility(View.INVISIBLE);
                ViewHelper.hideView((TextView) findCachedViewById(ResourceIds.mInteractResultBkNumLabel));
                ((TextView) findCachedViewById(ResourceIds.mInteractResultContentLabel)).setText(implodeContent);
                break;

            default:
                break;
        }
    }

    @Override
    public final void initListeners() {
        ((Button) findCachedViewById(ResourceIds.mInteractResultBtn)).setOnClickListener(new ClickDispatcher(3, this));
    }

    /**
     * Caches each found view by ID. An ID that is not found returns null and is not cached.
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
