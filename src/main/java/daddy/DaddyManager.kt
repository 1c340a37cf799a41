/*
 * Data flows from the server to the local hatched flag to the pet widget's action.
 * syncDaddyHatchedState and loadDaddyPetInfo request the pet resource, and a reply showing a
 * hatched pet stores KEY_PET_HATCHED. Both then call checkPetState, which picks an action ID from
 * the state-action DAO. It posts that ID in a DaddyStatusEvent. After a hatched sync, any treasure
 * case count saved in LocalStore is sent through changePetDrawNumber. The fields hatched, syncing
 * and petActionId are shared by these coroutines and by the pages that read them.
 */
package daddy

import app.core2.AppHelper
import app.daddy.support.DaddyHelper
import app.story.model.PetData
import com.evmeria.android.ilisten.watch.db.AppDbManager
import com.google.gson.reflect.TypeToken
import com.seldatra.android.common.util.GsonUtils
import com.seldatra.android.network.ResponseResult
import java.lang.reflect.Type
import jwt.JwtHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import network.HttpRequest
import network.KRequester
import org.greenrobot.eventbus.EventBus
import playback.status.DaddyStatusEvent
import util.LocalStore
import utils.TimeUtils

/*
 * 爹系宠物管理功能：
 *  - 同步并保存宠物孵化状态
 *  - 加载宠物信息
 *  - 通过 DaddyStatusEvent 事件通知宠物挂件的动作更新
 */
object DaddyManager {

    @JvmField var hatched = false
    /**
     * Set and tested under synchronized(this) in syncDaddyHatchedState; it is cleared on the IO
     * coroutine once the reply arrives.
     */
    @Volatile var syncing = false
    var loadingPetInfo = false
    @JvmField var petStateActionId: Int? = null
    /**
     * -2 is the value posted in DaddyStatusEvent while the pet is not hatched.
     */
    var petActionId: Int = -2

    fun checkPetState() {
        AppHelper.initLogging()

        CoroutineScope(Dispatchers.IO).launch {
            if (hatched) {
                AppDbManager.instance().daddetyPetStateActionDAO.queryAllStateActions()
                petStateActionId = DaddyHelper.getDaddyStateActionDao().queryPetStateActionId()
                val appointedId: Int? = findAppointedActionId()
                // A time-appointed action wins over the stored state action. If neither ID is
                // positive, petActionId keeps whatever value it had before.
                if ((appointedId ?: 0) > 0) {
                    petActionId = appointedId ?: 0
                } else if ((petStateActionId ?: 0) > 0) {
                    petActionId = petStateActionId!!
                }
            } else {
                petStateActionId = AppDbManager.instance().daddetyPetStateActionDAO.queryPetStateActionId()
                petActionId = -2
            }
            // The event carries -2 whenever hatched is false, so listeners get no action ID for an
            // unhatched pet.
            EventBus.getDefault().post(DaddyStatusEvent(if (hatched) petActionId else -2))
        }
    }

    // 按当前时刻（时分秒）查找要执行的状态动作；该状态还没有记录时才返回其 ID
    private fun findAppointedActionId(): Int? {
        // Formatting and then parsing with HH:mm:ss keeps only the time of day, so queries match
        // against the clock time.
        val now = TimeUtils.parse(TimeUtils.format(System.currentTimeMillis(), "HH:mm:ss"), "HH:mm:ss")
        val current = DaddyHelper.getDaddyStateActionDao().queryCurrentStateAction(now)
        // With no current state action, the time-matched action is used only if its state has no
        // records yet.
        if (current == null) {
            val other = DaddyHelper.queryStateActionAt(now)
            if (other != null && DaddyHelper.queryStateRecords(other.stateId ?: 0).size == 0) {
                return other.daddyStateActionId
            }
            return null
        }
        // 严格状态只看当前状态，非严格状态优先取按时间匹配的另一个状态动作
        if ((current.stateIsStrict ?: 2) == 1) {
            if (DaddyHelper.queryStateRecords(current.stateId ?: 0).size == 0) {
                return current.daddyStateActionId
            }
            return null
        }
        val other = DaddyHelper.queryStateActionAt(now)
        if (other != null && DaddyHelper.queryStateRecords(other.stateId ?: 0).size == 0) {
            return other.daddyStateActionId
        }
        // Non-strict case: the current state's action is the fallback when the time-matched one is
        // missing or already recorded.
        if (DaddyHelper.queryStateRecords(current.stateId ?: 0).size == 0) {
            return current.daddyStateActionId
        }
        return null
    }

