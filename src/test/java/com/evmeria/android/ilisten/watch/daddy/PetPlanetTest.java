/*
 * From a first start, the home's ViewPager2 is set to page 0, the test waits for the plaza list to
 * bind its first item, and clicks that item's action view. It then checks that the pet screen
 * which opens shows its normal animation view. The pet screen is destroyed inside the test, and
 * sign-out runs after it.
 */
package com.evmeria.android.ilisten.watch.daddy;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The pet's planet on the plaza (data/plaza.json's watch_pet_star) opens the pet room. */
@RunWith(RobolectricTestRunner.class)
public class PetPlanetTest {

    @After
    public void endProcess() throws Exception {
        AppHost.signOut();
    }

    @Test
    public void petPlanetOpensThePetRoom() throws Exception {
        Activity home = AppHost.firstStart();
        ((ViewPager2) AppHost.find(home, "viewPager")).setCurrentItem(0, false); // a swipe to the plaza
        // The list can still be absent while the plaza page inflates, so it is null-checked before
        // its holder is asked for.
        AppHost.await(() -> AppHost.find(home, "mRecyclerView") != null
                && ((RecyclerView) AppHost.find(home, "mRecyclerView")).findViewHolderForAdapterPosition(0) != null);
        ((RecyclerView) AppHost.find(home, "mRecyclerView")).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.iv_item_action).performClick(); // the pet's planet
        // This builds the pet activity from the intent that the planet's click started.
        ActivityController<DaddyActivity> pet = AppHost.next(home, DaddyActivity.class);
        assertTrue(AppHost.shown(pet.get(), "mDaddyNormalLav"));
        pet.pause().stop().destroy(); // it listens to the app-wide EventBus
    }
}
