package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;


/**
 * Wraps a context in the theme overlay named by materialThemeOverlay.
 */
public final class ThemeOverlayHelper {
    public static final int[] themeAttrs = {android.R.attr.theme, com.google.android.material.R.attr.theme};
    public static final int[] overlayAttrs = {com.google.android.material.R.attr.materialThemeOverlay};

    /**
     * Returns the same context when no overlay is set or the overlay is already applied. Otherwise
     * returns a new ContextThemeWrapper built on the overlay, with the view's own theme applied over it.
     */
    public static Context createOverlayContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        boolean isOverlayApplied;
        TypedArray overlayArray = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        // 0 means the attribute is unset, and the context is returned unwrapped.
        int themeOverlayResourceId = overlayArray.getResourceId(0, 0);
        overlayArray.recycle();
        // Skip wrapping when the context already carries this overlay
        if (!(context instanceof ContextThemeWrapper) || ((ContextThemeWrapper) context).getThemeResId() != themeOverlayResourceId) {
            isOverlayApplied = false;
        } else {
            isOverlayApplied = true;
        }
        if (themeOverlayResourceId == 0 || isOverlayApplied) {
            return context;
        }
        ContextThemeWrapper overlayedContext = new ContextThemeWrapper(context, themeOverlayResourceId);
        TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
        int androidTheme = themeArray.getResourceId(0, 0);
        int appCompatTheme = themeArray.getResourceId(1, 0);
        themeArray.recycle();
        // android:theme takes precedence over the app theme attribute when both are set.
        if (androidTheme != 0) {
            appCompatTheme = androidTheme;
        }
        if (appCompatTheme != 0) {
            // Forced so the view's explicit theme overrides matching values from the overlay.
            overlayedContext.getTheme().applyStyle(appCompatTheme, true);
        }
        return overlayedContext;
    }
}
