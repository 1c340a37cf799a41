/*
 * Drives a signed-in child through the plaza's daily tasks. The third planet opens the task list.
 * Tapping the first task's button finishes that task and inserts a prize row at the top of the
 * list. That row opens the prize screen, where collecting closes the screen and shows a toast with
 * the total.
 */
package com.evmeria.android.ilisten.watch.plaza.ui;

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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A signed-in child opens the plaza's daily task planet, does a task and collects its prize. */
@RunWith(RobolectricTestRunner.class)
public class DailyTaskTest {

    /**
     * Signs out the member 7301 signed in by the test.
     */
    @After
    public void signOut() throws Exception {
        AppHost.signOut();
    }

    @Test
    public void doingATaskWinsAPrizeToCollect() throws Exception {
        Activity home = AppHost.firstStart();
        AppHost.signInByQr(home, 7301);
        // The news bubble marks the signed-in plaza as loaded before the planet list is read.
        await(() -> AppHost.shown(home, "cl_news")); // the plaza's centre news bubble
        RecyclerView planets = (RecyclerView) AppHost.find(home, "mRecyclerView");
        // Position 2 is the third planet, and its view holder exists only once the list has bound
        // it.
        await(() -> planets.findViewHolderForAdapterPosition(2) != null);
        planets.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_item_action).performClick(); // the daily task planet
        DailyTaskListActivity tasks = next(home, DailyTaskListActivity.class).get();
        RecyclerView list = (RecyclerView) AppHost.find(tasks, "mRecyclerView");
        // data/task.json: three tasks to do, then the end of the list
        await(() -> "Listen to a story".equals(text(list, 0, R.id.tv_content)));
        assertEquals("Visit the pet star", text(list, 1, R.id.tv_content));
        assertEquals("+5", text(list, 0, R.id.tv_shell_num));
        assertEquals(tasks.getString(R.string.daily_task_unfinished), text(list, 0, R.id.iv_btn_action));

        // opening the first task does it: it shows finished, and a row of one prize to collect heads the list
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_btn_action).performClick();
        // The prize row now sits at position 0, which pushes "Listen to a story" from row 0 to row
        // 1, so the finished label is read at position 1.
        await(() -> list.findViewHolderForAdapterPosition(1) != null
                && tasks.getString(R.string.daily_task_finished).equals(text(list, 1, R.id.iv_btn_action)));
        // One finished task gives one unclaimed prize, so the row reads the unclaimed label
        // followed by X1.
        assertEquals(tasks.getString(R.string.daily_task_unclaimed) + "X1", text(list, 0, R.id.tv_task_num));

        // Row 0 is now the prize row, and its button opens the prize screen.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_btn_action).performClick();
        DailyTaskPrizeListActivity prizes = next(tasks, DailyTaskPrizeListActivity.class).get();
        // The prize screen's title joins the same unclaimed label with a lowercase x1.
        await(() -> (prizes.getString(R.string.daily_task_unclaimed) + "x1").equals(((TextView) AppHost.find(prizes, "taskTitle")).getText().toString()));
        AppHost.tap(prizes, "iv_btn_action");
        await(prizes::isFinishing);
        // The 5 shells match the "+5" shown on the finished task.
        assertEquals("collected 1 prizes: 5 shells", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns null when the row is not bound yet or has no such view, so await conditions stay
     * false instead of throwing.
     */
    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        View v = h == null ? null : h.itemView.findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }
}
