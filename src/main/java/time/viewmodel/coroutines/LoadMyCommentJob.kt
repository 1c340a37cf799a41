package time.viewmodel.coroutines

import app.repository.CommentRepository
import app.service.toCommentInfo
import resource.Resource
import app.daddy.support.DaddyHelper

/**
 * 加载我对该对象的评论（TimeMyExperienceListViewModel.loadMyComment 中启动的协程）
 */
internal class LoadMyCommentJob(
    private val objId: String,
    private val objType: String,
    private val vm: TimeMyExperienceListViewModel
) {
    /**
     * Emits no loading state. Success carries null when the response has no comment.
     */
    suspend operator fun invoke() {
        val result = CommentRepository.getCommentInfo(objId, objType)
        if (result.isSuccess) {
            vm.myCommentFlow.emit(
                Resource.success(result.data.comment?.toCommentInfo())
            )
        } else {
            // Failure carries the code and resolved message, with no data.
            vm.myCommentFlow.emit(
                Resource.error(
                    result.code,
                    DaddyHelper.resolveErrorMessage(result, null),
                    null
                )
            )
        }
    }
}
