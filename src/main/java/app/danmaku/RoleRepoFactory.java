/*
 * A singleton lazy initializer for RoleListViewModel. invoke builds a separate DanmakuApi on each
 * call rather than sharing one.
 */
package app.danmaku;

import app.danmaku2.DanmakuApi;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RoleRepoFactory extends Lambda implements Function0 {
    public static final RoleRepoFactory INSTANCE = new RoleRepoFactory();

    public RoleRepoFactory() {
        super(0);
    }

    @Override // ie.Function0
    public final Object invoke() {
        return new DanmakuApi();
    }
}
