package app.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.story.ui.StoryListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home's story page, after the first start, lists the home modules the backend serves. */
@RunWith(RobolectricTestRunner.class)
public class HomeStoryTest {

    @Test
    public void storyPageListsTheBackendsHomeModules() throws Exception {
        Activity activity = AppHost.firstStart();
        // The page is looked up anew each time, as the pager may rebuild it.
        AppHost.await(() -> AppHost.text(AppHost.find(activity, "story_cate_content"), "The Brave Little Kite") != null);
        View page = AppHost.find(activity, "story_cate_content");
        // The home loads for the stored age (10 until the birthday is stored) or for the chosen one,
        // whichever comes first; the stories looked for suit both.
        // catalogue.json's home: module "For you" with its story, module "Categories" with "Bedtime".
        assertTrue(AppHost.text(page, "For you") != null);
        assertTrue(AppHost.text(page, "The Brave Little Kite") != null);
        AppHost.await(() -> AppHost.onPage(activity, "Categories") != null);
        AppHost.await(() -> AppHost.onPage(activity, "Bedtime") != null);
    }

    /** A category tile of the story page opens the category's stories (catalogue.json: "Bedtime" holds the little star's story). */
    @Test
    public void categoryTileListsItsStories() throws Exception {
        Activity home = AppHost.firstStart();
        AppHost.await(() -> AppHost.onPage(home, "Bedtime") != null);
        RecyclerView page = (RecyclerView) AppHost.find(home, "story_cate_content");
        AppHost.clickable(page.findContainingItemView(AppHost.text(page, "Bedtime"))).performClick();
        StoryListActivity list = AppHost.next(home, StoryListActivity.class).get();
        AppHost.await(() -> AppHost.text(AppHost.find(list, "rcvStoryList"), "The Little Star Who Could Not Sleep") != null);
    }

    /** The "For you" module's more link (更多) lists its stories ten at a time; a pull down loads the rest (catalogue.json: 14). */
    @Test
    public void forYouMoreLoadsTheRestOnAPull() throws Exception {
        Activity home = AppHost.firstStart();
        AppHost.await(() -> AppHost.text(AppHost.find(home, "story_cate_content"), "更多") != null);
        AppHost.clickable(AppHost.text(AppHost.find(home, "story_cate_content"), "更多")).performClick();
        StoryListActivity list = AppHost.next(home, StoryListActivity.class).get();
        AppHost.await(() -> list.mAdapter.getItemCount() == 10);
        list.getBinding().refreshLayout.autoRefresh();
        AppHost.await(() -> list.mAdapter.getItemCount() == 14);
    }
}
