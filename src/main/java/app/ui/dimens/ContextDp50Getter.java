/*
 * Supplies 50 dp converted to pixels for the held context whenever invoke is called.
 */
package app.ui.dimens;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import util.DisplayUtils;

public final class ContextDp50Getter extends Lambda implements Function0 {
    public final Context context;

    public ContextDp50Getter(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached, so each call converts again.
        return DisplayUtils.dpToPx(context, 50.0f);
    }
}
