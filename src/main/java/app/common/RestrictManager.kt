/*
 * Fetches the device's restriction policies on an IO coroutine and mirrors them into local tables.
 * On success it clears both restriction tables, then writes one dictionary row per policy and one
 * rule row per time slot of each rule. It also caches the whole list as JSON under
 * "key_restrict_config". If the player is playing, it then runs a play-control gate step on the
 * main thread. A failed request leaves the stored data untouched.
 */
package app.common

import user2.UserApi
import com.evmeria.android.ilisten.watch.db.AppDbManager
import com.evmeria.android.ilisten.watch.mine.repository.remote.entities.RestrictPolicy as Restrict
import com.google.gson.reflect.TypeToken
import com.seldatra.android.common.util.GsonUtils
import com.seldatra.android.network.ResponseResult
import app.sync.records.SyncScopeUtils
import jwt.JwtHolder
import kotlinx.coroutines.Dispatchers
import app.model5.KeyValueRecord
import app.model5.RuleEntity
import app.model5.TimedEntry
import network.HttpRequest
import network.KRequester
import app.permission2.FunctionGateStep
import app.permission2.StepChain
import player.PlayerManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RestrictManager {

    fun refreshConfig() {
        SyncScopeUtils.createScope(Dispatchers.IO).launch {
            UserApi()
            // The request asks for entries with type 0 and status 1, with today's time lists
            // included.
            val request = HttpRequest(JwtHolder.guard.api("inside/api/v1/inner/restrict/device"), null)
            request.putInt(0, "type")
            request.putBoolean("return_time_list", true)
            request.putBoolean("today", true)
            request.putInt(1, "status")
            request.handler = JwtHolder.instance
            // Gson needs the full generic type, captured through TypeToken, to parse the list
            // inside ResponseResult.
            val type = object : TypeToken<ResponseResult<ArrayList<Restrict>>>() {}.type
            val result: ResponseResult<ArrayList<Restrict>> = KRequester.request(request, type)
            if (result.isSuccess) {
                val list = result.data
                // Tables are cleared only after a successful response and right before the
                // rewrite, so they hold just the latest server list.
                clearRestrictTables()
                for (restrict in list) {
                    //入库dicts
                    val keyValueRecord = KeyValueRecord()
                    with(restrict.restrict_info) {
                        // The policy id becomes sortOrder and is reused as each rule row's
                        // sceneId, which links the rules to this dictionary row.
                        keyValueRecord.sortOrder = id
                        keyValueRecord.label = title
                        keyValueRecord.value = desc
                        keyValueRecord.count = this.type
                    }
                    AppDbManager.instance.daddyStateTimeDao.addDicts(keyValueRecord)
                    with(restrict) {
                        val stringBuilder = StringBuilder()
                        // Wraps each method in underscores; methods 1 and 3 give "_1__3_", so a
                        // method can be matched by searching for "_1_".
                        restrict.restrict_info.method.forEach {
                            stringBuilder.append("_${it}_")
                        }
                        rule_list.forEach {
                            // One RuleEntity per time slot: two rules with 3 and 1 slots give 4
                            // rows, and each copies its rule's id, title, desc and overall start
                            // and end.
                            it.time_list.forEach { d ->
                                val entity = RuleEntity().apply {
                                    ruleId = it.rule_info.id
                                    desc = it.rule_info.desc
                                    title = it.rule_info.title
                                    sceneId = keyValueRecord.sortOrder
                                    startTime = d.start_time
                                    ruleStartTime = it.rule_info.start_time
                                    ruleEndTime = it.rule_info.end_time
                                    endTime = d.end_time
                                    funs = stringBuilder.toString()
                                }
                                AppDbManager.instance.profileDao.addRuleItem(entity)
                            }
                        }
                    }

                }

                AppDbManager.instance.goodsDao.insertCaches(
                    TimedEntry(
                        "key_restrict_config",
                        GsonUtils.toJson2(list)
                    )
                )
                // The player check and the step chain run on the main thread, after all database
                // writes on IO have finished.
                withContext(Dispatchers.Main) {
                    if (PlayerManager.isPlaying()) {
                        StepChain().apply {
                            // A single FunctionGateStep with 2 and "playcontrol", started from
                            // index 0; both listener callbacks ignore the outcome.
                            FunctionGateStep(2, "playcontrol").let { steps.add(it) }
                            runFrom(0, object : StepChain.StepListener {
                                override fun onComplete() {}
                                override fun onError(errno: Int, msg: String) {}
                            })
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        var instance: RestrictManager? = null

        /** The one RestrictManager, made on first use (as the callers that check instance do). */
        @JvmStatic
        fun getInstance(): RestrictManager = instance ?: RestrictManager().also { instance = it }

        /**
         * Empties the scene dictionary table and the rule table together, so neither is left
         * pointing at the other's old rows.
         */
        @JvmStatic
        fun clearRestrictTables() {
            AppDbManager.instance.daddyStateTimeDao.clearSceneTable()
            AppDbManager.instance.profileDao.clearAllRules()
        }
    }
}
