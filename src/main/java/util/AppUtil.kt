package util

import analytics.Analytics
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/**
 * Small helpers of the screens: the coroutine scope tied to a screen's lifecycle, and the source
 * a screen passes on when it gates playback (the page that led to it, as Analytics keeps it).
 */
object AppUtil {

    /** The owner's lifecycle scope: its coroutines are cancelled when the owner is destroyed. */
    @JvmStatic
    fun scopeOf(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope

    /** The page source set by the page that opened the current one. */
    @JvmStatic
    val referSource: String?
        get() = Analytics.source
}
