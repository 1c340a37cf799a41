/*
 * Collects the view model's petInfo flow and, on each success, stores the pet's current dress id
 * on the activity and then calls loadData. Like ClothingListInitTask, the scope receiver is
 * ignored and collection holds the launching coroutine.
 */
package daddy

import resource.Resource
import app.story.model.PetData
import com.evmeria.android.ilisten.watch.daddy.PetClothingListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

class DressInitTask(
    val activity: PetClothingListActivity
) : suspend CoroutineScope.() -> Unit {

    /** As Java launches it: the last argument is the unused continuation slot. */
    constructor(activity: PetClothingListActivity, continuation: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * 初始化数据
     */
    suspend operator fun invoke() {
        activity.viewModel.petInfo.collect(DressSelectCollector(activity))
    }

    class DressSelectCollector(
        private val activity: PetClothingListActivity
    ) : FlowCollector<Resource<PetData?>> {
        override suspend fun emit(value: Resource<PetData?>) {
            // 0 为成功
            when (value.status.ordinal) {
                0 -> {
                    // A missing pet, dress or id falls back to 1; the id is always set before
                    // loadData runs, once per success.
                    activity.petClothingId = value.data?.pet_dress?.id ?: 1
                    activity.loadData()
                }
            }
        }
    }
}
