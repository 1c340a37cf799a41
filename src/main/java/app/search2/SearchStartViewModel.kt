/*
 * Loads the search page's recommended audio list for an age and publishes it as a Resource through
 * uiState, which starts in the loading state. Each call launches a new request in viewModelScope,
 * and whichever response arrives last sets the state.
 */
package app.search2

import app.daddy.support.DaddyHelper
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import home.AudioListBean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import mapper.asList
import resource.Resource
import story.repository.StoryRepository

class SearchStartViewModel(application: Application) : AndroidViewModel(application) {
    private val stateFlow = MutableStateFlow<Resource<AudioListBean>>(Resource.loading(null))
    val uiState = stateFlow.asStateFlow()

    fun requestRecommend(age: Int) {
        viewModelScope.launch {
            val repository = StoryRepository()
            // Passes "searchpage" to the homepage request to pick the search page's
            // recommendations.
            val result = repository.getHomepageNew(age, "searchpage")
            if (result.isSuccess) {
                val bean = AudioListBean()
                // asList converts the response into the bean's list.
                bean.list = result.getData().asList()
                stateFlow.emit(Resource.success(bean))
            } else {
                stateFlow.emit(Resource.error(result.getCode(), DaddyHelper.resolveErrorMessage(result, null), null))
            }
        }
    }
}
