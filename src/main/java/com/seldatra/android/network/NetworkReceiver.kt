/*
 * Receives connectivity broadcasts, classifies the active network as MOBILE, WIFI or NONE, and
 * pushes that value to registered observer objects. register scans an object's public methods for
 * @Subscribe methods that return void and take one NetworkType parameter, then caches them as
 * ObserverInfo. onReceive later calls those methods reflectively on an IO coroutine. The observer
 * map is guarded by the instance monitor, and dispatch iterates a copy of it. unregisterAll drops
 * the map and unregisters the receiver held by NetworkHolder.
 */
package com.seldatra.android.network

import ac.Subscribe
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.core2.AppHelper
import dc.ObserverInfo
import gc.NetworkType
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.NetworkHolder

class NetworkReceiver: BroadcastReceiver() {
    private val tag = "NetworkReceiver"
    /**
     * Holds the last classified network. It is written by the coroutine in onReceive and read by
     * the dispatch loop.
     */
    var networkType = NetworkType.NONE

    /**
     * The map is keyed by observer instance. It becomes null after unregisterAll and is recreated
     * by the next register.
     */
    private var observers: HashMap<Any, MutableList<ObserverInfo>>? = HashMap()

    @Synchronized
    fun register(obsver: Any) {
        if (observers == null) {
            observers = HashMap()
        }
        // An object that is already registered is not rescanned, so registering it twice keeps a
        // single entry.
        if (observers!![obsver] == null) {
            val list: MutableList<ObserverInfo> = ArrayList()
            // methods returns only public methods, including inherited ones, so a non-public
            // @Subscribe method is never found.
            obsver.javaClass.methods.forEach { method ->
                val annot = method.getAnnotation(Subscribe::class.java)
                if (annot != null) {
                    // For a void method the generic return type prints as "void", which is what
                    // this check matches.
                    val t = method.genericReturnType.toString()
                    if ("void" == t && method.parameterTypes.size == 1) {
                        if (method.parameterTypes[0] == NetworkType::class.java) {
                            list += ObserverInfo().apply {
                                @Suppress("UNCHECKED_CAST")
                                this.paramClass = method.parameterTypes[0] as Class<Any>
                                this.method = method
                                this.netType = annot.netType
                            }
                        }
                    }
                }
            }
            observers!![obsver] = list
        }
    }

    @Synchronized
    fun unregister(obsver: Any) {
        // Removing an object that was never registered leaves the map unchanged.
        if (observers?.isNotEmpty() == true) {
            observers?.remove(obsver)
        }
    }

    @Synchronized
    fun unregisterAll() {
        // Only a non-empty map is cleared and nulled; an empty map is kept.
        if (observers?.isNotEmpty() == true) {
            observers!!.clear()
            observers = null
        }
        //结束后注销广播
        try {
            // The receiver is unregistered even when there were no observers. An exception, such
            // as the receiver not being registered, is caught and printed.
            if (NetworkHolder.appContext != null) {
                NetworkHolder.appContext!!.unregisterReceiver(NetworkHolder.networkReceiver)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == null) {
            Logger.e(tag, "onReceive: 异常")
            return
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
            // Each broadcast launches its own coroutine, so two quick broadcasts can finish in
            // either order and overwrite networkType in that order.
            CoroutineScope(Dispatchers.IO).launch {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val activeNetInfo = connectivityManager?.activeNetworkInfo
                // For example, TYPE_WIFI gives WIFI, while ethernet or any other type gives NONE,
                // as does having no active network.
                this@NetworkReceiver.networkType = if (activeNetInfo != null) {
                    when(activeNetInfo.type) {
                        ConnectivityManager.TYPE_MOBILE -> NetworkType.MOBILE
                        ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
                        else -> NetworkType.NONE
                    }
                } else NetworkType.NONE

                // Connectivity is judged separately from the classification: it is true if any
                // known network reports CONNECTED, and only then is AppHelper.getComponents()
                // called.
                val isNetworkConnected =
                    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
                        ?.allNetworkInfo?.any { it.state == NetworkInfo.State.CONNECTED } == true
                if (isNetworkConnected) {
                    Logger.d(tag, "onReceive: 网络连接成功 ${this@NetworkReceiver.networkType}")
                    AppHelper.getComponents()
                } else {
                    Logger.e(tag, "onReceive: 网络连接失败")
                }

                val state = this@NetworkReceiver.networkType
                // The copy is taken under the same lock as register and unregister, so the
                // reflective calls below run without holding it. The copy is shallow, so the
                // ObserverInfo lists are shared.
                val snapshot = synchronized(this@NetworkReceiver) {
                    this@NetworkReceiver.observers?.let { HashMap(it) }
                }
                if (snapshot?.keys?.isNotEmpty() == true) {
                    for (obsver in snapshot.keys) {
                        snapshot[obsver]?.forEach { observerInfo ->
                            if (observerInfo.paramClass!!.isAssignableFrom(NetworkType::class.java)) {
                                // NONE subscribers receive every state. MOBILE and WIFI
                                // subscribers receive their own type plus NONE, so a WIFI
                                // subscriber is not called when the state is MOBILE. Any other
                                // netType is never called.
                                val willNotify = when (observerInfo.netType) {
                                    NetworkType.NONE -> true
                                    NetworkType.MOBILE ->
                                        state == NetworkType.MOBILE || state == NetworkType.NONE
                                    NetworkType.WIFI ->
                                        state == NetworkType.WIFI || state == NetworkType.NONE
                                    else -> false
                                }
                                if (willNotify && observerInfo.method != null) {
                                    try {
                                        // The handler runs on the IO thread. An exception from one
                                        // handler is printed and does not stop the others.
                                        observerInfo.method!!.invoke(obsver, state)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
