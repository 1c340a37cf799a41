package time.viewmodel.coroutines

// The view models these coroutines work on, under the names the coroutines give them.
typealias TimSearchResultViewModel = viewmodel.TimeSearchViewModel
typealias TimeActionedViewModel = viewmodel.TimeActionedViewModel
typealias TimeAllExperienceListViewModel = viewmodel.AllExperienceViewModel
typealias TimeMyExperienceListViewModel = viewmodel.TimeViewModel
typealias TimeDetailViewModel = time.viewmodel.TimeDetailsViewModel
typealias TimeMachineHomeViewModel = TimeMachineViewModel

/** ExperienceRecordApi.listByRecord (written with its continuation) as the suspend call it is. */
@Suppress("UNCHECKED_CAST")
internal suspend fun experience.ExperienceRecordApi.listByRecord(limit: Int, objId: String, objType: String, pageToken: String?): com.seldatra.android.network.ResponseResult<app.model.ExperienceList> =
    kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn { cont -> listByRecord(limit, objId, objType, pageToken, cont) }

/** Records a loaded page of comment rows in the object list's paging state (ObjActionCommentListJob). */
internal fun audio.cache.ChapterList.apply(pageToken: String?, list: List<audio.cache.TrackKey>) =
    paging.PageState.update(this, pageToken, list)
