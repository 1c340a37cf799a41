package com.evmeria.android.ilisten.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first start: privacy agreement, the child's birthday and gender, then the home pages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartLeadsThroughAgreementAndProfileToHome() throws Exception {
        Activity activity = AppHost.launch();
        assertFalse(AppHost.shown(activity, "viewPager"));
        AppHost.tap(activity, "mPrivacyAgreeBtn");
        assertTrue(AppHost.shown(activity, "datePicker"));
        AppHost.tap(activity, "mConfirmLabel");
        assertTrue(AppHost.shown(activity, "mBoyImg"));
        AppHost.tap(activity, "mConfirmLabel");
        assertTrue(AppHost.shown(activity, "viewPager"));
        assertEquals("未登录", ((TextView) AppHost.find(activity, "mMineNameLabel")).getText().toString());
    }
}
