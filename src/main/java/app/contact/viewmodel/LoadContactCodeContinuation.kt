package app.contact.viewmodel

import app.daddy.support.DaddyHelper
import resource.Resource

internal suspend fun ContactViewModel.loadContactCode() {
    val res = getRepository().loadContactCode()
    if (res.isSuccess) {
        val data = res.data
        contactInfoLiveData.value = Resource.success(ContactCodeItem().apply {
            // Only friendCode is copied into the item; other fields of the response data are not
            // carried over.
            code = data.friendCode
        })
        return
    }
    contactInfoLiveData.value = Resource.error(res.code, DaddyHelper.resolveErrorMessage(res, null), null)
}
