/*
 * Loads a menu for a given key and exposes it as LiveData of JoinedFields rows. Setting menuKey
 * makes switchMap call MenuMapper.apply. That builds a flow which emits loading, performs a single
 * get call, then emits either the mapped rows or an error Resource. The flow runs on
 * Dispatchers.IO while liveMenuListData is observed.
 */
package app.history

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import app.common.BaseViewModel
import resource.Resource
import app.daddy.support.DaddyHelper
import app.network.typetokens.MenuPageTypeToken
import com.evmeria.android.ilisten.watch.mine.repository.remote.entities.MenuPage
import com.seldatra.android.network.ResponseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import model.JoinedFields
import network.KRequester
import user2.UserApi

/**
 * 获取菜单列表
 */
class ShellLittleMenuViewModel(application: Application) : BaseViewModel(application) {

    val menuKey = MutableLiveData<String?>()

    /**
     * Each new menuKey value drops the previous request's LiveData in favour of a new one.
     */
    val liveMenuListData = menuKey.switchMap(MenuMapper()::apply)

    class MenuMapper : Function<String?, LiveData<Resource<MutableList<JoinedFields>>>> {
        override fun apply(input: String?): LiveData<Resource<MutableList<JoinedFields>>>? {
            val f = flow {
                emit(Resource.loading(null))
                // A null key is forwarded as is to provideGetMenuRequest.
                val menuType = input
                val result = KRequester.get<MenuPage>(
                    UserApi().provideGetMenuRequest(menuType),
                    MenuPageTypeToken().type
                ) as ResponseResult
                if (result.isSuccess) {
                    // A null page, a null list and an empty list all end in a success Resource
                    // with an empty list, not an error.
                    val menuPage = result.getData() as MenuPage?
                    val list = menuPage?.list
                    val res = ArrayList<JoinedFields>()
                    if (list != null && list.isNotEmpty()) {
                        for (menuItem in list) {
                            // Each menu item becomes one JoinedFields row, in list order, with
                            // key, title, desc, img and route in first through fifth. For example,
                            // a page of three items yields three rows.
                            res.add(
                                JoinedFields().apply {
                                    first = menuItem.key
                                    second = menuItem.title
                                    third = menuItem.desc
                                    fourth = menuItem.img
                                    fifth = menuItem.route
                                }
                            )
                        }
                    }
                    emit(Resource.success(res))
                } else {
                    // A failed call gives an error Resource carrying the response code and
                    // DaddyHelper's message, with null data.
                    emit(
                        Resource.error(
                            result.code, DaddyHelper.resolveErrorMessage(result, null), null
                        )
                    )
                }
            }
            return f.asLiveData(Dispatchers.IO)
        }
    }
}
