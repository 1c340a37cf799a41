/*
 * Runs as a coroutine body that resizes the cover ImageView to the full screen size for the
 * current orientation, then switches to the main thread to apply the new size and start the
 * clothing Lottie animation named by the record's key. Keys starting with http: or https: are
 * fetched from the network. Any other non-empty key is set on the clothing view directly.
 */
package app.clothing

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.core.AppGlobals
import util.DisplayUtils
import app.model3.PlayRecord
import app.nav.ResourceIds
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieTask
import com.evmeria.android.ilisten.watch.daddy.view.MyLottieAnimationView
import daddy.DaddyErrorCallback
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sizes the item's cover to the screen, then on the main thread shows the item's
 * clothing animation: loaded from the network for http(s) keys, set by name otherwise.
 */
internal class AttachedCoverSizer(
    private val view: View,
    private val newsItem: PlayRecord,
    private val viewHolder: ClothingListAdapter
) : suspend CoroutineScope.() -> Unit {

    /** As Java launches it: the last argument is the unused continuation slot. */
    constructor(view: View, newsItem: PlayRecord, viewHolder: ClothingListAdapter, continuation: Continuation<*>?) : this(view, newsItem, viewHolder)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // The existing params object is changed off the main thread; the new size only takes
        // effect when it is reassigned on Main below, which asks the view for a new layout.
        val viewLp: ViewGroup.LayoutParams = view.findViewById<ImageView>(ResourceIds.cover).layoutParams
        // The pair's first value becomes the width and its second the height, so (1080, 2340)
        // makes the cover 1080 by 2340.
        viewLp.width = DisplayUtils.getScreenSizeWithOrientation(AppGlobals.getApplication()).first
        viewLp.height = DisplayUtils.getScreenSizeWithOrientation(AppGlobals.getApplication()).second

        withContext(Dispatchers.Main) {

            view.findViewById<ImageView>(ResourceIds.cover).layoutParams = viewLp

            // A null or empty key ends here, so the cover is resized but no animation is started.
            if (newsItem.key.isNullOrEmpty()) {
                return@withContext
            }

            if (newsItem.key?.startsWith("https:") ?: false || newsItem.key?.startsWith("http:") ?: false) {
                // Loading runs asynchronously with the activity as context, so the view only
                // changes through the listeners added below, after run has returned.
                val task: LottieTask<LottieComposition> = LottieCompositionFactory.fromUrl(viewHolder.activity, newsItem.key)
                task.addFailureListener(DaddyErrorCallback(2))
                task.addListener(ClothingAnimationListener(0, view))
            } else {
                // Any key that is not a URL is passed to setAnimation as is, and a repeat count of
                // 0 plays it once.
                view.findViewById<MyLottieAnimationView>(ResourceIds.mDaddyClothingLAV).setAnimation(newsItem.key)
                view.findViewById<MyLottieAnimationView>(ResourceIds.mDaddyClothingLAV).setRepeatCount(0)
                view.findViewById<MyLottieAnimationView>(ResourceIds.mDaddyClothingLAV).playAnimation()
            }
        }
    }
}
