/*
 * Holds the contact screen's LiveData fields and starts the network calls that fill them, each
 * carrying a Resource success or error. loadContactList fetches the friend list, addFriendByCode
 * hands a typed code to LoadContactAddBlock, and updateRelation starts a relation update. Every
 * call runs in viewModelScope, so work still in flight is cancelled when the ViewModel is cleared.
 * A random-user lookup is built as a flow inside RandUserFlowMapper.
 */
package app.contact.viewmodel

import app.daddy.support.DaddyHelper

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.BaseViewModel
import resource.Resource
import app.contact.model.ContactAdd
import model.ContactCodeInfo
import model.ContactItem
import app.contact.repository.ContactRepository
import app.contact.typetokens.ContactListTypeToken
import user2.UserApi
import app.network.typetokens.UserProfileTypeToken
import com.evmeria.android.ilisten.watch.contact.repository.remote.entities.ContactUser
import com.evmeria.android.ilisten.watch.mine.repository.remote.entities.UserProfile
import api.ApiConfig
import jwt.JwtHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import network.HttpRequest
import network.KRequester

class ContactViewModel(application: Application) :
    BaseViewModel(application) {

    /**
     * Created on first use. It is internal so that LoadContactAddBlock can reach it through the
     * view model.
     */
    internal val repository by lazy { ContactRepository() }

    @JvmField val contactListLiveData = MutableLiveData<Resource<List<ContactItem>>>()
    @JvmField val contactAddLiveData = MutableLiveData<Resource<ContactAdd>>()

    @JvmField val randUserLiveData = MutableLiveData<Resource<ContactItem>>()

    @JvmField val contactInfoLiveData = MutableLiveData<Resource<ContactCodeInfo>>()
    @JvmField val messageLiveData = MutableLiveData<Resource<String>>()

    // mapliveData

    init {

        // The cast to Function<Any?, Any?> matches the MutableLiveData<Any?> source. Because
        // generics are erased, it does not fail at run time.
        DaddyHelper.mapLiveData(MutableLiveData<Any?>(), RandUserFlowMapper() as Function<Any?, Any?>)
    }

    private class RandUserFlowMapper : Function<Int, LiveData<Resource<ContactItem?>>> {

        override fun apply(input: Int?): LiveData<Resource<ContactItem?>> {
            // This cold flow first emits loading, then runs the GET and emits one success or
            // error. asLiveData starts it on Dispatchers.IO only when the LiveData gains an active
            // observer.
            return flow {
                emit(Resource.loading(null))

                UserApi().let {

                    val url = HttpRequest(
                        JwtHolder.guard.api("inside/api/v1/inner/user/randUser"),
                        null
                    ).also {
                        it.handler = ApiConfig.defaultHandler
                    }

                    val result = KRequester.get<UserProfile>(
                        url,
                        UserProfileTypeToken().type
                    )
                    val userProfile = if (result.isSuccess) result.data.let {

                        ContactItem().also { contact ->

                            contact.userId = it.user_id
                            contact.avatar = it.avatar_url
                            contact.name = it.nickname
                            // Only an is_vip of exactly 1 counts as VIP; 0, 2 or any other value
                            // gives false.
                            contact.isVip = it.is_vip == 1
                        }.let {
                            Resource.success(it)
                        }
                    } else Resource.error(
                        result.code,
                        DaddyHelper.resolveErrorMessage(result),
                        null
                    )

                    emit(userProfile)
                }
            }.asLiveData(Dispatchers.IO)
        }
    }

    fun loadContactList() {
        viewModelScope.launch(context = Dispatchers.IO) {

            repository.api.let {

                val url = HttpRequest(
                    JwtHolder.guard.api("inside/api/v1/inner/user/friend"),
                    null
                ).also {
                    it.handler = ApiConfig.defaultHandler
                }
                val result = KRequester.get<List<ContactUser>>(url, ContactListTypeToken().type)
                // Each ContactUser becomes one ContactItem, in the same order. An empty reply
                // posts a success holding an empty list, not an error.
                if (result.isSuccess) result.data.let {

                    it.map {
                        ContactItem.fromContactUser(it)
                    }.let {
                        contactListLiveData.postValue(Resource.success(it))
                    }
                } else contactListLiveData.postValue(
                    Resource.error(
                        result.code,
                        DaddyHelper.resolveErrorMessage(result),
                        null
                    )
                )
            }
        }
    }

    /** Adds the friend whose code was typed in; the outcome arrives in contactAddLiveData. */
    fun addFriendByCode(code: String) {
        viewModelScope.launch(context = Dispatchers.IO) {
            // The code is passed in as LoadContactAddBlock's friendId and becomes a path segment
            // of the request URL.
            LoadContactAddBlock(this@ContactViewModel, code)()
        }
    }

    /** Sets the relation to a friend; the outcome arrives in messageLiveData. */
    fun updateRelation(contactId: Int, relation: Int) {
        // No dispatcher is given here, so this starts on viewModelScope's default Main dispatcher,
        // unlike the IO launches above.
        viewModelScope.launch {
            loadContactRelationUpdate(contactId, relation)
        }
    }
}
