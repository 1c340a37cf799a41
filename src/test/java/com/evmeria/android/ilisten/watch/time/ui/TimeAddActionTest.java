/*
 * Tests the recording screen for object s101 of type 4. It waits for the questions to load, then
 * taps options by their shown text and checks after each tap whether the send button is enabled.
 * At the end it reads the chosen option ids from the view model. tap clicks an option and idles;
 * option and find search the window's views depth-first for the first TextView with exactly that
 * text.
 */
package com.evmeria.android.ilisten.watch.time.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Recording an object: what the answers must be before the plan can be sent. */
@RunWith(RobolectricTestRunner.class)
public class TimeAddActionTest {

    @After
    public void endProcess() throws Exception {
        AppHost.endProcess();
    }

    /** Send stays off until every question has an answer; a single-choice question keeps only the last option tapped. */
    @Test
    public void sendNeedsEveryQuestionAnsweredAndSingleChoiceKeepsOne() throws Exception {
        Activity home = AppHost.firstStart();
        Activity add = Robolectric.buildActivity(TimeAddActionActivity.class,
                new Intent(home, TimeAddActionActivity.class).putExtra("objId", "s101").putExtra("objType", 4)).setup().get();
        // The questions load asynchronously, so the test waits until an option shows before it
        // reads the send button's state.
        AppHost.await(() -> option(add, "一般") != null);
        View send = AppHost.find(add, "btnAciton");
        assertFalse(send.isEnabled());

        tap(add, "爸爸");
        tap(add, "妈妈"); // multiple choice: both stay chosen
        assertFalse(send.isEnabled()); // "喜欢这里吗？" has no answer yet
        tap(add, "喜欢");
        assertTrue(send.isEnabled());
        tap(add, "一般"); // single choice: replaces 喜欢
        assertTrue(send.isEnabled());
        TimeAddActionActivity screen = (TimeAddActionActivity) add;
        // The ids follow question order, then option order, not tap order: 爸爸 and 妈妈 give dad and
        // mom, and 一般, which replaced 喜欢, gives no.
        assertEquals("[dad, mom, no]", chosen(screen).toString());

        tap(add, "一般"); // untapped: the question is unanswered again
        assertFalse(send.isEnabled());
    }

    private static java.util.List<String> chosen(TimeAddActionActivity screen) {
        java.util.List<String> keys = new java.util.ArrayList<>();
        for (app.vo.QuestionVO q : screen.getViewModel().getQuestions()) {
            for (app.vo.OptionVO o : q.options) {
                // Boolean.TRUE.equals counts a null checked value as not chosen.
                if (Boolean.TRUE.equals(o.checked)) {
                    keys.add(o.optionId);
                }
            }
        }
        return keys;
    }

    private static void tap(Activity screen, String label) {
        option(screen, label).performClick();
        // Idling runs the queued main-thread work, so the send button's enabled state is updated
        // before the next assertion.
        AppHost.idle();
    }

    private static View option(Activity screen, String label) {
        return find(screen.getWindow().getDecorView(), label);
    }

    private static View find(View view, String text) {
        // Only an exact text match counts; if a label shows twice, the first view in depth-first
        // order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
