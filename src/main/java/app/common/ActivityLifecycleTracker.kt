/*
 * Tracks how many activities are started but not yet stopped, so the app can act when it comes to
 * the foreground or leaves it. The first start syncs audio records (for a logged-in user who
 * agreed to the privacy terms) and reports the foreground state. When the last activity stops, the
 * audio players are released, message sync stops and the background state is reported. While
 * privacy is agreed, each start restarts message sync with a delay chosen by activity type.
 */
package app.common

import app.task2.UserSession
import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.audio.AudioPlayerManager
import app.audio.SoundPlayer
import com.evmeria.android.ilisten.watch.account.ui.QRCodeActivity
import config.AppConfig
import app.core2.AppHelper
import app.core2.MessageSyncManager
import app.sync.records.SyncScopeUtils
import app.dialog.ConfirmDialogFragment
import app.exit.ExitJobScheduler
import logging.Logger
import app.setup.AppExitManager

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities started but not yet stopped; a change from 0 to 1 means foreground, and
     * a return to 0 means background.
     */
    private var startedCount = 0  // 计数器

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        AppExitManager.setExiting(true)
        // Only the start that lifts the count from 0 runs this, so moving between the app's own
        // activities does not trigger a resync.
        if (startedCount == 1) {
            if (UserSession.isLoggedIn() && AppHelper.isPrivacyAgreed()) {
                SyncScopeUtils.syncAudioRecords()
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ExitJobScheduler.sendForegroundState(true)
            }
        }

        if (AppHelper.isPrivacyAgreed()) {
            when (activity) {
                is QRCodeActivity -> {
                    // The QR screen syncs with its own delay, and onActivityStopped restores the
                    // normal delay when that screen stops.
                    MessageSyncManager.startSync(AppConfig.qrSyncDelay())
                    Logger.log("QR", "in qr activity loop during change to ${AppConfig.qrSyncDelay()}")
                }

                else -> {
                    MessageSyncManager.startSync(AppConfig.syncDelay())
                }
            }
        }
        // Uses the first entry of AppExitManager's activity list; the cast throws if that entry is
        // not a FragmentActivity, and a null or empty list skips the dialog.
        val initialActivity = AppExitManager.getActivities()?.takeIf {
            it.isNotEmpty()
        }?.let { it[0] as FragmentActivity }
        initialActivity?.takeIf {
            !it.isDestroyed
        }?.takeIf {
            AppExitManager.isPlaybackIdle()
        }?.let {
            // The idle flag is cleared before the dialog is shown, so each idle report gives one
            // rest reminder and not one on every later start.
            AppExitManager.resetPlaybackIdle()
            ConfirmDialogFragment.newInstance(
                "已经播放好久了\n暂停休息一会吧",
                "我知道了"
            ).show(
                it.supportFragmentManager, ""
            )
        }

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        if (AppHelper.isPrivacyAgreed() && activity is QRCodeActivity) {
            MessageSyncManager.setDelay(AppConfig.syncDelay())
        }
        startedCount--  // 退到后台
        if (startedCount <= 0) {
            // Clamps the count so an unmatched stop cannot leave it negative, which would stop the
            // next start from being treated as the first.
            startedCount = 0
            AppExitManager.setExiting(false)
            AudioPlayerManager.release()
            SoundPlayer.INSTANCE.release()
            MessageSyncManager.stopSync()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ExitJobScheduler.sendForegroundState(false)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
