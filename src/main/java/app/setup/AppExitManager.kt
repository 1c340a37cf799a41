/*
 * Manages app-wide exit and the long-play prompt. `activities` is a shared list of open screens.
 * `exitApp` detaches bus listeners and receivers, disconnects the player, finishes those screens,
 * calls `onDestroy` on the route lifecycles and then kills the process. `startInitializer` acts
 * only after privacy is agreed: it runs `_B_Initializer` and attaches `stopListener` to the
 * countdown manager. When the countdown reports 100 during playback, the listener either shows a
 * dialog at once or records `playbackIdle` for callers to read and clear.
 */
package app.setup

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import app.core.AppGlobals
import app.core2.AppHelper
import app.event.AppEventBus
import app.exit.ExitAppHolder
import app.audio.SoundPlayer
import app.common.ClickGuard
import logging.Logger
import app.dialog.ConfirmDialogFragment
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.initializer._B_Initializer
import com.evmeria.android.ilisten.watch.utils.TimerCountDownManager
import com.seldatra.android.common.util.TimeMonitor
import com.seldatra.android.flavor.FlavorChannelManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.NetworkHolder
import net.jalvovia.OkHttpRequester
import player.PlayerManager
import routing.RouteCenter

//退出APP，清空Activity
object AppExitManager {

    /**
     * Entry 0 hosts the long-play dialog. `exitApp` finishes every non-null, non-destroyed entry
     * and then empties the list.
     */
    @JvmField
    val activities = ArrayList<AppCompatActivity?>()
    /**
     * When true and `activities` is non-empty, a finished countdown shows the dialog immediately;
     * otherwise it only sets `playbackIdle`. `exitApp` resets it to false.
     */
    @JvmField
    var exiting: Boolean = false
    /**
     * True when the countdown ended during playback without a dialog being shown; showing the
     * dialog or calling `resetPlaybackIdle` clears it.
     */
    private var playbackIdle: Boolean = false
    @JvmField
    var launcher: androidx.activity.result.c_2<*>? = null

    // 定时结束时若仍在播放：提示休息（或记下待提示），播放提示音并暂停
    private val stopListener = object : TimerCountDownManager.CountDownCallback {
        override fun onCountDownStart(progress: Int) {
            // Only progress 100 during playback acts; any other progress, or a paused player,
            // leaves everything unchanged.
            if (progress == 100) {
                if (PlayerManager.isPlaying()) {
                    if (activities.size > 0 && exiting) {
                        playbackIdle = false
                        CoroutineScope(Dispatchers.Main).launch {
                            // AppCompatActivity extends FragmentActivity, so this cast fails only
                            // if entry 0 is null.
                            val activity = activities[0] as FragmentActivity
                            ConfirmDialogFragment.newInstance(
                                "\u5df2\u7ecf\u64ad\u653e\u597d\u4e45\u4e86\n\u6682\u505c\u4f11\u606f\u4e00\u4f1a\u5427",
                                "\u6211\u77e5\u9053\u4e86"
                            ).show(activity.supportFragmentManager, "")
                        }
                    } else {
                        playbackIdle = true
                    }
                    // The sound and the dialog run later on the main dispatcher, while `pause`
                    // below runs at once in the calling thread.
                    CoroutineScope(Dispatchers.Main).launch {
                        SoundPlayer.INSTANCE.loadSound(R.raw.play_long_time)
                    }
                    PlayerManager.pause()
                }
            }
        }

        override fun onCountDownCancel() {}
    }

    @JvmStatic
    fun exitApp() {
        Logger.d("EXIT_APP", "start exit app")

        // The listener is removed before the bus is shut down, so it cannot fire during teardown.
        AppEventBus.getInstance().listeners.remove(ClickGuard.listener)
        TimeMonitor.counter = 0
        AppEventBus.getInstance().shutdown()
        // If either unregister throws, the reference stays set and the catch only logs, but the
        // exit continues.
        ExitAppHolder.receiver?.let {
            try {
                val lbm = LocalBroadcastManager.getInstance(AppGlobals.getApplication())
                lbm.unregisterReceiver(it)
                AppGlobals.getApplication().unregisterReceiver(it)
                ExitAppHolder.receiver = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        exiting = false

        FlavorChannelManager.unregisterLocalReceiver(AppGlobals.getApplication())
        NetworkHolder.networkReceiver?.unregisterAll()

        PlayerManager.disconnect()
        AppHelper.release()

        // Null or already destroyed activities are skipped, and clearing afterwards leaves no
        // stale entries.
        for (item in activities) {
            if (item == null || item.isDestroyed) {
                continue
            }
            item.finish()
        }
        activities.clear()

        val lifecycleManager = RouteCenter.holder
        // Each lifecycle gets `onDestroy` until the holder's application is found null; from then
        // on the rest are skipped.
        for (lifecycle in lifecycleManager.lifecycles) {
            if (lifecycleManager.application == null) {
                break
            }
            lifecycle.onDestroy()
        }
        Logger.d("EXIT_APP", "end exit app")
        // Killing the process is the last step, so anything still queued, such as launched
        // main-dispatcher coroutines, never runs.
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    @JvmStatic
    fun <T> registerComponent(context: Context, c: Class<out Initializer<T>>) {
        AppInitializer.getInstance(context).initializeComponent(c)
    }

    fun getActivities() = activities

    fun setExiting(value: Boolean) {
        exiting = value
    }

    fun isPlaybackIdle(): Boolean = playbackIdle

    fun resetPlaybackIdle() {
        playbackIdle = false
    }

    @JvmStatic
    fun startInitializer() {
        // Before privacy is agreed this call does nothing, so neither the initializer nor the
        // countdown listener is registered.
        if (AppHelper.isPrivacyAgreed()) {
            registerComponent(
                AppGlobals.getApplication(), _B_Initializer::class.java
            )
            // The long-play prompt answers the countdown's request code 100; nothing in the app
            // sets that alarm (action.count.down), see README.
            TimerCountDownManager.getInstance(AppGlobals.getApplication()).listeners.add(stopListener)
        }
    }

    val stateLock = OkHttpRequester()
}
