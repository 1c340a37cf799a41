// Stand-in for AutoSize's AutoSizeCompat (me.jessyan.autosize), which the registry does not serve:
// sets a Resources' density so that the screen width equals AutoSizeConfig's design width in dp.
package me.jessyan.autosize;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class AutoSizeCompat {
    private AutoSizeCompat() {}

    /** Adapts resources (and the application's) to the design width; does nothing without one. */
    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        int designWidth = config.getDesignWidthInDp();
        if (designWidth <= 0) {
            return;
        }
        // The system's own metrics are never changed here, so they still hold the real values.
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        int screenWidth = screenWidth(config, system);
        float density = (float) screenWidth / designWidth;
        float scaledDensity = config.isExcludeFontScale()
                ? density : density * (system.scaledDensity / system.density);
        int densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        apply(resources.getDisplayMetrics(), density, scaledDensity, densityDpi);
        Application app = config.getApplication();
        if (app != null && app.getResources() != resources) {
            apply(app.getResources().getDisplayMetrics(), density, scaledDensity, densityDpi);
        }
        config.log("density " + system.density + " -> " + density + " (design width " + designWidth + " dp)");
    }

    /** Gives resources the system's own density back. */
    static void cancelAdapt(Resources resources) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        apply(resources.getDisplayMetrics(), system.density, system.scaledDensity, system.densityDpi);
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity, int densityDpi) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = densityDpi;
    }

    // Width in pixels: of the whole display with useDeviceSize, else of the app's area.
    private static int screenWidth(AutoSizeConfig config, DisplayMetrics system) {
        Application app = config.getApplication();
        if (config.isUseDeviceSize() && app != null) {
            WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                DisplayMetrics real = new DisplayMetrics();
                wm.getDefaultDisplay().getRealMetrics(real);
                return real.widthPixels;
            }
        }
        return system.widthPixels;
    }
}
