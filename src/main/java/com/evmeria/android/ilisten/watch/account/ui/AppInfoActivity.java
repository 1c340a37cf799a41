/*
 * Shows an app information screen with a fixed version string, the build channel, the member id of
 * the logged-in user and the device id, while the environment rows are hidden. All of the work
 * happens in initViews, which gets each TextView through findCachedView, so repeated lookups of
 * the same id are served from the viewCache map instead of findViewById.
 */
package com.evmeria.android.ilisten.watch.account.ui;

import app.daddy.support.AppConstants;
import app.daddy.support.DaddyHelper;
import kotlin.Result;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evmeria.android.ilisten.watch.R;
import com.evmeria.android.ilisten.watch.core.BaseActivity;

import app.core.AppGlobals;

import java.util.LinkedHashMap;

import app.model5.UserProfile;

import app.nav.ResourceIds;

import app.task2.UserSession;

public final class AppInfoActivity extends BaseActivity {
    public final LinkedHashMap viewCache;

    public AppInfoActivity() {
        viewCache = new LinkedHashMap<>();
    }

    @Override
    public final void initLayout() {
        setContentView(R.layout.activity_long_click);
    }

    @Override
    public final void initViews() {
        ((TextView) findCachedView(ResourceIds.tv_version_id)).setText("5.1.0517010");
        ((TextView) findCachedView(ResourceIds.tv_channel_id)).setText(AppConstants.channel);
        TextView workFatherView = (TextView) findCachedView(ResourceIds.tv_work_father_id);
        UserSession session = UserSession.INSTANCE;
        String workFatherId;
        // A logged-out user sees a fixed label; a logged-in user with no profile sees 0.
        if (UserSession.isLoggedIn()) {
            UserProfile user = session.profile;
            workFatherId = String.valueOf(user != null ? user.memberId : 0);
        } else {
            workFatherId = "未登录";
        }
        workFatherView.setText(workFatherId);
        Object deviceId;
        // A failure to read the device id is wrapped instead of thrown; the two checks below then
        // show either the id or a fixed placeholder label.
        try {
            deviceId = AppGlobals.getDeviceId();
        } catch (Throwable th) {
            deviceId = DaddyHelper.wrapFailure(th);
        }
        if (!(deviceId instanceof Result.Failure)) {
            ((TextView) findCachedView(ResourceIds.tv_equipment_id)).setText((String) deviceId);
        }
        if (deviceId instanceof Result.Failure) {
            ((TextView) findCachedView(ResourceIds.tv_equipment_id)).setText("未初始化");
        }
        if (!TextUtils.equals("release", "release")) {
            ((TextView) findCachedView(ResourceIds.tv_env_label)).setVisibility(0);
            ((TextView) findCachedView(ResourceIds.tv_env_value)).setVisibility(0);
            ((TextView) findCachedView(ResourceIds.tv_env_value)).setText("release");
            return;
        }
        ((TextView) findCachedView(ResourceIds.tv_env_label)).setVisibility(8);
        ((TextView) findCachedView(ResourceIds.tv_env_value)).setVisibility(8);
    }

    @Override
    public final void initData(Bundle bundle) {
    }

    /**
     * Returns the cached view for the id or looks it up once; a missing view returns null and is
     * not cached, so later calls retry findViewById.
     */
    public final View findCachedView(int id) {
        LinkedHashMap viewCache = this.viewCache;
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
