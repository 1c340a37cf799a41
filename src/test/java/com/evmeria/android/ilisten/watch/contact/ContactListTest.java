package com.evmeria.android.ilisten.watch.contact;

import static com.evmeria.android.ilisten.watch.AppHost.await;
import static com.evmeria.android.ilisten.watch.AppHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.R;

import model.ContactItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A signed-in child opens the friends planet of the plaza: the friends list, then the own friend code. */
@RunWith(RobolectricTestRunner.class)
public class ContactListTest {

    @After
    public void signOut() throws Exception {
        AppHost.signOut();
    }

    @Test
    public void friendsPlanetListsFriendsAndShowsOwnCode() throws Exception {
        AppHost.startBackend();
        AppHost.post("/__test/vip", "{\"member_id\":7102,\"days\":30}"); // Mia, a VIP
        ContactListActivity contacts = friends(7001);
        await(() -> contacts.items.size() == 2);
        // data/plaza.json: Lily (7001) has Tom as a classmate and Mia as a friend
        assertEquals("Tom", ((ContactItem) contacts.items.get(0)).name);
        assertEquals("Classmate", ((ContactItem) contacts.items.get(0)).relation);
        assertEquals("Mia", ((ContactItem) contacts.items.get(1)).name);
        assertTrue(((ContactItem) contacts.items.get(1)).isVip);

        AppHost.tap(contacts, "mContactMineCodeQBtn");
        Activity code = next(contacts, ContactCodeActivity.class).get();
        assertEquals("310452", ((TextView) code.findViewById(R.id.mContactCodeLabel)).getText().toString());
    }

    /** A signed-in child knocks on a friend's door from the friend's homepage and wins the shells data/plaza.json gives. */
    @Test
    public void knockingOnAFriendWinsShells() throws Exception {
        ContactListActivity contacts = friends(7001);
        RecyclerView list = ((com.evmeria.android.ilisten.watch.widget.list.Recycler) AppHost.find(contacts, "mRecyclerView")).getRecyclerView();
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick(); // Tom
        await(() -> org.robolectric.Shadows.shadowOf(contacts).peekNextStartedActivity() != null);
        Activity tom = next(contacts, com.evmeria.android.ilisten.watch.plaza.ui.OtherHomepageActivity.class).get();
        AppHost.tap(tom, "iv_news_bully");
        await(() -> org.robolectric.Shadows.shadowOf(tom).peekNextStartedActivity() != null);
        Activity result = next(tom, ContactInteractResultActivity.class).get();
        assertEquals("+ 2", ((TextView) result.findViewById(R.id.mInteractResultBkNumLabel)).getText().toString());
    }

    /** Ada (7301), who has no friends yet, adds Leo by his friend code (data/plaza.json) and picks the relation 亲属. */
    @Test
    public void addingAFriendSetsTheRelation() throws Exception {
        ContactListActivity contacts = friends(7301);
        AppHost.tap(contacts, "mContactAddQBtn");
        Activity add = next(contacts, ContactAddActivity.class).get();
        ((com.evmeria.android.ilisten.watch.widget.keyboard.EditorView) AppHost.find(add, "mEditorView")).appendText("905318");
        AppHost.tap(add, "mContactAddCommitBtn");
        Activity relation = next(add, ContactRelationUpdateActivity.class).get();
        await(() -> AppHost.text(relation.getWindow().getDecorView(), "亲属") != null);
        ((View) AppHost.text(relation.getWindow().getDecorView(), "亲属").getParent()).performClick(); // the option's card
        AppHost.tap(relation, "mContactUpdateBtn");
        await(relation::isFinishing);
        contacts.viewModel.loadContactList(); // as the list does when it shows again
        await(() -> contacts.items.size() == 1 && "Relative".equals(((ContactItem) contacts.items.get(0)).relation));
        assertEquals("Leo", ((ContactItem) contacts.items.get(0)).name);
    }

    /** The member signed in from the plaza's login card opens the friends planet. */
    private static ContactListActivity friends(int member) throws Exception {
        Activity home = AppHost.firstStart();
        AppHost.signInByQr(home, member);
        RecyclerView planets = (RecyclerView) AppHost.find(home, "mRecyclerView");
        await(() -> planets.findViewHolderForAdapterPosition(1) != null);
        planets.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item_action).performClick(); // the friends planet
        return next(home, ContactListActivity.class).get();
    }
}
