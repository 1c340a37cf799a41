package bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import insets.InsetsHelper;

import j0.m0_2;

public final class SheetInsetsListener implements InsetsHelper.InsetsListener {
    public final BottomSheetBehavior behavior;

    public SheetInsetsListener(BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public final m0_2 onApplyWindowInsets(View view, m0_2 windowInsets, InsetsHelper.InsetsState state) {
        // Only this one inset value is read from the insets.
        int inset = windowInsets.a.f().d;
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        // Store the inset on the behavior and let it update itself.
        bottomSheetBehavior.j = inset;
        bottomSheetBehavior.K();
        // The insets go back unchanged, so this listener does not consume them for later handlers.
        return windowInsets;
    }
}
