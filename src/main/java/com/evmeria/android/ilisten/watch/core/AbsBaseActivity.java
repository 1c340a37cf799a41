/*
 * Base activity that requests the swipe-to-dismiss window feature in onCreate for every subclass
 * except DaddyGiftActivity, and ignores back presses while backNavigable is false. A subclass can
 * override shouldRequestWindowFeature to skip the request.
 */
package com.evmeria.android.ilisten.watch.core;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evmeria.android.ilisten.watch.daddy.DaddyGiftActivity;

public class AbsBaseActivity extends AppCompatActivity {

    /**
     * True by default; set it to false to swallow back presses.
     */
    public boolean backNavigable = true;

    public boolean shouldRequestWindowFeature() {
        return !(this instanceof DaddyGiftActivity);
    }

    @Override
    public void onBackPressed() {
        if (!backNavigable) {
            // Back navigation is disabled; the press is ignored.
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestFeature must run before any content view is added, so subclasses have to set
        // their layout after this call.
        if (shouldRequestWindowFeature()) {
            // 11 is Window.FEATURE_SWIPE_TO_DISMISS.
            getWindow().requestFeature(11);
        }
    }
}
