/*
 * Stores an image folder path that is forced to end in a slash, plus the image map and Context
 * when the callback is a View.
 */
package app.assets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieImageAsset;

import java.util.HashMap;
import java.util.Map;

public final class ImageAssets {
    public static final Object lock = new Object();
    public final Context context;
    public String imageFolder;
    public final Map<String, LottieImageAsset> images;

    public ImageAssets(Drawable.Callback callback, String str, Map map) {
        this.imageFolder = str;
        // isEmpty covers null and "", which stay as given; "images" becomes "images/" while
        // "images/" is kept.
        if (!TextUtils.isEmpty(str) && this.imageFolder.charAt(str.length() - 1) != '/') {
            this.imageFolder = str.concat("/");
        }
        // Without a View there is no Context, so the passed map is dropped and a new empty one is
        // used.
        if (!(callback instanceof View)) {
            this.images = new HashMap();
            this.context = null;
            return;
        }
        this.context = ((View) callback).getContext();
        this.images = map;
    }
}
