package com.evmeria.android.ilisten.watch.daddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.evmeria.android.ilisten.watch.AppHost;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.router.Router;
import util.LocalStore;

/** The virtual pet without network: at first open it is an egg, and a tap plays the egg's touch animation, which hatches it. */
@RunWith(RobolectricTestRunner.class)
public class DaddyActivityTest {

    /** Whether the view shows the bundled animation of that asset (each placeholder has its own colour). */
    private static boolean shows(LottieAnimationView view, String asset) {
        assertNotNull(view.getComposition());
        return view.getComposition().toString().equals(LottieCompositionFactory.fromAssetSync(view.getContext(), asset).getValue().toString());
    }

    /** The pet's state and animations load on worker threads and are handed back to the main thread. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            AppHost.idle();
        }
    }

    @Test
    public void firstOpenShowsEggAndTapHatchesIt() throws Exception {
        Activity home = AppHost.launch();
        // Asked once per install: a later test in this JVM finds them answered.
        if (AppHost.shown(home, "mPrivacyAgreeBtn")) {
            AppHost.tap(home, "mPrivacyAgreeBtn");
            AppHost.tap(home, "mConfirmLabel");
            AppHost.tap(home, "mConfirmLabel");
        }
        // The pet's entry on the home page links to this route.
        Router.fromUrl("ilisten:///daidi").open(home);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        DaddyActivity pet = Robolectric.buildActivity(DaddyActivity.class, started[0]).setup().get();
        LottieAnimationView normal = (LottieAnimationView) AppHost.find(pet, "mDaddyNormalLav");
        LottieAnimationView touch = (LottieAnimationView) AppHost.find(pet, "mDaddyPlayLav");
        waitFor(() -> normal.getComposition() != null);
        assertTrue(normal.isShown());
        assertTrue(shows(normal, "daddy/anim_egg.json.zip"));
        assertFalse(touch.isShown());
        assertEquals("小袋迪", ((TextView) AppHost.find(pet, "mDaddyName")).getText().toString());
        assertTrue(AppHost.shown(pet, "tvPetNameChangGuide"));

        AppHost.tap(pet, "mDaddyNormalLav");
        waitFor(() -> LocalStore.getBoolean("daddy_hatched_status"));
        assertTrue(shows(touch, "daddy/anim_egg_touch.json.zip"));
        // The end of the first touch animation hatches the egg: kept on the device, rename hint gone, the loop back.
        assertTrue(LocalStore.getBoolean("daddy_hatched_status"));
        assertFalse(AppHost.shown(pet, "tvPetNameChangGuide"));
        assertTrue(normal.isShown());
        assertFalse(touch.isShown());
    }
}
