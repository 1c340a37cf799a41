package app.story.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import resource.Resource
import vo.ImageTextInfo

/**
 * The image-text screen's content: loading, the loaded content or the error, in stateFlow.
 */
class ImageTextInfoViewModel : ViewModel() {
    val stateFlow = MutableStateFlow<Resource<ImageTextInfo?>?>(null)
    val stateFlowPublic = stateFlow.asStateFlow()

    /** Loads the content with this id (loadImageTextRecommend). */
    fun load(contentId: String?) {
        viewModelScope.launch { loadImageTextRecommend(contentId) }
    }
}
