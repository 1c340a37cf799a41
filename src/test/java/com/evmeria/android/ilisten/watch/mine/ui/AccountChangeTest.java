package com.evmeria.android.ilisten.watch.mine.ui;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.R;

import app.task2.UserSession;
import mine.redeem.AccountChangeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Switching accounts: the mine page's account change, confirmed, unbinds this device on the backend and signs the child out. */
@RunWith(RobolectricTestRunner.class)
public class AccountChangeTest {

    @After
    public void signOut() throws Exception {
        AppHost.signOut();
    }

    @Test
    public void confirmedAccountChangeUnbindsTheDeviceAndSignsOut() throws Exception {
        Activity home = AppHost.firstStart();
        AppHost.signIn(7001);
        ((ViewPager2) AppHost.find(home, "viewPager")).setCurrentItem(2, false); // a swipe to the mine page
        AppHost.await(() -> AppHost.shown(home, "mMineAccountChangeLabel"));
        AppHost.tap(home, "mMineAccountChangeLabel");

        AccountChangeDialog dialog = null;
        for (Fragment shown : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (shown instanceof AccountChangeDialog) {
                dialog = (AccountChangeDialog) shown;
            }
        }
        dialog.requireView().findViewById(R.id.mConfirmLabel).performClick();
        AppHost.await(() -> !UserSession.isLoggedIn()); // only a unbind the backend accepted signs out
        AppHost.await(() -> !AppHost.shown(home, "mMineAccountChangeLabel")); // the mine page signed out
        assertFalse(dialog.isAdded());
    }
}
