/*
 * Supplies the two pages of the pocket screen to ViewPager2. Position 0 is the liked-stories list,
 * and any other position is the purchased list.
 */
package app.mine;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.evmeria.android.ilisten.watch.mine.ui.PocketActivity;

public final class PocketPagerAdapter extends FragmentStateAdapter {

    @Override
    public final int getItemCount() {
        return 2;
    }

    public PocketPagerAdapter(PocketActivity activity) {
        super(activity);
    }

    @Override
    public final Fragment createFragment(int position) {
        if (position == 0) {
            return new PocketLikedListFragment();
        } else {
            return new PurchasedListFragment();
        }
    }
}
