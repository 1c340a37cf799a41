package app.contact.viewmodel

import app.daddy.support.DaddyHelper
import resource.Resource

internal suspend fun ContactViewModel.loadContactRelationUpdate(contactId: Int, relation: Int) {
    // The relation is sent as "relation_type" in the request body
    val res = getRepository().loadContactRelationUpdate(contactId.toString(), relation)
    if (res.isSuccess) {
        // Success carries an empty string, so observers learn only that the update succeeded, with
        // no message text.
        messageLiveData.value = Resource.success("")
        return
    }
    messageLiveData.value = Resource.error(res.code, DaddyHelper.resolveErrorMessage(res, null), null)
}
