/*
 * Used as the open-hours dialog's dismiss action; marks GameMainActivity.referFrom as
 * "timeout_alert".
 */
package adventure.level;

import com.evmeria.android.ilisten.watch.adventure.ui.GameMainActivity;

public final class TimeoutAlertRunnable implements Runnable {

    @Override
    public final void run() {
        GameMainActivity.referFrom = "timeout_alert";
    }
}