    fun loadDaddyPetInfo() {
        CoroutineScope(Dispatchers.IO).launch {
            loadingDaddyPetInfo()
        }
    }

    fun syncDaddyHatchedState() {
        // This returns early whenever a sync is already running, so a second call starts no
        // other request.
        synchronized(this) {
            if (syncing) {
                return
            }
            syncing = true
        }
        CoroutineScope(Dispatchers.IO).launch {
            val url: String = JwtHolder.guard.api("inside/api/v1/inner/resource/pet")
            val request: HttpRequest = HttpRequest(url, null as String?)
            request.handler = JwtHolder.instance
            val typeToken: Type = object : TypeToken<ResponseResult<PetData>>() {
            }.type
            val result: ResponseResult<PetData?> = KRequester.post<PetData?>(request, typeToken)
            if (result.isSuccess()) {
                // syncing is cleared before the data check, so a reply without pet_info still lets
                // a later call sync again.
                syncing = false
                Logger.info("PET", "syncDaddyPetCreate succend: " + GsonUtils.toJson2(result.data))
                val data: PetData? = result.data
                // A successful reply with no pet_info leaves hatched unchanged and sends no
                // treasure count.
                if (data == null || data.pet_info == null) {
                    return@launch
                }
                LocalStore.putBoolean(KEY_PET_HATCHED, true)
                hatched = true
                checkPetState()
                // The whole saved count is sent as the delta. changePetDrawNumber then zeroes the
                // stored value on success, so it is not sent twice.
                if (getTreasureCaseNumber() > 0) {
                    changePetDrawNumber(getTreasureCaseNumber())
                }
            } else {
                syncing = false
                // 422：宠物已孵化
                if (result.code == 422) {
                    LocalStore.putBoolean(KEY_PET_HATCHED, true)
                    hatched = true
                    checkPetState()
                    if (getTreasureCaseNumber() > 0) {
                        changePetDrawNumber(getTreasureCaseNumber())
                    }
                }
                Logger.error("PET", "syncDaddyPetCreate failed: " + result.errorMessage)
            }
        }
    }

        const val KEY_PET_HATCHED = "daddy_hatched_status"
        const val KEY_TREASURE_CASE_NUMBER = "pet_treasure_case_number"

        @JvmField
        val instance: DaddyManager = Holder.holder

        @JvmStatic
        public fun getTreasureCaseNumber(): Int = LocalStore.getInt(0, KEY_TREASURE_CASE_NUMBER)

    /** The hatched flag and the pet-info loading flag under the names the pages use. */
    var isHatched: Boolean
        get() = hatched
        set(value) {
            hatched = value
        }

    var isLoadingPetInfo: Boolean
        get() = loadingPetInfo
        /**
         * The explicit JVM name gives Java callers setIsLoadingPetInfo.
         */
        @JvmName("setIsLoadingPetInfo")
        set(value) {
            loadingPetInfo = value
        }

    /** Works out the pet's action again (after new actions were stored or on coming back). */
    fun reset() {
        checkPetState()
    }

    /** After the account changed: takes the stored hatched flag and works out the action again. */
    fun refresh() {
        // The in-memory flag is reloaded from LocalStore before the action is worked out, so it
        // matches the current account's stored value.
        hatched = LocalStore.getBoolean(KEY_PET_HATCHED)
        checkPetState()
    }

    object Holder {
        val holder = DaddyManager
    }

}
