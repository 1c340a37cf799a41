/*
 * Applies window insets to a bottom sheet behavior: on each insets pass it takes the bottom
 * mandatory system gesture inset, stores it on the behavior and then triggers the behavior's
 * update.
 */
package bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.internal.ViewUtils;

import androidx.core.view.WindowInsetsCompat;

public final class SheetInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    public final BottomSheetBehavior behavior;

    public SheetInsetsListener(BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets, ViewUtils.RelativePadding state) {
        int inset = windowInsets.getMandatorySystemGestureInsets().bottom;
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        // Store the inset on the behavior and let it update itself.
        bottomSheetBehavior.j = inset;
        bottomSheetBehavior.K();
        // The insets are returned exactly as received, so this listener consumes none of them.
        return windowInsets;
    }
}
