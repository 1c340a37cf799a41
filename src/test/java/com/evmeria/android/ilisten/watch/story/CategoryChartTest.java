package com.evmeria.android.ilisten.watch.story;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmeria.android.ilisten.watch.AppHost;
import com.evmeria.android.ilisten.watch.story.ui.CategoryListActivity;
import com.evmeria.android.ilisten.watch.story.ui.HotAudioRankingListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home's categories and charts beyond its tiles: the category list and a chart's stories. */
@RunWith(RobolectricTestRunner.class)
public class CategoryChartTest {

    @After
    public void endProcess() throws Exception {
        AppHost.endProcess();
    }

    /** Categories' more: the category tree's sections (catalogue.json) as headers with their categories as tiles. */
    @Test
    public void categoriesMoreListsSectionsWithTheirTiles() throws Exception {
        Activity home = AppHost.firstStart();
        pageRow(home, "Categories").findViewById(id(home, "item_module_more")).performClick();
        CategoryListActivity list = AppHost.next(home, CategoryListActivity.class).get();
        View root = list.getWindow().getDecorView();
        AppHost.await(() -> AppHost.text(root, "Stories") != null && AppHost.text(root, "Adventure") != null);
    }

    /** A chart tile of the home opens that chart's stories, most played first. */
    @Test
    public void chartTileListsItsStories() throws Exception {
        Activity home = AppHost.firstStart();
        AppHost.clickable(pageRow(home, "Most played")).performClick();
        HotAudioRankingListActivity chart = AppHost.next(home, HotAudioRankingListActivity.class).get();
        AppHost.await(() -> AppHost.text(chart.getWindow().getDecorView(), "Why the Sea Is Salty") != null);
    }

    /** The row of the home's story page that shows that name (a module's title or a tile), once it shows. */
    private static View pageRow(Activity home, String name) {
        AppHost.await(() -> AppHost.onPage(home, name) != null);
        return ((RecyclerView) AppHost.find(home, "story_cate_content")).findContainingItemView(AppHost.text(AppHost.find(home, "story_cate_content"), name));
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
