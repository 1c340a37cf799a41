/*
 * Receives option messages. For value 4097, it passes the bundled version info as JSON to an
 * update checker found by reflection.
 */
package app.setup;

import android.content.Context;
import android.os.Bundle;

import app.story.model.PetConfig;

import com.evmeria.android.ilisten.watch.initializer.AtLastInitializer;
import com.seldatra.android.common.util.GsonUtils;

import logging.Logger;

import java.io.Serializable;
import java.lang.reflect.Method;

/**
 * 收到选项消息时处理升级逻辑
 */
public final class UpgradeReceiver extends androidx.activity.result.c_2 {
    public final AtLastInitializer initializer;

    @Override
    public final void h(Context context, int opt, Bundle bundle) {
        Logger.log("MAIN", "opt, received: " + opt);
        // 携带版本信息的选项
        if (opt == 4097) {
            // 获取升级信息
            Serializable serializable = bundle != null ? bundle.getSerializable("seldatra.watch.flavor_channel.EXTRA.data") : null;
            // A missing bundle, an absent key, or an object of another type all leave versionInfo
            // null, and the message is then ignored.
            PetConfig.VersionInfo versionInfo = serializable instanceof PetConfig.VersionInfo ? (PetConfig.VersionInfo) serializable : null;
            if (versionInfo != null) {
                // 通过反射调用升级模块检查更新
                String versionJson = GsonUtils.toJson2(versionInfo);
                try {
                    // Class.forName throws ClassNotFoundException if the update class is not on
                    // the classpath. Every Exception here is caught and only printed, so none
                    // escapes h.
                    Class<?> clazz = Class.forName("com.seldatra.android.updradeversion.update.AppUpgradeUtils");
                    Method method = clazz.getMethod("checkUpdate", new Class[]{String.class});
                    if (method != null) {
                        // newInstance requires a public no-argument constructor; checkUpdate is
                        // called on that new instance with the JSON string.
                        method.invoke(clazz.newInstance(), new Object[]{versionJson});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public UpgradeReceiver(AtLastInitializer atLastInitializer) {
        this.initializer = atLastInitializer;
    }
}
