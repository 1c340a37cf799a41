package com.evmeria.android.ilisten.watch.adventure.ui;

import static com.evmeria.android.ilisten.watch.AppHost.await;
import static com.evmeria.android.ilisten.watch.AppHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adventure.level.CheckPointListFragment;
import adventure.level.NpcDialogueFragment;
import app.adventure.dialog.PromptDialog;
import app.dialog.ConfirmDialogFragment;
import app.plaza.adapter.PlazaAdapter;
import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.SeldatraFragmentActivity;

import session.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The adventure game: opened from the plaza's planet, a level played, its result and the rank board. */
@RunWith(RobolectricTestRunner.class)
public class AdventureTest {
    private Activity home;

    @Before
    public void startApp() throws Exception {
        home = AppHost.firstStart();
    }

    @After
    public void signOut() throws Exception {
        AppHost.signOut();
    }

    /** A child signed in (each test its own member: the server keeps scores and energy per member) opens the game from the plaza. */
    private GameMainActivity openGame(int member) throws Exception {
        AppHost.signInByQr(home, member);
        await(() -> item(home, 3, PlazaAdapter.class) != null);
        item(home, 3, PlazaAdapter.class).findViewById(R.id.iv_item_action).performClick(); // the game's planet
        GameMainActivity game = (GameMainActivity) next(home, GameMainActivity.class).get();
        await(() -> game.items.size() > 0);
        return game;
    }

    @Test
    public void playALevelFromThePlaza() throws Exception {
        GameMainActivity game = openGame(7001);
        assertEquals(3, game.items.size());
        assertEquals("20/20", text(game, R.id.mMainPowerLabel));
        // the first talk with Owl Olly, then his levels
        item(game, 0).findViewById(R.id.area_click).performClick();
        FragmentActivity talk = next(game, SeldatraFragmentActivity.class).get();
        assertTrue(fragment(talk) instanceof NpcDialogueFragment);
        AppHost.tap(talk, "mNpcDialogueContentLabel");
        AppHost.tap(talk, "mNpcDialogueContentLabel");
        FragmentActivity levels = next(talk, SeldatraFragmentActivity.class).get();
        await(() -> item(levels, 0) != null);
        item(levels, 0).performClick();
        Activity play = next(levels, GamePlayActivity.class).get();
        answer(play, 0, 1, 0); // right, wrong, right (the first option is the right one in these questions)
        Activity result = next(play, GameChallengeResultActivity.class).get();
        assertEquals("Level passed with 2 stars!", text(result, R.id.mChallengeResultMsgLabel));
        assertEquals("2题", text(result, R.id.mChallengeResultSuccessNumLabel));
        assertEquals("1题", text(result, R.id.mChallengeResultFailNumLabel));
        assertEquals(View.VISIBLE, result.findViewById(R.id.mChallengeResultWinLayout).getVisibility());
        // the rank board: the child's 2 stars among the others'
        game.findViewById(R.id.area_click_2).performClick();
        Activity rank = next(game, GameScoreRankTabActivity.class).get();
        await(() -> "2".equals(text(rank, R.id.mRankMineScoreLabel)));
        assertEquals("Lily", text(rank, R.id.mRankMineNameLabel));
        assertEquals("3", text(rank, R.id.mRankMineNoLabel));
    }

    /** Too few right answers fail the level: the failed look with "try again", and its energy is spent. */
    @Test
    public void tooFewRightAnswersFailTheLevel() throws Exception {
        GameMainActivity game = openGame(7103);
        ActivityController<? extends FragmentActivity> levels = levels(game);
        item(levels.get(), 0).performClick();
        Activity play = next(levels.get(), GamePlayActivity.class).get();
        answer(play, 1, 1, 0);
        Activity result = next(play, GameChallengeResultActivity.class).get();
        assertEquals("Only 1 right, try again!", text(result, R.id.mChallengeResultMsgLabel));
        assertEquals(View.VISIBLE, result.findViewById(R.id.mChallengeResultRetryLayout).getVisibility());
        assertEquals(View.INVISIBLE, result.findViewById(R.id.mChallengeResultWinLayout).getVisibility());
        assertEquals(15, SessionManager.getInstance().configStore.start);
        // back on the level list: the next level is still locked, and a tap on it is refused
        levels.pause().resume();
        await(() -> item(levels.get(), 1) != null);
        item(levels.get(), 1).performClick();
        AppHost.idle();
        assertEquals(home.getString(R.string.adventure_check_point_not_lock), dialogTitle(levels.get()));
        assertNull(shadowOf(levels.get()).getNextStartedActivity());
    }

