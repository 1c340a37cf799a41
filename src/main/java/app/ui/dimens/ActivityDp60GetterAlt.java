/*
 * Supplies 60 dp converted to pixels for the held activity, the same value ActivityDp60Getter
 * gives.
 */
package app.ui.dimens;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import util.DisplayUtils;

public final class ActivityDp60GetterAlt extends Lambda implements Function0 {
    public final Activity activity;

    /**
     * Requires a FragmentActivity but stores it as a plain Activity for the conversion.
     */
    public ActivityDp60GetterAlt(FragmentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached, so each call converts again.
        return DisplayUtils.dpToPx(this.activity, 60.0f);
    }
}
