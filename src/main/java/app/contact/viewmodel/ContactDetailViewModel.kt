/*
 * Sends one interaction from the user to a friend as a POST and reports the outcome only through
 * interactLiveData, since the methods return nothing. loadInteract, and reply which just forwards
 * to it, builds a JSON body from the optional object fields and posts it on the IO dispatcher. It
 * then posts to the LiveData either a success built from the reply's obj_num or an error.
 */
package app.contact.viewmodel

import app.daddy.support.DaddyHelper

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import resource.Resource
import model.InteractResult
import app.contact.repository.ContactRepository
import app.contact.typetokens.ContactInteractTypeToken
import app.core2.AppHelper
import com.evmeria.android.ilisten.watch.contact.repository.remote.entities.ApiResult
import com.google.gson.JsonObject
import api.ApiConfig
import jwt.JwtHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.HttpRequest
import network.ResponseResult422

class ContactDetailViewModel : ViewModel() {

    /**
     * Filled with postValue from IO coroutines, so several quick calls can merge into the last
     * value before an observer sees them.
     */
    @JvmField val interactLiveData = MutableLiveData<Resource<InteractResult>>()
    private val repository by lazy { ContactRepository() }

    /** The gift screen's reply to a friend's interaction: the same request as loadInteract. */
    fun reply(friendId: Int, interactType: Int, objType: String?, objId: Int?) =
        loadInteract(friendId, interactType, objType, objId)

    fun loadInteract(friendId: Int, interactType: Int, objType: String?, objId: Int?) {

        viewModelScope.launch(
            context = Dispatchers.IO
        ) {

            repository.api.let {

                // Keys are left out rather than sent as null. A null or empty objType adds no
                // obj_type, a null objId adds no obj_id, and with both absent the body is {}.
                val parameter = JsonObject().also {
                    if (!objType.isNullOrEmpty()) it.addProperty("obj_type", objType)
                    if (objId != null) it.addProperty("obj_id", objId)
                }

                val url = HttpRequest(
                    JwtHolder.guard.api("inside/api/v1/inner/user/friend/$friendId/interact/$interactType"),
                    null
                ).also {
                    it.handler = ApiConfig.defaultHandler
                    it.jsonText = parameter.toString()
                }
                val result = ResponseResult422.post<ApiResult>(url, ContactInteractTypeToken().type)

                if (result.isSuccess) {
                    result.data.also {

                        // On success, the obj_num of the parsed body is copied into bk on a fresh
                        // InteractResult.
                        InteractResult().also { did ->
                            did.bk = it.obj_num
                            interactLiveData.postValue(Resource.success(did))
                        }
                    }
                } else {
                    // The code inside the parsed body wins, and the request's own code is used
                    // when no body was parsed. For example, data.code 1001 beats result.code,
                    // while with data null result.code is sent.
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
