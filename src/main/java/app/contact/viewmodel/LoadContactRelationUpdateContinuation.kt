package app.contact.viewmodel

import app.daddy.support.DaddyHelper
import resource.Resource
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ContactViewModel.loadContactRelationUpdate(contactId: Int, relation: Int) {
    // The relation is sent as "relation_type" in the request body
    val res = repository.loadContactRelationUpdate(contactId.toString(), relation)
    if (res.isSuccess) {
        // Success carries an empty string, so observers learn only that the update succeeded, with
        // no message text.
        messageLiveData.value = Resource.success("")
        return
    }
    messageLiveData.value = Resource.error(res.code, DaddyHelper.resolveErrorMessage(res, null), null)
}

/**
 * The block that sets the relation to a contact and reports the outcome in messageLiveData. The
 * live data is set on the main thread, whichever dispatcher the block is started on.
 */
class LoadContactRelationUpdateContinuation(
    private val viewModel: ContactViewModel,
    private val contactId: Int,
    private val relation: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) { viewModel.loadContactRelationUpdate(contactId, relation) }
    }
}
