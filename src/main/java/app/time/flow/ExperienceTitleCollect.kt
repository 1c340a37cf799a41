/*
 * Sets the comment screen's title and two activity fields from the view model's titleState flow.
 * Invoking the object as a coroutine block calls collect, which feeds each emission to a new
 * ExperienceTitleCollector.
 */
package app.time.flow

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.time.ui.TimeObjExperienceListActivity
import kotlinx.coroutines.flow.FlowCollector
import audio.cache.TrackKey
import resource.Resource

class ExperienceTitleCollect(
    private val activity: TimeObjExperienceListActivity,
) : suspend CoroutineScope.() -> Unit {

    /** As Java launches it: the last argument is the unused continuation slot. */
    constructor(activity: TimeObjExperienceListActivity, continuation: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) {
        collect()
    }

    class ExperienceTitleCollector(
        private val activity: TimeObjExperienceListActivity,
    ) : FlowCollector<Resource<*>?> {
        /**
         * A null emission changes nothing.
         */
        override suspend fun emit(value: Resource<*>?) {
            value?.let { resource ->
                // Branches follow the ordinal of the status enum
                when (resource.status.ordinal) {
                    0 -> {
                        // With a TrackKey, lastPosition takes its bitrate and extraValue takes its
                        // trackId before the title switches to comment_change. With null data,
                        // both fields keep their earlier values and the title shows tim_comment.
                        val data = resource.data as TrackKey?
                        if (data != null) {
                            activity.lastPosition = data.bitrate
                            activity.extraValue = data.trackId
                            activity.binding.title.text =
                                activity.getString(R.string.comment_change)
                        } else {
                            activity.binding.title.text =
                                activity.getString(R.string.tim_comment)
                        }
                    }

                    // Ordinal 1 shows tim_comment whatever the data holds. Any other ordinal
                    // leaves the title untouched.
                    1 -> {
                        activity.binding.title.text =
                            activity.getString(R.string.tim_comment)
                    }

                    else -> {

                    }
                }
            }
        }
    }

    suspend fun collect() {
        activity.viewModel.titleState.collect(ExperienceTitleCollector(activity))
    }
}
