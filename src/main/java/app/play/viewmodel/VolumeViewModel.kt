package app.play.viewmodel

import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.ViewModel
import app.core.AppGlobals

class VolumeViewModel: ViewModel(){
    internal var audioManager: AudioManager? = AppGlobals.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Nulling the manager makes the volume flows emit 0 and skip any adjustment.
     */
    override fun onCleared() {
        audioManager = null
    }
}
