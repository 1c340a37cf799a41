package app.support;

import android.view.View;

/**
 * Visibility helpers for views.
 */
public final class ViewHelper {

    /** Hides the view and frees its space (GONE). */
    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /** Shows the view (VISIBLE). */
    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
