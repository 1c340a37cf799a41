// Stand-in for AutoSize's AutoSizeConfig (me.jessyan.autosize), which the registry does not serve:
// the settings of screen adaptation. On first use it reads the design width (meta-data
// "design_width_in_dp" of the application's manifest) and adapts each created activity's density
// to it; activities cancelled through getExternalAdaptManager() keep the system's density.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public final class AutoSizeConfig {
    static final String TAG = "AutoSize";
    private static volatile AutoSizeConfig instance;

    private final ExternalAdaptManager externalAdaptManager = new ExternalAdaptManager();
    private Application application;
    private int designWidthInDp;
    private boolean customFragment;
    private boolean useDeviceSize;
    private boolean excludeFontScale;
    private boolean log = true;

    private AutoSizeConfig() {}

    public static AutoSizeConfig getInstance() {
        if (instance == null) {
            synchronized (AutoSizeConfig.class) {
                if (instance == null) {
                    AutoSizeConfig config = new AutoSizeConfig();
                    config.init(currentApplication());
                    instance = config;
                }
            }
        }
        return instance;
    }

    /** Whether fragments may set their own sizes; this stand-in adapts whole activities only. */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    /** Whether the screen width includes system decorations (the display's real size). */
    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        this.useDeviceSize = useDeviceSize;
        return this;
    }

    /** Whether the user's font scale is ignored (scaledDensity follows density). */
    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }

    public AutoSizeConfig setLog(boolean log) {
        this.log = log;
        return this;
    }

    public ExternalAdaptManager getExternalAdaptManager() {
        return externalAdaptManager;
    }

    Application getApplication() {
        return application;
    }

    int getDesignWidthInDp() {
        return designWidthInDp;
    }

    boolean isUseDeviceSize() {
        return useDeviceSize;
    }

    boolean isExcludeFontScale() {
        return excludeFontScale;
    }

    void log(String message) {
        if (log) {
            Log.d(TAG, message);
        }
    }

    private void init(Application app) {
        application = app;
        if (app == null) {
            Log.w(TAG, "no application yet: screen adaptation is off");
            return;
        }
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                designWidthInDp = info.metaData.getInt("design_width_in_dp", 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "cannot read the manifest meta-data", e);
        }
        if (designWidthInDp <= 0) {
            Log.w(TAG, "no design_width_in_dp meta-data: screen adaptation is off");
            return;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (externalAdaptManager.isCancelAdapt(activity.getClass())) {
                    AutoSizeCompat.cancelAdapt(activity.getResources());
                    log("not adapted: " + activity.getClass().getName());
                } else {
                    AutoSizeCompat.autoConvertDensityOfGlobal(activity.getResources());
                }
            }

            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    // No Context reaches getInstance(), so the running application is asked of the framework.
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "cannot find the application", e);
            return null;
        }
    }
}
