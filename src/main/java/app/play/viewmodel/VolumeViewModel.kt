package app.play.viewmodel

import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.ViewModel
import app.core.AppGlobals
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class VolumeViewModel: ViewModel(){
    internal var audioManager: AudioManager? = AppGlobals.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Nulling the manager makes the volume flows emit 0 and skip any adjustment.
     */
    override fun onCleared() {
        audioManager = null
    }

    /** One (current, max) pair of the music stream's volume. */
    fun getStreamVolume(): Flow<Pair<Int, Int>> = flow { StreamVolumeFlow(this@VolumeViewModel)(this) }

    /** Raises the volume one step and emits the new level. */
    fun playAudioPlus(): Flow<Int> = flow { PlayAudioPlusFlow(this@VolumeViewModel)(this) }

    /** Lowers the volume one step and emits the new level. */
    fun playAudioMinus(): Flow<Int> = flow { PlayAudioMinusFlow(this@VolumeViewModel)(this) }
}
