/*
 * Opens SearchStartActivity, but only while AppExitManager.exiting is true and the first tracked
 * activity exists and is not destroyed. In every other case, and for a null context, nothing
 * happens.
 */
package app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.core2.AppComponents;
import app.core2.AppHelper;
import app.setup.AppExitManager;
import com.evmeria.android.ilisten.watch.search.SearchStartActivity;

import java.util.ArrayList;

public final class SearchStartHandler extends SchemeHandler {

    @Override
    public void open(Context activity) {
        if (activity == null) return;

        // 仅在首个 Activity 仍存活时打开搜索页
        boolean alive = false;
        // alive stays false when exiting is false or the list is empty, so either case skips the
        // launch. The get(0) below relies on this check.
        if (AppExitManager.exiting) {
            ArrayList activities = AppExitManager.activities;
            if (activities.size() > 0) {
                Activity topActivity = (Activity) activities.get(0);
                alive = topActivity != null && !topActivity.isDestroyed();
            }
        }
        if (alive) {
            AppComponents appComponents = AppHelper.components;
            Activity originActivity = (Activity) AppExitManager.activities.get(0);
            // initNetwork runs before the search page is started.
            AppHelper.initNetwork();
            Intent intent = new Intent(activity, SearchStartActivity.class);
            activity.startActivity(intent);

        }
    }

    public SearchStartHandler(SchemeData scheme) {
        super(scheme);
    }
}
