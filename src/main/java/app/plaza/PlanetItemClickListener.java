/*
 * Handles a tap on a plaza planet item. After the shared 500 ms debounce, it hides the guide,
 * records that the slide guide was seen, logs a "planet" click and opens the item's hint as a deep
 * link.
 */
package app.plaza;

import android.os.SystemClock;

import app.plaza.adapter.PlazaAdapter;
import app.plaza.model.ItemGroup;

import guard.ClickGuard;
import util.LocalStore;

public final class PlanetItemClickListener implements PlazaAdapter.OnPlazaItemClickListener {
    public final PlazaFragment fragment;

    public PlanetItemClickListener(PlazaFragment plazaFragment) {
        this.fragment = plazaFragment;
    }

    @Override
    public final void onItemClick(ItemGroup.Entry item, int position) {
        // Ignore clicks that follow the previous one within 500 ms
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - ClickGuard.lastClickTime;
        boolean tooSoon;
        if (0L < elapsed && elapsed < 500L) {
            tooSoon = true;
        } else {
            ClickGuard.lastClickTime = now;
            tooSoon = false;
        }
        if (tooSoon) {
            return;
        }
        PlazaFragment plazaFragment = this.fragment;
        plazaFragment.hideGuide();
        LocalStore.putBoolean("plaza_slide_guide", true);
        // The position is reported 1-based, so the first item is logged as 1.
        plazaFragment.trackClick("planet", item.key, position + 1);
        String deepLink = item.hint;
        // A null hint becomes an empty link rather than being passed on as null.
        if (deepLink == null) {
            deepLink = "";
        }
        plazaFragment.openDeepLink(deepLink);
    }

}
