package app.contact.viewmodel

import app.daddy.support.DaddyHelper
import model.ContactItem
import resource.Resource
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ContactViewModel.loadContactById(contactId: Int) {
    val res = repository.loadContactById(contactId)
    if (res.isSuccess) {
        randUserLiveData.value = Resource.success(ContactItem.from(res.data))
        // Returning here keeps the error assignment below from overwriting the success value.
        return
    }
    randUserLiveData.value = Resource.error(res.code, DaddyHelper.resolveErrorMessage(res, null), null)
}

/**
 * The block that loads one contact's profile into randUserLiveData. The live data is set on the
 * main thread, whichever dispatcher the block is started on.
 */
class LoadContactByIdContinuation(
    private val viewModel: ContactViewModel,
    private val contactId: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) { viewModel.loadContactById(contactId) }
    }
}
