package stats;

import androidx.activity.result.c_2;

/**
 * The analytics account settings (app key, user id, app info) set at start-up.
 */
public final class AnalyticsHolder {
    public static c_2 instance;
}
