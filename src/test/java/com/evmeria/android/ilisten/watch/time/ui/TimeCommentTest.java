package com.evmeria.android.ilisten.watch.time.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.router.Router;
import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.comment.ui.CommentSubmitActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The time machine's comments: a signed-in child rates an object from its details and sees the rating listed and counted. */
@RunWith(RobolectricTestRunner.class)
public class TimeCommentTest {

    @After
    public void signOut() throws Exception {
        AppHost.signOut();
    }

    @Test
    public void childRatesAnObjectAndSeesTheRatingListedAndCounted() throws Exception {
        Activity home = AppHost.firstStart();
        AppHost.signIn(7002);
        Router.fromUrl("ilisten:///experience/resource/info?id=s102&type=4").open(home);
        Activity details = AppHost.next(home, TimeDetailsActivity.class).get();
        TextView count = (TextView) AppHost.find(details, "tvCommentCount");
        AppHost.await(() -> "评论(暂无评论)".contentEquals(count.getText()));
        // The details show the object's intro (data/time.json), and no score while nobody rated it.
        AppHost.await(() -> "万里长城".contentEquals(((TextView) AppHost.find(details, "tvProjectInfo")).getText().toString().trim()));
        assertEquals("暂无评分", ((TextView) AppHost.find(details, "tvScore")).getText().toString());

        // The comment area opens the object's comments: none yet; "评论" there opens the stars.
        AppHost.tap(details, "clComment");
        Activity comments = AppHost.next(details, TimeObjExperienceListActivity.class).get();
        RecyclerView list = (RecyclerView) AppHost.find(comments, "rvExperienceList");
        AppHost.await(() -> list.getAdapter().getItemCount() == 0 && AppHost.shown(comments, "tvAdd"));
        AppHost.tap(comments, "tvAdd");
        ActivityController<CommentSubmitActivity> submitScreen = AppHost.next(comments, CommentSubmitActivity.class);
        CommentSubmitActivity submit = submitScreen.get();
        AppHost.tap(submit, "ivStar4");
        AppHost.tap(submit, "submitBtn");
        AppHost.await(submit::isFinishing);
        assertEquals(200, shadowOf(submit).getResultCode());
        shadowOf(comments).receiveResult(submitScreen.getIntent(), 200, null);

        // The list reloads with the child's row of four stars, and its button offers to change it.
        AppHost.await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("ID：7002", ((TextView) row.findViewById(R.id.tvUserId)).getText().toString());
        assertTrue(row.findViewById(R.id.ivStar4).isSelected());
        assertFalse(row.findViewById(R.id.ivStar5).isSelected());
        AppHost.await(() -> "修改".contentEquals(((TextView) AppHost.find(comments, "tvAdd")).getText()));

        // The details, told of the change, count the comment.
        AppHost.await(() -> "评论(1条)".contentEquals(count.getText()));
        // The bottom line offers the intro in full, which its tap shows.
        TextView bottom = (TextView) AppHost.find(details, "mBottom");
        assertEquals("展开简介", bottom.getText().toString());
        bottom.performClick();
        assertEquals(Integer.MAX_VALUE, ((TextView) AppHost.find(details, "tvProjectInfo")).getMaxLines());

        // Opened again, the details score the object by its ratings: four stars, 8.0.
        Router.fromUrl("ilisten:///experience/resource/info?id=s102&type=4").open(home);
        Activity again = AppHost.next(home, TimeDetailsActivity.class).get();
        AppHost.await(() -> "8.0分".contentEquals(((TextView) AppHost.find(again, "tvScore")).getText()));
        assertTrue(AppHost.shown(again, "llScore"));
        assertTrue(AppHost.find(again, "ivStar4").isSelected());
        assertFalse(AppHost.find(again, "ivStar5").isSelected());
    }
}
