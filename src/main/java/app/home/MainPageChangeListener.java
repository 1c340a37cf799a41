/*
 * Keeps MainActivity's three top icons in step with the ViewPager2 page and sets the activity's
 * backNavigable flag. Only onPageSelected does any work; the scroll callbacks are empty.
 */
package app.home;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import com.evmeria.android.ilisten.watch.story.ui.MainActivity;

import app.core2.AppHelper;
import app.nav.ResourceIds;

public final class MainPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final MainActivity activity;

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * All three icons are cleared first so exactly one ends up selected. Page 0 selects plaza,
     * refreshes and allows back navigation. Page 1 selects home and refreshes. Any other position,
     * e.g. 2, selects mine without a refresh. Only page 0 sets backNavigable to true.
     */
    @Override
    public final void onPageSelected(int position) {
        ((AppCompatImageView) this.activity.findCachedView(ResourceIds.iv_top_plaza)).setSelected(false);
        ((AppCompatImageView) this.activity.findCachedView(ResourceIds.iv_top_home)).setSelected(false);
        ((AppCompatImageView) this.activity.findCachedView(ResourceIds.iv_top_mine)).setSelected(false);
        if (position != 0) {
            if (position != 1) {
                ((AppCompatImageView) this.activity.findCachedView(ResourceIds.iv_top_mine)).setSelected(true);
                this.activity.backNavigable = false;
            } else {
                AppHelper.refresh();
                ((AppCompatImageView) this.activity.findCachedView(ResourceIds.iv_top_home)).setSelected(true);
                this.activity.backNavigable = false;
            }
        } else {
            AppHelper.refresh();
            ((AppCompatImageView) this.activity.findCachedView(ResourceIds.iv_top_plaza)).setSelected(true);
            this.activity.backNavigable = true;
        }
        int currentItem = ((ViewPager2) this.activity.findCachedView(ResourceIds.viewPager)).getCurrentItem();
    }

    public MainPageChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
