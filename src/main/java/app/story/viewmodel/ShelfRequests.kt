package app.story.viewmodel

import androidx.lifecycle.viewModelScope
import category.CateRequest
import kotlinx.coroutines.launch

/** Loads a page of the story list request into eventQueue and stateFlow (requestAudioList). */
fun ShelfViewModel.requestAudioList(request: CateRequest) {
    viewModelScope.launch { requestAudioList(this@requestAudioList, request) }
}
