package routing

import android.app.Application
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.seldatra.android.router.ILifecycle

/**
 * The module router's registry: the ARouter route groups loaded from the cache and the module
 * lifecycles built from them (WatchAppInitializer fills it once; IDDInitializer calls onCreate on
 * each lifecycle and AppExitManager onDestroy, both only while the application is set).
 */
object RouteCenter {
    @JvmField
    val holder = RouteHolder()

    class RouteHolder {
        @JvmField
        var initialized: Boolean = false

        /** The owner of the lifecycles; null until the routes are loaded. */
        @JvmField
        var application: Application? = null

        /** Group of the generated ARouter$$Group$$ classes that hold the module lifecycles. */
        @JvmField
        var group: String = "lifecycle"

        @JvmField
        var routerMap: List<String>? = null

        @JvmField
        val atlas: MutableMap<String, RouteMeta> = HashMap()

        @JvmField
        val lifecycles: MutableList<ILifecycle> = ArrayList()
    }
}
