/*
 * Fetches the comment info for one object, by id and type, from CommentRepository and publishes
 * the result on the view model's myCommentFlow as a success or error Resource. It can be launched
 * as a coroutine block, where the scope is ignored, or called directly.
 */
package time.viewmodel.coroutines

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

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
) : suspend CoroutineScope.() -> Unit {

    /** As Java launches it: the last argument is the unused continuation slot. */
    constructor(objId: String, objType: String, vm: TimeMyExperienceListViewModel, continuation: Continuation<*>?) : this(objId, objType, vm)

    override suspend fun invoke(scope: CoroutineScope) {
        invoke()
    }

    suspend operator fun invoke() {
        val result = CommentRepository.getCommentInfo(objId, objType)
        if (result.isSuccess) {
            // A successful response with no comment still emits success, with null data rather
            // than an error.
            vm.myCommentFlow.emit(
                Resource.success(result.data.comment?.toCommentInfo())
            )
        } else {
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
