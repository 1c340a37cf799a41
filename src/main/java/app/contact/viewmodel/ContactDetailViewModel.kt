package app.contact.viewmodel

import app.daddy.support.DaddyHelper

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import resource.Resource
import app.contact.model.ContactInteract
import app.contact.repository.ContactRepository
import app.contact.typetokens.ContactInteractTypeToken
import app.support.AppHelper
import com.evmeria.android.ilisten.watch.contact.repository.remote.entities.ApiResult
import com.google.gson.JsonObject
import jwt.JwtHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.HttpRequest
import network.ResponseResult422

class ContactDetailViewModel : ViewModel() {

    val interactLiveData = MutableLiveData<Resource<ContactInteract>>()
    private val repository by lazy { ContactRepository() }

    fun loadInteract(friendId: Int, interactType: Int, objType: String?, objId: Int?) {

        // Runs on the IO dispatcher, so results reach observers through postValue rather than
        // setValue.
        viewModelScope.launch(
            context = Dispatchers.IO
        ) {

            repository.api.let {

                // obj_type is sent only when non-empty and obj_id only when non-null. With
                // neither, the body is an empty JSON object.
                val parameter = JsonObject().also {
                    if (!objType.isNullOrEmpty()) it.addProperty("obj_type", objType)
                    if (objId != null) it.addProperty("obj_id", objId)
                }

                val url = HttpRequest(
                    JwtHolder.api("inside/api/v1/inner/user/friend/$friendId/interact/$interactType"),
                    null
                ).also {
                    it.handler = JwtHolder.jwt()
                    it.contentType = parameter.toString()
                }
                val result = ResponseResult422.postAsyncFrom422<ApiResult>(url, ContactInteractTypeToken().type)

                if (result.isSuccess) {
                    result.data.also {

                        ContactInteract().also { did ->
                            did.objNum = it.obj_num
                            interactLiveData.postValue(Resource.success(did))
                        }
                    }
                } else {
                    // Prefers the error code from the response body and falls back to the
                    // request's own code when the body is null.
                    interactLiveData.postValue(
                        Resource.error(
                            result.data?.code ?: result.code,
                            DaddyHelper.resolveErrorMessage(result),
                            null
                        )
                    )
                }
            }
        }
    }
}
