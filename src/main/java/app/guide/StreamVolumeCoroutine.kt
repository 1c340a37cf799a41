package app.guide

import android.widget.ImageView
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.play.ui.PlayingActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * 监听流音量变化
 */
class StreamVolumeCoroutine(private val activity: PlayingActivity) {

    suspend fun run() {
        // collectLatest drops work for a stale value when a newer one arrives. Only the first pair
        // element is used, and 0 selects the muted icon.
        activity.viewModel.streamVolume().collectLatest {
            val volume = it.first
            activity.findViewById<ImageView>(R.id.mPlayVolumeImg)
                .setImageResource(
                    if(volume == 0) R.drawable.ic_no_volume
                    else R.drawable.ic_volume)
        }
    }

}
