/*
 * Drives the rest screen against a rest faked through the static countdown fields in CommonUtils.
 * Setup backdates the rest's start and builds the screen; each test then advances the main
 * looper's clock or taps close, and checks the label or whether the screen is finishing. Teardown
 * zeroes the fields so later tests in the process begin with no rest.
 */
package com.evmeria.android.ilisten.watch.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.evmeria.android.ilisten.watch.AppHost;
import com.seldatra.android.common.util.CommonUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The health screen: counts down what is left of the rest and closes when the rest is over or the child taps close. */
@RunWith(RobolectricTestRunner.class)
public class HealthActivityTest {
    private HealthActivity health;

    @Before
    public void openDuringRest() throws Exception {
        AppHost.launch();
        // A 300 s rest that began 20.5 s ago: 279 whole seconds are left.
        CommonUtils.countdownSeconds = 300L;
        // Backdating by 20.5 s leaves 279.5 s of the rest, and the label is expected to read 04:38
        // at that point. After 100 s more (179.5 s left) it reads 02:58, and at 1.5 s left it
        // reads 00:00. The screen finishes one second after that.
        CommonUtils.startElapsedRealtime = SystemClock.elapsedRealtime() - 20_500L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthActivity.class);
        health = Robolectric.buildActivity(HealthActivity.class, intent).setup().get();
    }

    @After
    public void endRest() {
        // These fields are static and outlive the test, so they are zeroed here.
        CommonUtils.countdownSeconds = 0L;
        CommonUtils.startElapsedRealtime = 0L;
    }

    @Test
    public void countsDownRestLeftAndClosesWhenItEnds() {
        assertEquals("04:38", health.getBinding().timeLabel.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertEquals("02:58", health.getBinding().timeLabel.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(178));
        assertEquals("00:00", health.getBinding().timeLabel.getText().toString());
        assertFalse(health.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(health.isFinishing());
    }

    @Test
    public void closeButtonClosesScreen() {
        health.getBinding().closeBtn.performClick();
        assertTrue(health.isFinishing());
    }
}
