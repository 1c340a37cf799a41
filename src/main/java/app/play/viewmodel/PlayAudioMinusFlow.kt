/*
 * Lowers the music stream one step with the feedback sound, then emits the new level.
 */
package app.play.viewmodel

import android.media.AudioManager
import kotlinx.coroutines.flow.FlowCollector

class PlayAudioMinusFlow constructor(val viewModel: VolumeViewModel){

    suspend operator fun invoke(collector: FlowCollector<Int>){
        viewModel.audioManager?.adjustStreamVolume(
            AudioManager.STREAM_MUSIC,
            AudioManager.ADJUST_LOWER,
            AudioManager.FLAG_PLAY_SOUND)

        // This falls back to 0 once audioManager is cleared.
        val high = viewModel.audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)?:0
        collector.emit(high)
    }
}
