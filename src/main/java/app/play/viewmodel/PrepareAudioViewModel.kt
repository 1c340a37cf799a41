package app.play.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model6.ActionResult
import app.story.model.AudioDetail
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import resource.Resource

/**
 * Prepares a story before it plays: loads its detail and stores it (state 1), then asks whether
 * the child may listen to it and emits that answer on [audioResult]; a failed load (state 2)
 * closes the screen through [closeEvent].
 */
class PrepareAudioViewModel(application: Application) : AndroidViewModel(application) {
    var audioDetail: AudioDetail? = null
    /** The loaded detail under the name the prepare screen reads. */
    val audioInfo: AudioDetail?
        get() = audioDetail
    val audioResult = MutableSharedFlow<Resource<ActionResult?>>(replay = 1)
    val closeEvent = MutableLiveData<Boolean>()

    fun loadAudio(storyId: Int) {
        viewModelScope.launch {
            loadAudioSuspend(storyId)
        }
    }

    /** Asks whether the story may be played now; the answer goes to [audioResult]. */
    fun preparePlay(workType: String, audioId: Int) {
        viewModelScope.launch {
            audioPlayCheckSuspend(workType, audioId)
        }
    }

    fun setState(state: Int) {
        when (state) {
            1 -> {
                val audio = audioDetail ?: return
                preparePlay("audio", audio.audio_id)
            }
            2 -> closeEvent.postValue(true)
        }
    }
}