    /** Each challenge costs energy; without enough left a level isn't started. The first talk with an NPC happens once. */
    @Test
    public void challengesStopWhenTheEnergyIsSpent() throws Exception {
        GameMainActivity game = openGame(7102);
        levels(game).get().finish();
        ActivityController<? extends FragmentActivity> levels = levels(game);
        assertTrue("second visit goes straight to the levels", fragment(levels.get()) instanceof CheckPointListFragment);
        for (int i = 0; i < 4; i++) { // 20 energy, 5 a challenge
            levels.pause().resume();
            await(() -> item(levels.get(), 0) != null);
            item(levels.get(), 0).performClick();
            await(() -> shadowOf(levels.get()).peekNextStartedActivity() != null);
            assertEquals(GamePlayActivity.class.getName(), shadowOf(levels.get()).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(0, SessionManager.getInstance().configStore.start);
        levels.pause().resume();
        AppHost.idle();
        item(levels.get(), 0).performClick();
        AppHost.idle();
        assertEquals(home.getString(R.string.power_not_enough), dialogTitle(levels.get()));
        assertNull(shadowOf(levels.get()).getNextStartedActivity());
    }

    /** A locked NPC opens for its shells (refused without them) or for a VIP member; the first talk follows. */
    @Test
    public void lockedNpcsOpenWithShellsOrVip() throws Exception {
        AppHost.post("/__test/vip", "{\"member_id\":7002,\"days\":30}");
        GameMainActivity game = openGame(7002); // a VIP member (this test made it one) without shells
        assertEquals(0, game.items.get(1).unlock);
        item(game, 1).findViewById(R.id.area_click).performClick(); // Captain Crab: 30 shells
        confirm(game, "消耗30贝壳");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("not enough shells: 30 needed, 0 held", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());
        item(game, 2).findViewById(R.id.area_click).performClick(); // Star Fox: for VIP members
        confirm(game, null);
        FragmentActivity talk = next(game, SeldatraFragmentActivity.class).get();
        assertTrue(fragment(talk) instanceof NpcDialogueFragment);
        await(() -> game.items.get(2).unlock == 1);
    }

    /** Taps the confirm button of the prompt shown (checking its title unless null). */
    private static void confirm(FragmentActivity a, String title) {
        AppHost.idle();
        PromptDialog prompt = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            prompt = f instanceof PromptDialog ? (PromptDialog) f : prompt;
        }
        assertNotNull(prompt);
        if (title != null) {
            assertEquals(title, prompt.getArguments().getString("title"));
        }
        prompt.getView().findViewById(R.id.mConfirmLabel).performClick();
        AppHost.idle();
    }

    /** Taps the first NPC; the first time its talk is tapped through. The level list's screen. */
    private ActivityController<? extends FragmentActivity> levels(GameMainActivity game) {
        item(game, 0).findViewById(R.id.area_click).performClick();
        ActivityController<? extends FragmentActivity> c = next(game, SeldatraFragmentActivity.class);
        FragmentActivity talk = c.get();
        if (!(fragment(talk) instanceof NpcDialogueFragment)) {
            await(() -> item(talk, 0) != null);
            return c;
        }
        while (shadowOf(talk).peekNextStartedActivity() == null) {
            AppHost.tap(talk, "mNpcDialogueContentLabel");
        }
        ActivityController<? extends FragmentActivity> list = next(talk, SeldatraFragmentActivity.class);
        await(() -> item(list.get(), 0) != null);
        return list;
    }

    /** Answers the questions in turn with the option at each position. */
    private static void answer(Activity play, int... options) {
        for (int option : options) {
            String number = text(play, R.id.mPlayNumberLabel);
            await(() -> item(play, option) != null);
            item(play, option).performClick();
            await(() -> !number.equals(text(play, R.id.mPlayNumberLabel)) || shadowOf(play).peekNextStartedActivity() != null);
        }
    }

    private static String dialogTitle(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConfirmDialogFragment) {
                return f.getArguments().getString("title");
            }
        }
        return null;
    }

    /** The screen's fragment, once it is added. */
    static Fragment fragment(FragmentActivity a) {
        await(() -> a.getSupportFragmentManager().findFragmentById(android.R.id.content) != null);
        return a.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    /** The row at that position of the screen's list, or null while it isn't laid out. */
    static View item(Activity a, int position) {
        return item(a, position, RecyclerView.Adapter.class);
    }

    static View item(Activity a, int position, Class<?> adapter) {
        RecyclerView list = find(a.getWindow().getDecorView(), adapter);
        RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static RecyclerView find(View v, Class<?> adapter) {
        if (v instanceof RecyclerView && v.isShown() && adapter.isInstance(((RecyclerView) v).getAdapter())) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((ViewGroup) v).getChildAt(i), adapter);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
