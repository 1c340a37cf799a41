package com.evmeria.android.ilisten.watch.plaza.ui;

import static com.evmeria.android.ilisten.watch.AppHost.await;
import static com.evmeria.android.ilisten.watch.AppHost.next;
import static com.evmeria.android.ilisten.watch.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.contact.ContactListActivity;
import com.evmeria.android.ilisten.watch.mine.ui.RedeemActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A signed-in child's own homepage (shells, rank) and the footprints list (member 7331 Pip). */
@RunWith(RobolectricTestRunner.class)
public class MyHomepageTest {

    @After
    public void signOut() throws Exception {
        AppHost.signOut();
    }

    /** Own homepage from the mine page's head: shells redeemed in the app and the "total" board's rank (data/adventure.json). */
    @Test
    public void headOpensOwnHomepageWithShellsAndRank() throws Exception {
        Activity home = AppHost.firstStart();
        AppHost.signIn(7331);
        ((ViewPager2) AppHost.find(home, "viewPager")).setCurrentItem(2, false); // a swipe to the mine page
        await(() -> text(home.getWindow().getDecorView(), "兑换码") != null);
        View row = text(home.getWindow().getDecorView(), "兑换码");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick(); // the menu's redeem row
        RedeemActivity redeem = next(home, RedeemActivity.class).get();
        redeem.setCode("GIFT2024"); // what the keyboard types (ShellRedeemTest types it key by key): 50 shells
        AppHost.tap(redeem, "mRedeemCommitBtn");
        await(() -> redeem.getCode().isEmpty());
        redeem.onBackPressed();

        AppHost.tap(home, "cl_mine_head_layout");
        MyHomepageActivity mine = next(home, MyHomepageActivity.class).get();
        TextView shells = (TextView) AppHost.find(mine, "tv_shell");
        await(() -> "50".contentEquals(shells.getText()));
        // total board (data/adventure.json): Max 8, Tom 2, Mia 1 (earlier), Pip 1 -> 4th
        TextView rank = (TextView) AppHost.find(mine, "tv_ranking");
        await(() -> "4".contentEquals(rank.getText()));
        AppHost.tap(mine, "tv_ranking");
        Activity board = next(mine, com.evmeria.android.ilisten.watch.adventure.ui.GameScoreRankTabActivity.class).get();
        await(() -> AppHost.find(board, "mRankMineNoLabel") != null && "4".contentEquals(((TextView) AppHost.find(board, "mRankMineNoLabel")).getText()));
    }

    /** A friend's homepage opens the footprints list, which shows the backend's footprints (data/pet.json); a footprint left shows its animation. */
    @Test
    public void friendsHomepageListsFootprints() throws Exception {
        Activity home = AppHost.firstStart();
        AppHost.signIn(7331);
        ((ViewPager2) AppHost.find(home, "viewPager")).setCurrentItem(0, false); // a swipe to the plaza
        RecyclerView planets = (RecyclerView) AppHost.find(home, "mRecyclerView");
        await(() -> planets.findViewHolderForAdapterPosition(1) != null);
        planets.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item_action).performClick(); // the friends planet
        ContactListActivity contacts = next(home, ContactListActivity.class).get();
        RecyclerView list = ((com.evmeria.android.ilisten.watch.widget.list.Recycler) AppHost.find(contacts, "mRecyclerView")).getRecyclerView();
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick(); // Tom, Pip's friend in data/plaza.json
        OtherHomepageActivity tom = next(contacts, OtherHomepageActivity.class).get();
        AppHost.tap(tom, "iv_news_foot");
        FootprintListActivity footprints = next(tom, FootprintListActivity.class).get();
        View shown = footprints.getWindow().getDecorView();
        await(() -> text(shown, "Rainbow") != null);
        assertNotNull(text(shown, "Paw print"));
        assertNotNull(text(shown, "Star trail"));
        assertEquals(3, footprints.getAdapter().getItemCount());

        // the rainbow wears the VIP tag; Pip is no VIP, so leaving it shows the VIP dialog's message (catalogue.json's zj_viptxt)
        Activity rainbow = open(footprints, text(shown, "Rainbow"));
        assertTrue(AppHost.shown(rainbow, "iv_vip_tag"));
        AppHost.tap(rainbow, "btn_enter");
        await(() -> vipMessage(rainbow) != null);
        assertEquals("This footprint is for VIP members", vipMessage(rainbow));
        rainbow.finish();

        // the free paw print wears no VIP tag, and is left on Tom's homepage: its animation shows there
        Activity select = open(footprints, text(shown, "Paw print"));
        assertFalse(AppHost.shown(select, "iv_vip_tag"));
        AppHost.tap(select, "btn_enter");
        await(select::isFinishing);
        shadowOf(footprints).receiveResult(select.getIntent(),
                shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        await(footprints::isFinishing);
        shadowOf(tom).receiveResult(footprints.getIntent(),
                shadowOf(footprints).getResultCode(), shadowOf(footprints).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        app.plaza.GifDialogFragment gif = (app.plaza.GifDialogFragment) tom.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("https://img.media.example/footprint/501.gif", gif.gifUrl);
        assertTrue(gif.getDialog().isShowing());
        await(() -> !gif.isAdded()); // gone when its animation time is over
    }

    /** The footprint's select screen, opened by a tap on its card in the footprints list. */
    private static Activity open(FootprintListActivity footprints, View card) {
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        return next(footprints, FootprintSelectActivity.class).get();
    }

    /** The message of the VIP dialog the screen shows, or null while it shows none. */
    private static String vipMessage(Activity screen) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof app.danmaku.DmkVipFragment && f.getView() != null) {
                return ((TextView) f.getView().findViewById(R.id.tv_message)).getText().toString();
            }
        }
        return null;
    }
}
