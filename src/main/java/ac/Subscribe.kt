package ac

import gc.NetworkType

/**
 * Marks an observer method that NetworkReceiver calls on network changes of netType (NONE: every
 * change).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Subscribe(val netType: NetworkType = NetworkType.NONE)
