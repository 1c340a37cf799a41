package app.contact.viewmodel

import app.daddy.support.DaddyHelper
import resource.Resource
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ContactCodeInfo

internal suspend fun ContactViewModel.loadContactCode() {
    val res = repository.loadContactCode()
    if (res.isSuccess) {
        val data = res.data
        contactInfoLiveData.value = Resource.success(ContactCodeInfo().apply {
            // Only friendCode is copied into the item; other fields of the response data are not
            // carried over.
            code = data.friendCode
        })
        return
    }
    contactInfoLiveData.value = Resource.error(res.code, DaddyHelper.resolveErrorMessage(res, null), null)
}

/**
 * The block that loads the user's own friend code into contactInfoLiveData. The live data is set
 * on the main thread, whichever dispatcher the block is started on.
 */
class LoadContactCodeContinuation(
    private val viewModel: ContactViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) { viewModel.loadContactCode() }
    }
}
