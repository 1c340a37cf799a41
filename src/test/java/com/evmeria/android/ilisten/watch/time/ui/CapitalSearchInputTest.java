/*
 * Tests the time machine's letter input screen. openInput builds the search start screen for type
 * 2, taps its search area, and builds the input screen from the intent that tap recorded. type
 * finds a keyboard key by its shown letter and clicks it, and signIn sets a member in the user
 * session. The tests check the editor text, the delete icon, and what the search button starts or
 * shows, both signed in and signed out.
 */
package com.evmeria.android.ilisten.watch.time.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.task2.UserSession;
import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import user.UserInfo;

/** Letter search: the soft keyboard's letters build the keyword that the search button submits. */
@RunWith(RobolectricTestRunner.class)
public class CapitalSearchInputTest {

    @After
    public void signOut() throws Exception {
        AppHost.signOut();
    }

    /** The input screen as the time machine's search start opens it for a type. */
    private static TimSearchCapitalInputActivity openInput() throws Exception {
        Activity home = AppHost.launch();
        TimeSearchStartActivity start = Robolectric.buildActivity(TimeSearchStartActivity.class,
                new Intent(home, TimeSearchStartActivity.class).putExtra("id", 2)).setup().get();
        AppHost.idle();
        AppHost.tap(start, "searchCL");
        // Robolectric only records an activity that another one starts, so the input screen is
        // built here from that recorded intent.
        TimSearchCapitalInputActivity input = Robolectric.buildActivity(TimSearchCapitalInputActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        AppHost.idle();
        return input;
    }

    /** Taps the keyboard key that shows this label. */
    static void type(Activity screen, String label) {
        key(screen.getWindow().getDecorView(), label).performClick();
    }

    /**
     * Depth-first walk of the view tree: for the first mKeyItemLabel view whose text equals the
     * label, returns its parent, which type clicks; returns null when no key shows that label.
     */
    private static View key(View view, String label) {
        if (view.getId() == R.id.mKeyItemLabel && label.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        // The instanceof check sits in the loop condition, so a leaf view runs no iterations and
        // falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = key(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void signIn() {
        // A UserInfo with only member_id set is enough for these tests to count as signed in.
        UserInfo member = new UserInfo();
        member.member_id = 5;
        UserSession.INSTANCE.updateMember(member);
    }

    /** Keys append letters, the delete icon removes the last, the search button opens the results for the word. */
    @Test
    public void typedLettersAreSubmittedAsTheKeyword() throws Exception {
        signIn();
        TimSearchCapitalInputActivity input = openInput();
        type(input, "C");
        type(input, "A");
        type(input, "B");
        TextView editor = (TextView) AppHost.find(input, "mEditorViewLabel");
        assertEquals("CAB", editor.getText().toString());
        // Delete drops only the last letter: "CAB" becomes "CA", which the search button then
        // submits.
        AppHost.tap(input, "mEditorViewDelImg");
        assertEquals("CA", editor.getText().toString());
        AppHost.tap(input, "timSearchBtn");
        Intent results = shadowOf(input).getNextStartedActivity();
        assertEquals(TimeSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("CA", results.getStringExtra("keyword"));
        assertEquals(2, results.getIntExtra("objType", -1));
        // After submitting, the input screen finishes itself instead of staying behind the
        // results.
        assertTrue(input.isFinishing());
    }

    /** Signed out the button does nothing; an empty word asks for letters. */
    @Test
    public void emptyOrSignedOutSearchSubmitsNothing() throws Exception {
        // signIn has not run yet, so this tap with "A" typed starts nothing.
        TimSearchCapitalInputActivity input = openInput();
        type(input, "A");
        AppHost.tap(input, "timSearchBtn");
        assertNull(shadowOf(input).getNextStartedActivity());

        signIn();
        // Once signed in, deleting the one letter leaves the word empty, so the button shows the
        // toast and starts no results screen.
        AppHost.tap(input, "mEditorViewDelImg");
        AppHost.tap(input, "timSearchBtn");
        assertNull(shadowOf(input).getNextStartedActivity());
        assertTrue(ShadowToast.showedToast("请输入首字母"));
    }
}
