package app.clothing

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.core.AppGlobals
import util.DisplayUtils
import app.nav.ResourceIds
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sizes the item's cover to the screen and applies the new layout params on the main thread.
 */
internal class FillCoverSizer(private val view: View) : suspend CoroutineScope.() -> Unit {

    /** As Java launches it: the last argument is the unused continuation slot. */
    constructor(view: View, continuation: Continuation<*>?) : this(view)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // The screen size is queried twice: first gives the width, second the height. The params
        // object is changed here, off the main thread.
        val viewLp: ViewGroup.LayoutParams = view.findViewById<ImageView>(ResourceIds.cover).layoutParams
        viewLp.width = DisplayUtils.getScreenSizeWithOrientation(AppGlobals.getApplication()).first
        viewLp.height = DisplayUtils.getScreenSizeWithOrientation(AppGlobals.getApplication()).second

        withContext(Dispatchers.Main) {
            // The view is only touched on Main. Assigning the params back is what triggers a new
            // layout.
            view.findViewById<ImageView>(ResourceIds.cover).layoutParams = viewLp
        }
    }
}
