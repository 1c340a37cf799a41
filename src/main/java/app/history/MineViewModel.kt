/*
 * Exposes member info and the shell balance as two LiveData streams. Each refresh method sets a
 * trigger, and switchMap then drops the previous flow-backed LiveData and starts a new one that
 * performs the request, so every refresh refetches even though the trigger value is always 1. The
 * member-info stream emits loading first. The shell stream emits only success or error and runs
 * its flow on Dispatchers.IO.
 */
package app.history

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import app.common.BaseViewModel
import app.daddy.support.DaddyHelper
import app.network.typetokens.ShellBalanceTypeToken
import resource.Resource
import app.story.model.ShellBalance
import app.task2.UserSession
import user2.UserApi
import jwt.JwtHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import network.HttpRequest
import network.KRequester

class MineViewModel(application: Application) : BaseViewModel(application) {

    val memberInfoTrigger = MutableLiveData<Int>()
    @JvmField
    val memberInfoData = memberInfoTrigger.switchMap { _ ->
        flow {
            emit(Resource.loading(null))
            val result = UserSession.memberInfo()
            if (result.isSuccess()) {
                emit(Resource.success(result.data))
            } else {
                emit(Resource.error(result.code, DaddyHelper.resolveErrorMessage(result, msg = null), null))
            }
        }.asLiveData()
    }

    fun refreshMemberInfo() {
        // This uses the value setter, so it must be called on the main thread. switchMap ignores
        // the value itself.
        memberInfoTrigger.value = 1
    }

    val shellNumTrigger = MutableLiveData<Int>()
    @JvmField
    val shellNumData = shellNumTrigger.switchMap { _ ->
        flow {
            val api = UserApi()
            val request = HttpRequest(JwtHolder.host.api("inside/api/v1/inner/bk"))
            request.handler = JwtHolder.instance
            val type = ShellBalanceTypeToken().type
            val result = KRequester.get<ShellBalance>(request, type)
            if (result.isSuccess()) {
                // Only the shell count is emitted, not the whole ShellBalance.
                val shellNum = (result.data as ShellBalance).shell
                emit(Resource.success(shellNum))
            } else {
                emit(Resource.error(result.code, DaddyHelper.resolveErrorMessage(result, msg = null), null))
            }
        }.asLiveData(Dispatchers.IO)
    }

    fun refreshShellNum() {
        shellNumTrigger.value = 1
    }
}
