/*
 * Callback that refreshes the plaza fragment's user info when the received Resource reports
 * success, and does nothing otherwise.
 */
package app.plaza;

import resource.Resource;

public final class RefreshOnLoginLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PlazaFragment fragment;

    public RefreshOnLoginLambda(PlazaFragment plazaFragment) {
        super(1);
        this.fragment = plazaFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // The value must be a non-null Resource; a null value would throw here.
        if (((Resource) obj).isSuccess()) {
            this.fragment.refreshUserInfo();
        }
        return kotlin.Unit.INSTANCE;
    }
}
