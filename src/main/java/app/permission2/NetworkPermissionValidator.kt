/*
 * Checks connectivity before playback and reports the result through the step callback. No
 * connection shows a toast, resumes PlayerManager and calls callback.a with the message. Wi-Fi or
 * earlier consent to mobile data calls callback.D() at once. Otherwise a NetworkDialogFragment is
 * shown on the top activity and its listener decides the result later, so run may return before
 * the callback fires.
 */
package app.permission2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.appcompat.app.AppCompatActivity
import com.evmeria.android.ilisten.watch.R
import com.seldatra.android.common.util.SharedPlayState
import app.common.NetworkDialogFragment
import app.setup.AppExitManager
import app.core.AppGlobals
import util.ToastUtils
import player.PlayerManager

class NetworkPermissionValidator : FlowStep {
    override fun run(callback: StepChain.StepCallback) {
        if (!isNetworkAvailable(AppGlobals.getApplication())) {
            ToastUtils.show(AppGlobals.getApplication(), R.string.tip_check_net)
            PlayerManager.resume()
            callback.a(-1, AppGlobals.getApplication().getString(R.string.tip_check_net))
            return
        }
        if (isWifiAvailable(AppGlobals.getApplication()) || SharedPlayState.mobileDataAllowed) {
            callback.D()
            return
        }

        // Same lookup as the interaction step: an activity is used only while exiting is true and
        // the list is non-empty.
        val topActivity = if (AppExitManager.exiting && AppExitManager.activities.size > 0) AppExitManager.activities[0] else null
        if (topActivity == null || topActivity.isDestroyed) {
            callback.a(-1, "不允许手机流量播放")
            return
        }
        // The top activity must be an AppCompatActivity for the cast to succeed.
        val activity = topActivity as AppCompatActivity
        val fragmentManager = activity.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Removes any dialog left from an earlier run so only one is showing.
        for (fragment in fragmentManager.fragments) {
            if (fragment is NetworkDialogFragment) {
                transaction.remove(fragment)
            }
        }
        // Allowing state loss lets the removal proceed even after the activity has saved its
        // state.
        transaction.commitAllowingStateLoss()

        val newInstance = NetworkDialogFragment()
        newInstance.listener = object : NetworkDialogFragment.NetworkDialogListener {
            override fun onCancel() {
                callback.a(-1, "")
            }

            override fun onConfirm() {
                // Stored so later runs skip the dialog and go straight to callback.D().
                SharedPlayState.mobileDataAllowed = true
                callback.D()
            }
        }
        newInstance.show(activity.supportFragmentManager, "")
    }

    /**
     * Any network in CONNECTED state counts; a missing or unexpected service yields false.
     */
    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        if (connectivityManager is ConnectivityManager) {
            for (networkInfo in connectivityManager.allNetworkInfo) {
                if (networkInfo.state == NetworkInfo.State.CONNECTED) {
                    return true
                }
            }
        }
        return false
    }

    private fun isWifiAvailable(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        return networkInfo?.isConnected ?: false
    }
}
