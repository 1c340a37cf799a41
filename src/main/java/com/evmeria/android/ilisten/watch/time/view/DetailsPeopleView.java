/*
 * Shows up to three round cover images for a list of tracks. The constructor inflates a fixed
 * layout and looks up its three cover views, keeping them both in a binding and in the covers
 * array; if any of them is absent, construction fails with NullPointerException. The static
 * loadCovers pairs the n-th track with the n-th view of the array it is given and asks the shared
 * ImageLoader to fill that view. Nothing here clears or hides a view, so views without a matching
 * track keep their earlier image and visibility.
 */
package com.evmeria.android.ilisten.watch.time.view;

import androidx.viewbinding.ViewBindings;
import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import collections.ArrayOpsKt;

import com.evmeria.android.ilisten.watch.R;
import com.google.android.material.imageview.ShapeableImageView;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

import java.util.Iterator;
import java.util.List;

import app.ui.binding.DetailsPeopleBinding;

import audio.cache.TrackKey;

public final class DetailsPeopleView extends ConstraintLayout {
    public final ShapeableImageView[] covers;

    public final DetailsPeopleBinding binding;

    public final DetailsPeopleBinding getBinding() {
        return binding;
    }

    public DetailsPeopleView(Context context) {
        // Mask 6 has bit 2 set, so attrs is dropped, and the four-argument constructor then passes
        // defStyleAttr 0.
        this(context, null, 6, 0);
    }

    public DetailsPeopleView(Context context, AttributeSet attrs) {
        // Mask 4 leaves bit 2 clear, so attrs is kept.
        this(context, attrs, 4, 0);
    }

    public DetailsPeopleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated without attaching and added right after, so its root becomes the
        // only child of this view.
        View root = LayoutInflater.from(context).inflate(R.layout.view_tim_details_people, this, false);
        addView(root);
        // missingId always holds the ID about to be looked up, so when a lookup returns null the
        // exception below names exactly that view.
        int missingId = R.id.ivCover1;
        ShapeableImageView cover1 = (ShapeableImageView) ViewBindings.findChildViewById(root, R.id.ivCover1);
        if (cover1 != null) {
            missingId = R.id.ivCover2;
            ShapeableImageView cover2 = (ShapeableImageView) ViewBindings.findChildViewById(root, R.id.ivCover2);
            if (cover2 != null) {
                missingId = R.id.ivCover3;
                ShapeableImageView cover3 = (ShapeableImageView) ViewBindings.findChildViewById(root, R.id.ivCover3);
                if (cover3 != null) {
                    this.binding = new DetailsPeopleBinding((ConstraintLayout) root, cover1, cover2, cover3);
                    this.covers = new ShapeableImageView[]{cover1, cover2, cover3};
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    // Bit 2 of mask set means no attrs were supplied.
    public DetailsPeopleView(Context context, AttributeSet attributeSet, int mask, int marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, 0);
    }

    /**
     * tracks must hold only TrackKey or null elements, otherwise the cast throws
     * ClassCastException. Example: five tracks and three views load tracks 0 to 2, and tracks 3
     * and 4 are skipped because getOrNull returns null past the end of the array.
     */
    public static void loadCovers(ShapeableImageView[] views, List tracks) {
        int index = 0;
        Iterator it = tracks.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            int nextIndex = index + 1;
            String url = null;
            // Only true once the int counter has wrapped negative; throwIndexOverflow throws at
            // that point, so the following line is never reached.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            TrackKey trackKey = (TrackKey) next;
            ShapeableImageView view = (ShapeableImageView) ArrayOpsKt.getOrNull(index, views);
            if (view != null) {
                // A null key, or a null or empty sourceUrl, leaves the address empty, so the
                // request relies on fallbackId.
                String coverUrl = "";
                if (trackKey != null) {
                    String sourceUrl = trackKey.sourceUrl;
                    if (sourceUrl != null && sourceUrl.length() > 0) {
                        url = sourceUrl;
                    }
                    if (url != null) {
                        // The thumbnail address is the source URL with "-s150" appended, so
                        // "x/a.jpg" becomes "x/a.jpg-s150".
                        String thumbUrl = url.concat("-s150");
                        if (thumbUrl == null) {
                            thumbUrl = "";
                        }
                        coverUrl = thumbUrl;
                    }
                }
                ImageLoader imageLoader = ImageLoader.INSTANCE;
                ImageRequest.ImageRequestBuilder request = new ImageRequest.ImageRequestBuilder(coverUrl);
                request.fallbackId = R.drawable.icon_default_head_round;
                request.into(view);
                // 0 is View.VISIBLE; the view is shown whether or not the image actually loads.
                view.setVisibility(0);
            }
            index = nextIndex;
        }
    }
}
