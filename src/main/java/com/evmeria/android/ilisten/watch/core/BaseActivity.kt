package com.evmeria.android.ilisten.watch.core

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import com.evmeria.android.ilisten.watch.story.ui.MainActivity
import com.seldatra.android.network.NetworkReceiver
import app.core.AppGlobals
import app.core2.AppHelper
import network.NetworkHolder
import app.setup.AppExitManager

/**
 * 基类Activity
 */
abstract class BaseActivity : AbsBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // New activities go in at index 0, so the list runs newest first; onDestroy takes this one
        // out again.
        AppExitManager.activities.add(0, this)
        initLayout()
        // 页面被重建时重新注册网络状态监听
        if (savedInstanceState != null && this !is MainActivity) {
            val applicationContext = AppGlobals.getApplication()
            // The receiver is registered once, on the application context, not this activity, and
            // MainActivity is left out of this re-registration.
            NetworkHolder.appContext = applicationContext.applicationContext
            if (NetworkHolder.networkReceiver == null) {
                NetworkHolder.networkReceiver = NetworkReceiver()
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                NetworkHolder.appContext?.registerReceiver(NetworkHolder.networkReceiver, filter)
            }
        }
        initViews()
        initListeners()
        initData(savedInstanceState)
    }

    override fun onDestroy() {
        // Removed before super.onDestroy, so the list stays accurate even if that call throws; the
        // exception is printed and swallowed.
        AppExitManager.activities.remove(this)
        try {
            super.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun checkNetwork() {
        // Only a connected Wi-Fi network counts. A null context or missing Wi-Fi info gives false.
        val hasNetwork = applicationContext?.let { context ->
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected == true
        } ?: false

        if (!hasNetwork) {
           AppHelper.INSTANCE
        }
    }

    abstract fun initData(savedInstanceState: Bundle?)

    open fun initViews() = initView()

    /** The name many screens give initViews: called from the default initViews. */
    open fun initView() {}

    /** Where screens hook up their click listeners: runs after initViews, before initData. */
    open fun initListeners() = initEvents()

    /** The name some screens give initListeners: called from the default initListeners. */
    open fun initEvents() {}

    abstract fun initLayout()

    override fun onPause() {
        super.onPause()
    }

    final override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
