package dc

import gc.NetworkType
import java.lang.reflect.Method

/**
 * One observer method collected by NetworkReceiver.register.
 */
class ObserverInfo {
    var paramClass: Class<Any>? = null
    var method: Method? = null
    var netType: NetworkType? = null
}
