/*
 * Collects stateFlowPublic into ImageTextStateCollector, suspending until the flow ends or the
 * coroutine is cancelled.
 */
package app.home

import com.evmeria.android.ilisten.watch.story.ui.ImageTextInfoActivity

class ImageTextInitViewModelContinuation(private val activity: ImageTextInfoActivity) {
    suspend operator fun invoke() {
        activity.viewModel.stateFlowPublic.collect(ImageTextStateCollector(activity))
    }
}
