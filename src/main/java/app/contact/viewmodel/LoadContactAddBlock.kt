/*
 * Performs the add-friend request for ContactViewModel as a one-shot callable object: construct it
 * with the view model and the code, then invoke it from a coroutine. It POSTs to the friend path
 * built from that code, with no jsonText set. It then posts a ContactAdd success or an error into
 * the view model's contactAddLiveData.
 */
package app.contact.viewmodel

import app.daddy.support.DaddyHelper

import resource.Resource
import app.contact.model.ContactAdd
import app.contact.typetokens.ContactAddTypeToken
import app.core2.AppHelper
import com.evmeria.android.ilisten.watch.contact.repository.remote.entities.UserAward
import api.ApiConfig
import jwt.JwtHolder
import network.HttpRequest
import network.KRequester

class LoadContactAddBlock(

    private val viewModel: ContactViewModel,
    private val friendId: String
) {

    /**
     * This suspends on the request, so it must run inside a coroutine, and the caller picks the
     * dispatcher.
     */
    suspend operator fun invoke() {

        viewModel.repository.api.let {
            val user = JwtHolder.guard.api("inside/api/v1/inner/user/friend/$friendId")
            val result =
                KRequester.post<UserAward>(
                    HttpRequest(user, null).also { it.handler = ApiConfig.defaultHandler },
                    ContactAddTypeToken().type
                )
            // The award fields are set only when the reply holds an award. Otherwise ContactAdd
            // keeps its defaults and only userId is filled.
            if (result.isSuccess) result.data.let {

                viewModel.contactAddLiveData.postValue(
                    Resource.success(
                        ContactAdd().apply {

                            userId = it.f_user_id
                            it.award?.let { award ->
                                awardRecordId = award.award_record_id
                                awardStatus = award.award_status
                                prizeName = award.prize_name
                            }
                        }
                    )
                )
            } else {
                viewModel.contactAddLiveData.postValue(
                    Resource.error(
                        result.code,
                        DaddyHelper.resolveErrorMessage(result),
                        null
                    )
                )
            }
        }
    }
}
