package app.contact.viewmodel

import app.daddy.support.DaddyHelper
import model.ContactItem
import resource.Resource

internal suspend fun ContactViewModel.loadContactById(contactId: Int) {
    val res = getRepository().loadContactById(contactId)
    if (res.isSuccess) {
        randUserLiveData.value = Resource.success(ContactItem.from(res.data))
        // Returning here keeps the error assignment below from overwriting the success value.
        return
    }
    randUserLiveData.value = Resource.error(res.code, DaddyHelper.resolveErrorMessage(res, null), null)
}
