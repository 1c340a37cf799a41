package app.plaza;

import result.Resource;

public final class RefreshOnLoginLambda extends je.i_2 implements ie.l_2 {
    public final PlazaFragment fragment;

    public RefreshOnLoginLambda(PlazaFragment plazaFragment) {
        super(1);
        this.fragment = plazaFragment;
    }

    @Override
    public final Object m(Object obj) {
        // User info is refreshed only on success. Failed results are ignored.
        if (((Resource) obj).isSuccess()) {
            this.fragment.refreshUserInfo();
        }
        return ae.p_2.a;
    }
}
