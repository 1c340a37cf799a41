/*
 * Coroutine body for the playing screen that collects the view model's stream volume and switches
 * the volume icon between muted and normal. invoke starts run without interception on the given
 * continuation and ignores the scope.
 */
package app.guide

import android.widget.ImageView
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.play.ui.PlayingActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * 监听流音量变化
 */
class StreamVolumeCoroutine(private val activity: PlayingActivity) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /** The form the playing screen launches with launchWhenResumed: the activity and no continuation. */
    constructor(activity: PlayingActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(activity)

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { run() }
        return block.startCoroutineUninterceptedOrReturn(completion)
    }

    suspend fun run() {
        // collectLatest cancels the handling of an older value when a newer one arrives. Only the
        // pair's first element is read: 0 shows the muted icon, and any other value shows the
        // normal one.
        activity.viewModel.streamVolume().collectLatest {
            val volume = it.first
            activity.findViewById<ImageView>(R.id.mPlayVolumeImg)
                .setImageResource(
                    if(volume == 0) R.drawable.ic_no_volume
                    else R.drawable.ic_volume)
        }
    }

}
