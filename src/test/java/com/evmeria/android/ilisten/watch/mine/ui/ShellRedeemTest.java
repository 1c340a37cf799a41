package com.evmeria.android.ilisten.watch.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.widget.keyboard.SoftKeyboardView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shells: a redeem code from the mine page adds shells, which the mine page shows and its shell log lists. */
@RunWith(RobolectricTestRunner.class)
public class ShellRedeemTest {

    @After
    public void signOut() throws Exception {
        AppHost.signOut();
    }

    /** Types a code on the redeem screen's keyboard: each key is swiped into view in its row and tapped. */
    private static void type(Activity screen, String code) {
        SoftKeyboardView keyboard = (SoftKeyboardView) AppHost.find(screen, "mSoftKeyboardView");
        for (char c : code.toCharArray()) {
            RecyclerView row = ((com.evmeria.android.ilisten.watch.widget.pull.PullRecyclerView) keyboard.findViewById(
                    Character.isDigit(c) ? R.id.mNumberRecyclerView : R.id.mRecyclerView)).getRecyclerView();
            SoftKeyboardView.KeyAdapter keys = (SoftKeyboardView.KeyAdapter) row.getAdapter();
            int at = keys.items.indexOf(String.valueOf(c));
            row.scrollToPosition(at);
            AppHost.idle();
            row.findViewHolderForAdapterPosition(at).itemView.performClick();
        }
        AppHost.idle();
    }

    @Test
    public void redeemCodeAddsShellsShownOnTheMinePageAndInTheShellLog() throws Exception {
        Activity home = AppHost.firstStart();
        AppHost.signIn(7312);
        ViewPager2 pager = (ViewPager2) AppHost.find(home, "viewPager");
        pager.setCurrentItem(2, false); // a swipe to the mine page
        AppHost.await(() -> AppHost.text(home.getWindow().getDecorView(), "兑换码") != null);
        TextView balance = (TextView) AppHost.find(home, "mMineBkLabel");
        assertEquals("0", balance.getText().toString());

        View label = AppHost.text(home.getWindow().getDecorView(), "兑换码");
        while (!(label.getParent() instanceof RecyclerView)) {
            label = (View) label.getParent();
        }
        label.performClick(); // the menu's row
        RedeemActivity redeem = AppHost.next(home, RedeemActivity.class).get();
        type(redeem, "GIFT2024"); // data/catalogue.json redeem_codes: 50 shells
        assertEquals("GIFT2024", redeem.getCode());
        AppHost.tap(redeem, "mRedeemCommitBtn");
        AppHost.await(() -> redeem.getCode().isEmpty()); // a redeemed code is cleared, the result shows
        redeem.onBackPressed();

        // Back on the mine page (it resumes), the balance is the backend's.
        pager.setCurrentItem(1, false);
        AppHost.idle();
        pager.setCurrentItem(2, false);
        AppHost.await(() -> "50".contentEquals(balance.getText()));

        AppHost.tap(home, "mMineBkLabel");
        MineBkLogActivity log = AppHost.next(home, MineBkLogActivity.class).get();
        AppHost.await(() -> AppHost.text(log.getWindow().getDecorView(), "Redeem code GIFT2024") != null);
        View row = AppHost.text(log.getWindow().getDecorView(), "Redeem code GIFT2024");
        assertNotNull(row);
        assertEquals("+50贝壳", ((TextView) AppHost.find(log, "mBkLogItemNumLabel")).getText().toString());
        assertEquals("50", ((TextView) AppHost.find(log, "mInteractResultBkNumLabel")).getText().toString());
    }
}
