package recognizer

import android.media.AudioManager
import logging.Logger

/**
 * Audio focus held while recording: when another app takes the focus for good, the recording ends
 * (and is then recognized).
 */
class AudioFocusListener : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        Logger.d("RecordManager", "onAudioFocusChange, focusChange = $focusChange")
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            RecognizerManager.stopRecording(true)
        }
    }
}
