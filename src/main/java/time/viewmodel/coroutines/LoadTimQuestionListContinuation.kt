/*
 * Fetches the questions, keeps only the QuestionVO items in questions before publishing the
 * result, then refreshes the state.
 */
package time.viewmodel.coroutines

import app.vo.QuestionVO

internal suspend fun TimeActionedViewModel.loadTimQuestionList(keyword: String, actionType: Int) {
    val result = actionUC.value.getQuestions(actionType, keyword)
    val questionList = result.data?.qaList?.filterIsInstance<QuestionVO>()
    questions = questionList
    questionState.emit(result)
    refreshState()
}
