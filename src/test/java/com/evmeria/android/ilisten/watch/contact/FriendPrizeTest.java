/*
 * Walks the path to a friend-code prize from a first start: sign in by QR, open the friends
 * planet, key a six-digit code, pick a relation, then claim the prize screen that follows. Each
 * screen is built by AppHost.next from the intent its predecessor started, so the steps only work
 * in this order. The final toast check is the only assertion; every earlier step fails the test by
 * a null view holder or a missing started activity.
 */
package com.evmeria.android.ilisten.watch.contact;

import static com.evmeria.android.ilisten.watch.AppHost.await;
import static com.evmeria.android.ilisten.watch.AppHost.next;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.mine.ui.MinePrizeDetailActivity;
import com.evmeria.android.ilisten.watch.widget.pull.PullRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A friend code that carries a prize (data/plaza.json's friend_code_prizes): adding the friend opens the prize, which is claimed. */
@RunWith(RobolectricTestRunner.class)
public class FriendPrizeTest {

    @After
    public void signOut() throws Exception {
        AppHost.signOut();
    }

    @Test
    public void addingAFriendWithAPrizeClaimsIt() throws Exception {
        Activity home = AppHost.firstStart();
        AppHost.signInByQr(home, 7001);
        RecyclerView planets = (RecyclerView) AppHost.find(home, "mRecyclerView");
        // The plaza list binds its items after layout, so until then this holder is null and the
        // click below would throw.
        await(() -> planets.findViewHolderForAdapterPosition(1) != null);
        planets.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item_action).performClick(); // the friends planet
        ContactListActivity contacts = next(home, ContactListActivity.class).get();
        AppHost.tap(contacts, "mContactAddQBtn");
        Activity add = next(contacts, ContactAddActivity.class).get();
        RecyclerView digits = ((PullRecyclerView) AppHost.find(add, "mNumberRecyclerView")).getRecyclerView(); // keys 0 to 9
        for (char key : "905318".toCharArray()) { // Leo's code
            // A key's value is also its adapter position, as the keys run 0 to 9: '5' - '0' gives
            // 5, the sixth holder.
            int digit = key - '0';
            // A key outside the visible rows has no bound holder, so the list is scrolled to it
            // before waiting.
            digits.scrollToPosition(digit);
            await(() -> digits.findViewHolderForAdapterPosition(digit) != null);
            AppHost.clickable(digits.findViewHolderForAdapterPosition(digit).itemView).performClick();
        }
        AppHost.tap(add, "mContactAddCommitBtn");
        Activity relation = next(add, ContactRelationUpdateActivity.class).get();
        RecyclerView relations = ((com.evmeria.android.ilisten.watch.widget.list.Recycler) AppHost.find(relation, "mRecyclerView")).getRecyclerView();
        await(() -> relations.findViewHolderForAdapterPosition(0) != null);
        // The relation at position 0 is taken as the friend relation.
        AppHost.clickable(relations.findViewHolderForAdapterPosition(0).itemView).performClick(); // a friend
        AppHost.tap(relation, "mContactUpdateBtn");
        Activity prize = next(relation, MinePrizeDetailActivity.class).get();
        AppHost.tap(prize, "mPrizeResultBtn");
        // The claim finishes the prize screen, so the toast is read only after that.
        await(prize::isFinishing);
        assertEquals(prize.getString(R.string.mine_prize_get_success), ShadowToast.getTextOfLatestToast());
    }
}
