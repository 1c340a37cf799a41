package recognizer

import logging.Logger

/**
 * Outcome of the last audio focus request made before recording.
 */
object AudioFocusState {
    fun onFocusResult(granted: Boolean) {
        Logger.d("RecordManager", "requestAudioFocus, granted = $granted")
    }
}
