/*
 * Loads the adventure screen's data. One background coroutine fetches the challenger info, then
 * fetches the NPC list, turns each NPC entry into an NpcInfo, and posts both together as one
 * ItemGroup in adventureState. Nothing here writes to goNextState or npcActiveResult; the
 * extension functions handleGoNext and loadNpcActive post to them. After a successful unlock,
 * loadNpcActive calls loadDataFromServer again.
 */
package adventure.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.BaseViewModel
import app.daddy.support.DaddyHelper
import app.model4.ItemGroup
import app.model4.NpcInfo
import app.model4.Range
import resource.Resource
import app.sync.records.SyncScopeUtils
import app.watch.adventure.GameRepo
import org.json.JSONObject
import kotlinx.coroutines.launch

class GameMainViewModel(application: Application) : BaseViewModel(application) {
    @JvmField
    val adventureState = MutableLiveData<Resource<ItemGroup>>()
    @JvmField
    val goNextState = MutableLiveData<Boolean>()
    @JvmField
    val npcActiveResult = MutableLiveData<Resource<String>>()

    /**
     * 当前npc信息
     */
    @JvmField
    var npc: NpcInfo? = null

    /**
     * 获取NPC列表并更新用户能量与积分信息
     */
    fun loadDataFromServer() {
        // This runs on the IO dispatcher, so every LiveData update in this block uses postValue
        // rather than setting value.
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            //-用户信息
            var repo = GameRepo()
            // The NPC list is requested only after this call succeeds; a failure posts an error
            // carrying an empty ItemGroup and ends the coroutine.
            var response = repo.loadChallengerInfo()
            if (!response.isSuccess()) {
                val message = DaddyHelper.resolveErrorMessage(response, null)
                adventureState.postValue(Resource.error(response.code, message, ItemGroup()))
                return@launch
            }

            //-获取NPC
            var response2 = repo.loadAdventureNpcList()
            if (!response2.isSuccess()) {
                val message2 = DaddyHelper.resolveErrorMessage(response2, null)
                adventureState.postValue(Resource.error(response2.code, message2, ItemGroup()))
                return@launch
            }
            val uc = response.data
            val data = response2.data
            val list: MutableList<NpcInfo> = mutableListOf()
            data.list.forEach { location ->
                val npc = NpcInfo()
                npc.id = location.npc_id
                npc.name = location.npc_name
                npc.icon = location.icon_url
                npc.questionsTags = location.questions_tags
                npc.introUrl = location.intro_url
                npc.dialogues = location.intro
                npc.totalScore = location.total_score
                npc.score = location.score

                npc.unlock = location.unlock
                // Only entries with unlock equal to 0 have their unlock_rule parsed; any other
                // entry goes straight into the list.
                val isLock = npc.unlock == 0
                try {
                    //-判断是否解锁
                    if (isLock) {
                        // The bk key takes precedence over is_vip, so a rule holding both sets
                        // only shellCount.
                        val json = JSONObject(location.unlock_rule)
                        if (json.has("bk")) {
                            npc.shellCount = json.getInt("bk");
                        } else if (json.has("is_vip")) {
                            npc.vipRequired = json.getInt("is_vip");
                        }
                        // If both fields still equal -1 after parsing, the entry is left out of
                        // the list.
                        if (npc.shellCount == -1 && npc.vipRequired == -1) {
                            //不展示
                            return@forEach
                        }
                    }

                    // The add sits inside the try, so an entry whose unlock_rule is not valid
                    // JSON, or whose value is not an int, is logged and dropped rather than
                    // failing the whole load.
                    list.add(npc)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val range = Range()
            // Range is used as a pair here: start carries the user's energy and end the total
            // score, so energy 3 and total 120 give start 3 and end 120.
            range.start = uc.energy
            range.end = uc.total_score

            val d = ItemGroup()
            d.items = ArrayList(list)
            d.info = range
            adventureState.postValue(Resource.success(d))
        }
    }
}
