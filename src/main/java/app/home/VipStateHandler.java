/*
 * Takes a user-info Resource, updates UserSession with it, and posts a StatusFlag on the default
 * EventBus that carries whether the VIP state changed.
 */
package app.home;

import playback.status.StatusFlag;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.greenrobot.eventbus.EventBus;
import resource.Resource;
import app.task2.UserSession;
import user.UserInfo;

public final class VipStateHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final HomeFragment host;

    @Override
    public final Unit invoke(Object obj) {
        UserInfo userInfo = (UserInfo) ((Resource) obj).data;
        // A Resource without data changes nothing and posts no event.
        if (userInfo != null) {
            int i11 = HomeFragment.initialPosition;
            this.host.getClass();
            UserSession userSession = UserSession.INSTANCE;
            // The comparison is made before updateMember, so it sets the session's VIP state
            // before the update against the incoming is_vip.
            boolean z2 = userSession.isVip() != userInfo.is_vip;
            userSession.updateMember(userInfo);
            EventBus.getDefault().post(new StatusFlag(0, z2));
        }
        return Unit.INSTANCE;
    }

    public VipStateHandler(HomeFragment homeFragment) {
        super(1);
        this.host = homeFragment;
    }
}
