package common;

import android.view.View;

import com.evmeria.android.ilisten.watch.widget.pull.GalleryLayoutManager;

/**
 * Item transformer of the story gallery (StoryListActivity): the middle item at full size, its
 * neighbours shrinking to 80% as they move one item width away.
 */
public final class ListItemHelper implements GalleryLayoutManager.ItemScrollListener {
    private static final float MIN_SCALE = 0.8f;

    @Override
    public void scaleItemOnScroll(GalleryLayoutManager galleryLayoutManager, View view, float fraction) {
        float scale = 1.0f - (1.0f - MIN_SCALE) * Math.abs(fraction);
        view.setPivotX(view.getWidth() / 2.0f);
        view.setPivotY(view.getHeight() / 2.0f);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
