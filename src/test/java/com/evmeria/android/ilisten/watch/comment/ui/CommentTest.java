package com.evmeria.android.ilisten.watch.comment.ui;

import static com.evmeria.android.ilisten.watch.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A signed-in child rates the playing story on its comment screen; the rating shows as theirs and in everyone's list. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @After
    public void signOut() throws Exception {
        AppHost.signOut();
    }

    @Test
    public void ratingPostedShowsAsOwnAndInTheList() throws Exception {
        Activity home = AppHost.firstStart();
        AppHost.signIn(7002);
        // as the playing screen's comment button opens it for the playing story
        CommentInfoActivity info = Robolectric.buildActivity(CommentInfoActivity.class,
                new Intent(home, CommentInfoActivity.class).putExtra("storyId", "1001")).setup().get();
        await(() -> info.getBinding().submitBtn.isShown()); // no rating of this child yet
        AppHost.tap(info, "submitBtn");
        Intent submitIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        CommentSubmitActivity submit = Robolectric.buildActivity(CommentSubmitActivity.class, submitIntent).setup().get();
        AppHost.tap(submit, "ivStar4");
        AppHost.tap(submit, "submitBtn");
        await(submit::isFinishing);
        assertEquals(200, shadowOf(submit).getResultCode());
        shadowOf(info).receiveResult(submitIntent, 200, null);

        // four stars (score 8) are this child's rating now, and all the ratings are four stars
        await(() -> info.getBinding().myCommentLayout.isShown());
        assertTrue(info.getBinding().star4.isSelected());
        assertTrue(!info.getBinding().star5.isSelected());
        assertEquals(100, info.getBinding().progress4.getProgress());

        AppHost.tap(info, "allCommentBtn");
        CommentAllUserListActivity all = Robolectric.buildActivity(CommentAllUserListActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        RecyclerView list = all.getBinding().recyclerView;
        await(() -> list.getAdapter().getItemCount() > 0);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("ID：7002", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvUserId)).getText().toString());
    }
}
