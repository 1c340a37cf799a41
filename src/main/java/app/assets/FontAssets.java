/*
 * Holds font lookup state: an empty pair, two empty maps, the ".ttf" suffix and an AssetManager
 * taken from the callback's context.
 */
package app.assets;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.model.MutablePair;

import java.util.HashMap;

public final class FontAssets {

    public final MutablePair<String> cache;
    public final HashMap fontCache;
    public final String extension;
    public final HashMap typefaces;
    public final AssetManager assets;

    public FontAssets(Drawable.Callback callback) {
        this.cache = new MutablePair<>();
        this.fontCache = new HashMap();
        this.typefaces = new HashMap();
        // Only a View callback carries a Context, so any other callback leaves assets null.
        if (callback instanceof View) {
            this.assets = ((View) callback).getContext().getAssets();
        } else {
            this.assets = null;
        }
        this.extension = ".ttf";
    }
}
