/*
 * Maps an Integer play state onto ImageTextInfoActivity's play icon and the visibility of its
 * container.
 */
package app.home;

import android.view.View;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.story.ui.ImageTextInfoActivity;

import imageloader.ImageLoader;
import imageloader.ImageRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlayIconHandler extends Lambda implements Function1 {
    public final ImageTextInfoActivity activity;

    @Override
    public final Object invoke(Object obj) {
        Integer num = (Integer) obj;
        int i11 = ImageTextInfoActivity.DEFAULT_INDEX;
        View container = this.activity.getBinding().container;
        int visibility;
        // Only 0 makes the container visible, and it leaves the icon as it is. 1 loads the
        // animated icon. 2 stops the icon's animation and shows the static ic_qr_play. Null or any
        // other value shows the static icon without clearing an animation. Every non-zero case
        // hides the container with GONE, which also removes its layout space.
        if (num == null || num.intValue() != 0) {
            if (num == null || num.intValue() != 1) {
                if (num != null && num.intValue() == 2) {
                    this.activity.getBinding().playIcon.clearAnimation();
                }
                this.activity.getBinding().playIcon.setImageResource(R.drawable.ic_qr_play);
            } else {
                ImageLoader imageLoader = ImageLoader.INSTANCE;
                new ImageRequest.ImageRequestBuilder(R.drawable.ic_playing_gif_yellow).into(this.activity.getBinding().playIcon);
            }
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        container.setVisibility(visibility);
        return Unit.INSTANCE;
    }

    public PlayIconHandler(ImageTextInfoActivity imageTextInfoActivity) {
        super(1);
        this.activity = imageTextInfoActivity;
    }
}
