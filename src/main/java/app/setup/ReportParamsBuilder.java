/*
 * Builds analytics report parameters. It starts from copied base values, adds user, time and OS
 * keys, then adds age and gender keys whose names depend on the report type.
 */
package app.setup;

import android.os.Build;

import app.task2.UserSession;

import com.seldatra.android.common.util.TimeUtils;

import kotlin.jvm.internal.Intrinsics;

import profile.ClickGuard;

import report.ReportParamsBase;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 上报打点数据配置
 */
public final class ReportParamsBuilder extends ReportParamsBase {

    @Override
    public final Map<String, Object> buildParams(String type) {
        Map<String, Object> linkedHashMap = new LinkedHashMap<>();
        // initBaseParams runs before baseParams is copied, and the copy goes into a fresh
        // LinkedHashMap. Insertion order is kept, and later puts overwrite base keys of the same
        // name.
        initBaseParams();
        linkedHashMap.putAll(baseParams);
        linkedHashMap.put("user_id", String.valueOf(UserSession.INSTANCE.getUserId()));
        linkedHashMap.put("create_ts", String.valueOf(TimeUtils.currentServerTimeMillis()));
        String releaseValue = Build.VERSION.RELEASE; // Android 版本
        linkedHashMap.put("android_ver", releaseValue);
        // Uses null-safe equality. Type "5" gets ver, kid_id and the kid_ age and gender keys; any
        // other type, including null, gets user_age and user_sex. Gender 0 maps to 2, and any
        // other value maps to 1.
        if (Intrinsics.areEqual(type, "5")) {
            linkedHashMap.put("ver", "1");
            linkedHashMap.put("kid_id", "0");
            linkedHashMap.put("kid_age", ClickGuard.age);
            linkedHashMap.put("kid_gender", ClickGuard.gender == 0 ? 2 : 1);
        } else {
            linkedHashMap.put("user_age", ClickGuard.age);
            linkedHashMap.put("user_sex", ClickGuard.gender == 0 ? 2 : 1);
        }
        return linkedHashMap;
    }

    @Override
    public final Map<String, Object> buildBaseParams() {
        Map<String, Object> linkedHashMap = new LinkedHashMap<>();
        initBaseParams();
        linkedHashMap.putAll(baseParams);
        return linkedHashMap;
    }
}
