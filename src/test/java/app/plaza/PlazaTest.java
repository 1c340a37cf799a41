package app.plaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.plaza.adapter.PlazaAdapter;
import app.plaza.model.ItemGroup;
import app.plaza.model.MessageItem;
import com.evmeria.android.ilisten.watch.AppHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plaza (first page of the home) shows the backend's planets, colours and friends' notices. */
@RunWith(RobolectricTestRunner.class)
public class PlazaTest {

    @Test
    public void plazaShowsPlanetsAndFriendsNotices() throws Exception {
        Activity home = AppHost.firstStart();
        // the home opens on its story page; swiping right brings the plaza
        ((ViewPager2) AppHost.find(home, "viewPager")).setCurrentItem(0, false);
        PlazaFragment plaza = plaza(home);
        AppHost.await(() -> AppHost.find(home, "mRecyclerView") != null && ((RecyclerView) AppHost.find(home, "mRecyclerView")).getAdapter().getItemCount() > 0
                && plaza.getPlazaViewModel().getFriendsData().getValue() != null);
        RecyclerView planets = (RecyclerView) AppHost.find(home, "mRecyclerView");
        // data/plaza.json: six planets in order, each opening its route
        List<String> keys = new ArrayList<>();
        for (Object e : ((PlazaAdapter) planets.getAdapter()).getCurrentList()) {
            keys.add(((ItemGroup.Entry) e).key);
        }
        assertEquals(List.of("watch_pet_star", "friend", "daily_task", "daidigo", "time_machine", "ranking"), keys);
        assertEquals("ilisten:///friend", ((ItemGroup.Entry) ((PlazaAdapter) planets.getAdapter()).getCurrentList().get(1)).hint);
        assertEquals(0xFF2C2966, ((ColorDrawable) AppHost.find(home, "root_Scrollview").getBackground()).getColor());
        // the notices that float on the radar: public ones, newest first, with their sender's avatar
        MessageItem first = plaza.getPlazaViewModel().getFriendsData().getValue().get(0);
        assertEquals("Leo sent a danmaku: what a kite!", first.content);
        assertTrue(first.userInfo.avatar.endsWith("/avatar/5.png"));
    }

    private static PlazaFragment plaza(Activity home) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof PlazaFragment) {
                return (PlazaFragment) f;
            }
        }
        return null;
    }
}
