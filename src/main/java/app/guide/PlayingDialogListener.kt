/*
 * Handles the guide dialog's three callbacks for the playing screen. When the guide is ready, it
 * stops playback if the player is connected and unregisters the SOS content observer. When the
 * guide finishes, it restores playback only if Wi-Fi is connected or mobile data is allowed. On
 * dismiss, it opens the chapter list and stores the guide flag.
 */
package app.guide

import analytics.Analytics
import android.content.Context
import android.net.ConnectivityManager
import android.widget.ImageView
import app.core.AppGlobals
import app.core2.AppHelper
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.play.ui.PlayingActivity
import com.seldatra.android.common.util.SharedPlayState as NetworkSettings
import player.PlayerManager
import sos.observer.SosObserverHolder
import util.LocalStore

/**
 * GuideCallback回调实现
 */
class PlayingDialogListener(private val activity: PlayingActivity) : GuideDialogFragment.GuideCallback {

    override fun onGuideReady() {
        // 停止播放
        PlayerManager.playerControl.takeIf { it.isConnected }?.let {
            it.transportControls.stop()
        }

        // 注销内容观察者
        SosObserverHolder.getInstance().apply {
            // The observer is unregistered only when sosEndUri is non-null.
            sosEndUri?.let {
                AppGlobals.getApplication().contentResolver.unregisterContentObserver(this.observer)
            }
        }
    }

    override fun onGuideFinished() {

        // 网络连接情况
        val network: Boolean = AppHelper.init().javaClass.let {
            // A null application or missing Wi-Fi info counts as not connected; the result is then
            // OR-ed with mobileDataAllowed, so Wi-Fi off with mobile data allowed still gives
            // true.
            AppGlobals.getApplication()?.let { context ->
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected ?: false
            } ?: false || NetworkSettings.mobileDataAllowed
        }

        if(!network) {
            return
        }

        // Set before restorePlayback, so anything that reads playSource during the restore sees
        // "playcontrol".
        Analytics.playSource = "playcontrol"
        PlayerManager.restorePlayback()
    }

    override fun onDismiss() {
        // 打开列表
        activity.findViewById<ImageView>(R.id.mPlayChaptersImg).performClick()
        // 保存已经显示
        LocalStore.getPreferences().edit().apply {
            // apply() writes the preference asynchronously; after the first dismiss, "listGuide"
            // stays false.
            putBoolean("listGuide", false)
            apply()
        }
    }

}
