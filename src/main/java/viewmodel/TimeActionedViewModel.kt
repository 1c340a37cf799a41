package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.objectinfo.ActionUC
import app.vo.ActionVO
import app.vo.OptionVO
import app.vo.QuestionVO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import resource.Resource
import time.viewmodel.coroutines.loadTimActionInfo as loadActionInfoJob
import time.viewmodel.coroutines.loadTimQuestionList as loadQuestionListJob
import time.viewmodel.coroutines.onCancel as cancelFlow
import time.viewmodel.coroutines.onOptionChanged as optionChangedFlow
import time.viewmodel.coroutines.onSubmit as submitFlow

/**
 * The time machine's action plan: the plan text of an object (actioned screen), its questions and
 * chosen options (add-action screen), submitting and cancelling the plan. The work itself is in
 * the time.viewmodel.coroutines functions on this class.
 */
open class TimeActionedViewModel : ViewModel() {

    internal val actionUC = lazy { ActionUC() }

    /** The plan text of the object: loading first, then the answer. */
    val actionState = MutableStateFlow<Resource<String?>?>(null)

    /** The plan text alone, for the text view. */
    val actionInfo: Flow<String?>
        get() = actionState.map { it?.data }

    /** The cached questions of the last load; options are checked in place. */
    var questions: List<QuestionVO>? = null

    /** The question list of the last load. */
    val questionState = MutableStateFlow<Resource<ActionVO?>>(Resource.loading(null))

    val actionStateFlow get() = questionState
    val actionListState get() = questionState

    /** first: whether every question has an option checked, so the plan can be submitted. */
    val submitEnabledState = MutableStateFlow<Pair<Boolean, Int>>(Pair(false, 0))
    val enableFlow get() = submitEnabledState

    suspend fun refreshState() {
        val list = questions ?: emptyList()
        val answered = list.count { q -> q.options?.any { it.checked == true } == true }
        submitEnabledState.emit(Pair(list.isNotEmpty() && answered == list.size, answered))
    }

    fun loadTimActionInfo(objId: String, objType: Int) {
        viewModelScope.launch { loadActionInfoJob(objId, objType) }
    }

    fun loadQuestionList(objId: String, objType: Int) {
        viewModelScope.launch { loadQuestionListJob(objId, objType) }
    }

    fun onOptionChanged(option: OptionVO, checked: Boolean): Flow<Boolean?> = optionChangedFlow(option, checked)

    fun submitActions(objId: String, objType: Int): Flow<Pair<Boolean, String?>> = submitFlow(objId, objType)

    fun onCancelAction(objId: String, objType: Int): Flow<Pair<Boolean, String>> =
        cancelFlow(objId, objType).map { Pair(it.first, it.second ?: "") }
}
