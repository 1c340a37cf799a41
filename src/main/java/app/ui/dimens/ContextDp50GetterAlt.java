/*
 * Supplies 50 dp converted to pixels for the held context, the same value ContextDp50Getter gives.
 */
package app.ui.dimens;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import util.DisplayUtils;

public final class ContextDp50GetterAlt extends Lambda implements Function0 {
    public final Context context;

    public ContextDp50GetterAlt(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached, so each call converts again.
        return DisplayUtils.dpToPx(this.context, 50.0f);
    }
}
