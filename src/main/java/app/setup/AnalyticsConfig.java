/*
 * Supplies account values to its superclass through three overrides.
 */
package app.setup;

import app.daddy.support.AppConstants;
import app.task2.UserSession;

/**
 * 数据统计 帐户配置
 */
public final class AnalyticsConfig extends androidx.activity.result.c_2 {

    @Override
    public final String r() {
        return AppConstants.appKey;
    }

    @Override
    public final String s() {
        // Returns the current user id rendered as text.
        return String.valueOf(UserSession.INSTANCE.getUserId());
    }

    @Override
    public final String o() {
        // Returns the same appInfo value that RequestHeaderInjector returns as its signing key.
        return AppConstants.appInfo;
    }
}
