package petclothing

import daddy.DaddyViewModel
import daddy.loadDaddyPetClothingList
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Loads the next page of clothing (as Java launches it, the last argument the unused continuation slot). */
class PetClothingListCoroutine(
    private val viewModel: DaddyViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadDaddyPetClothingList()
}
