/*
 * Signs in member 7321, waits until the sign-in refresh has stored rules in tb_rule, reports Wi-Fi
 * as connected, then opens a story play link through the router. It waits for the restriction
 * dialog, checks its title and text, and asserts that no activity was started. restriction scans
 * the fragment manager for a shown EnableDialogFragment. rules counts the rows on a separate
 * thread that is joined before returning. Each test ends with a sign-out.
 */
package app.permission2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.database.RuleDaoImpl;
import app.dialog.EnableDialogFragment;
import app.router.Router;
import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.db.AppDbManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A parent's restriction: in the member's quiet time (data/restrict.json) a story link shows the restriction and plays nothing. */
@RunWith(RobolectricTestRunner.class)
public class RestrictTest {

    @After
    public void signOut() throws Exception {
        AppHost.signOut();
    }

    @Test
    public void quietTimeKeepsAStoryFromPlaying() throws Exception {
        FragmentActivity home = (FragmentActivity) AppHost.firstStart();
        AppHost.signIn(7321);
        // the sign-in's refresh stores the member's rules (RestrictManager.refreshConfig)
        AppHost.await(() -> rules() > 0);
        // Clears the screens started so far, so the final assertNull concerns only what the story
        // link starts.
        shadowOf(home).clearNextStartedActivities();
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        Router.fromUrl("ilisten://watch/audio/play?id=1001").open(home);
        AppHost.await(() -> restriction(home) != null);
        EnableDialogFragment shown = restriction(home);
        assertEquals("Quiet time", shown.titleView.getText().toString());
        assertEquals("No stories now: it is quiet time", shown.contentView.getText().toString());
        // Runs the pending work before the check, so a play screen started late would still be
        // caught.
        AppHost.idle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private static EnableDialogFragment restriction(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only a dialog whose view exists counts, so titleView and contentView can be read
            // once it is returned.
            if (f instanceof EnableDialogFragment && f.getView() != null) {
                return (EnableDialogFragment) f;
            }
        }
        return null;
    }

    /** The stored rules, counted off the main thread as Room asks. */
    private static int rules() {
        // A one-element array lets the lambda write the result, since captured locals must be
        // effectively final.
        int[] count = new int[1];
        Thread t = new Thread(() -> {
            // The cast reaches the DAO's database field. try-with-resources closes the cursor even
            // if the query fails.
            try (Cursor c = ((RuleDaoImpl) AppDbManager.getInstance().getProfileDao()).database.query("select count(*) from tb_rule", null)) {
                // An empty result, where moveToFirst is false, counts as 0.
                count[0] = c.moveToFirst() ? c.getInt(0) : 0;
            }
        });
        t.start();
        try {
            // join waits for the worker, so count[0] is read only after it was written.
            t.join();
        } catch (InterruptedException e) {
            // An interrupted wait fails the test instead of returning a partial count.
            throw new AssertionError(e);
        }
        return count[0];
    }
}
