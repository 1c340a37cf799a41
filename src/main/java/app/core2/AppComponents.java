/*
 * Holds one instance each of several shared helpers, all built in field initializers when the
 * object is constructed. AppHelper makes a single AppComponents at class load and returns it from
 * getComponents.
 */
package app.core2;

import com.seldatra.android.common.util.CacheUtil;
import com.seldatra.android.common.util.CommonUtil;

import app.core.AppGlobals;

public final class AppComponents {

    public final CommonUtil commonUtil = new CommonUtil();

    /**
     * Gets the application that AppGlobals holds when AppHelper is first loaded.
     */
    public final AppContextHolder contextHolder = new AppContextHolder(AppGlobals.getApplication());

    public final LoadFlag emptyFlag1 = new LoadFlag();

    public final ReadyFlag emptyFlag2 = new ReadyFlag();

    public final mf.ClickGuard pushManager = new mf.ClickGuard();

    public final CacheUtil cacheUtil = new CacheUtil();

    public final guard.ClickGuard clickGuard = new guard.ClickGuard();

    /** The app's services, which start-up only checks are there. */
    public final Object services = new Object();
}
