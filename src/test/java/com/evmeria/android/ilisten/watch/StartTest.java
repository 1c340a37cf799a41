/*
 * Robolectric tests drive the app's launch through AppHost helpers, which start it, tap views by
 * their id names and check what is shown. The first test follows the first start from the
 * agreement to the home pager. The second test builds a second launcher start beside the running
 * one and checks that only the new instance closes.
 */
package com.evmeria.android.ilisten.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The first start: privacy agreement, the child's birthday and gender, then the home pages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartLeadsThroughAgreementAndProfileToHome() throws Exception {
        Activity activity = AppHost.launch();
        // The home pager stays hidden until the privacy agreement is accepted.
        assertFalse(AppHost.shown(activity, "viewPager"));
        AppHost.tap(activity, "mPrivacyAgreeBtn");
        assertTrue(AppHost.shown(activity, "datePicker"));
        // The same confirm label moves from the birthday step to the gender step and then to home,
        // keeping the preset choices.
        AppHost.tap(activity, "mConfirmLabel");
        assertTrue(AppHost.shown(activity, "mBoyImg"));
        AppHost.tap(activity, "mConfirmLabel");
        assertTrue(AppHost.shown(activity, "viewPager"));
        assertEquals("未登录", ((TextView) AppHost.find(activity, "mMineNameLabel")).getText().toString());
    }

    /** The app's icon tapped again while the app runs: the second start closes, and the running app stays. */
    @Test
    public void secondStartFromTheLauncherKeepsTheRunningApp() throws Exception {
        Activity home = AppHost.firstStart();
        ActivityController<? extends Activity> second = Robolectric.buildActivity(home.getClass(),
                home.getPackageManager().getLaunchIntentForPackage(home.getPackageName()));
        // Marking this instance as not the task root makes it a repeated start, so it finishes as
        // soon as it is created.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertTrue(second.get().isFinishing());
        second.destroy();
        // Runs the pending main-looper work, so anything the destroyed instance set off reaches
        // the first one before it is checked.
        AppHost.idle();
        assertFalse(home.isFinishing());
    }
}
