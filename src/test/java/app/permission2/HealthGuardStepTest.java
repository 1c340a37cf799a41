/*
 * Builds the same four-step chain that a story tap runs, and checks how the health step reacts to
 * AppConfig.healthModel and to a rest window set through CommonUtils' countdown fields. Before
 * each test, the home is started, Wi-Fi is reported as connected, and earlier started activities
 * are cleared, so startedScreen sees only what the chain opens. After each test, the static health
 * mode and CommonUtil state are put back. Each test sets the mode and the rest, runs tapStory, and
 * then checks the outcome and the started screen.
 */
package app.permission2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.health.HealthActivity;
import com.seldatra.android.common.util.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import analytics.Analytics;
import config.AppConfig;

/** Healthy-listening limit in the step chain a story tap runs: during a rest the health screen opens and the chain stops. */
@RunWith(RobolectricTestRunner.class)
public class HealthGuardStepTest {

    /** What the chain reports to its caller. */
    static final class Outcome implements StepChain.StepListener {
        /**
         * An unset completed stays false and errorCode stays null until the chain reports.
         * tapStory's wait relies on null meaning that no error has arrived yet.
         */
        boolean completed;
        Integer errorCode;
        String errorMessage;

        @Override
        public void onComplete() {
            completed = true;
        }

        @Override
        public void onError(int code, String msg) {
            errorCode = code;
            errorMessage = msg;
        }
    }

    @Before
    public void startHomeOnWifi() throws Exception {
        android.app.Activity home = AppHost.firstStart();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The home's own start is dropped here, so the assertNull checks below see only activities
        // the chain starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void endRest() {
        // These are static fields that outlive a single test, so each test gets a limit that is
        // off.
        AppConfig.healthModel = 0;
        com.seldatra.android.common.util.CommonUtil.reset(); // as a sign-out does
    }

    /** A health rest of that many seconds, begun that many seconds ago. */
    public static void restFor(long seconds, long startedSecondsAgo) {
        CommonUtils.countdownSeconds = seconds;
        // The start is moved back on the elapsed-realtime clock. For example, restFor(600, 600)
        // puts the start 600000 ms in the past, so the 600 s countdown has fully run. restFor(600,
        // 0) starts it now, with the whole rest ahead.
        CommonUtils.startElapsedRealtime = SystemClock.elapsedRealtime() - startedSecondsAgo * 1000L;
    }

    /** Runs the steps StoryClickListener runs when a story in a list is tapped, until the chain ends. */
    private static Outcome tapStory() throws InterruptedException {
        // The steps are added in the order a story tap runs them, and runFrom(0, …) starts with
        // the network validator.
        StepChain chain = new StepChain();
        chain.steps.add(new NetworkPermissionValidator());
        chain.steps.add(new HealthGuardStep());
        chain.steps.add(new FunctionGateStep(2, Analytics.PAGE_REFER));
        chain.steps.add(new PassThroughStep());
        Outcome outcome = new Outcome();
        chain.runFrom(0, outcome);
        // The rule check runs on a worker thread and reports back on the main thread.
        AppHost.await(() -> outcome.completed || outcome.errorCode != null);
        return outcome;
    }

    private static Intent startedScreen() {
        // Returns the next started intent and consumes it, or null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void storyTapDuringRestOpensHealthScreenAndStopsChain() throws Exception {
        AppConfig.healthModel = 1;
        restFor(600, 0);
        Outcome outcome = tapStory();
        // During a 600 s rest that began just now, with the limit on, the health screen is the
        // activity that gets started.
        assertEquals(HealthActivity.class.getName(), startedScreen().getComponent().getClassName());
        assertFalse(outcome.completed);
        // The chain ends through onError with code -1 and an empty message, not through
        // onComplete.
        assertEquals(Integer.valueOf(-1), outcome.errorCode);
        assertEquals("", outcome.errorMessage);
    }

    @Test
    public void chainGoesOnWhenLimitIsOff() throws Exception {
        AppConfig.healthModel = 0;
        restFor(600, 0);
        Outcome outcome = tapStory();
        // With the limit off, the same ongoing rest lets every step pass, and no screen opens.
        assertTrue(outcome.completed);
        assertNull(startedScreen());
    }

    @Test
    public void chainGoesOnOnceTheRestIsOver() throws Exception {
        AppConfig.healthModel = 1;
        // Elapsed time equals the countdown, 600 s of 600 s, and this already counts as a finished
        // rest.
        restFor(600, 600);
        Outcome outcome = tapStory();
        assertTrue(outcome.completed);
        assertNull(startedScreen());
    }
}
