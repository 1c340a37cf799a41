/*
 * Wraps the adventure game's server endpoints: each method resolves a path through
 * JwtHolder.guard, builds an HttpRequest with JwtHolder.instance as its handler, and lets
 * KRequester parse the reply into a ResponseResult of a Gson type. The NPC list and episode list
 * loads also copy a successful reply into the local database from a separate IO coroutine.
 * Episodes are stored as AssetInfo rows whose fields carry episode data. commitAnswers relies on
 * those cached rows: after a successful submission it finds the cached NPC and episode and raises
 * their stored scores. The other calls return the server reply unchanged.
 */
package app.watch.adventure

import android.database.Cursor
import app.database.NpcDaoImpl
import app.database.NpcEpisodeDaoImpl
import app.model5.AssetInfo
import app.model5.NpcEntity
import app.question.EpisodeListResult
import app.question.NpcEpisodeList
import app.question.ScoreResult
import com.evmeria.android.ilisten.watch.db.AppDbManager
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.seldatra.android.common.util.BaseApi
import com.seldatra.android.common.util.GsonUtils
import com.seldatra.android.network.ResponseResult
import jwt.JwtHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.HttpRequest
import network.KRequester
import org.json.JSONObject
import app.question.AdventureConfig
import app.question.RankResult
import talrenia.AdventureConfigTypeToken
import talrenia.RankResultTypeToken

class GameRepo : BaseApi() {
    /**
     * GETs the NPC list; on success each entry is also cached as an NpcEntity keyed by npc_id,
     * with order_no as its index.
     */
    suspend fun loadAdventureNpcList(): ResponseResult<EpisodeListResult> {
        val api = JwtHolder.guard.api("inside/api/v1/inner/adventure/npc")
        val r = HttpRequest(api)
        r.handler = JwtHolder.instance
        val rr = KRequester.get<EpisodeListResult>(r, object : TypeToken<ResponseResult<EpisodeListResult>>() {}.type)

        // The caching coroutine is not awaited, so the reply is returned and may reach callers
        // before the rows are stored.
        CoroutineScope(Dispatchers.IO).launch {
            if (rr.isSuccess) {
                val list = rr.data!!.list.map { e ->
                    NpcEntity().apply {
                        id = e.npc_id
                        name = e.npc_name
                        icon = e.icon_url
                        tags = e.questions_tags
                        totalScore = e.total_score
                        score = e.score
                        index = e.order_no
                    }
                }
                // sceneDao is cast to NpcDaoImpl to reach insertList.
                val dao = AppDbManager.getInstance().sceneDao as NpcDaoImpl
                dao.insertList(list)
            }
        }

        return rr
    }

    /**
     * GETs the episodes of one NPC and caches them in the same unawaited way as the NPC list.
     */
    suspend fun loadAdventureEpisodesList(npcId: Int): ResponseResult<NpcEpisodeList> {
        val api = JwtHolder.guard.api("inside/api/v1/inner/adventure/npc/$npcId/episodes")
        val r = HttpRequest(api)
        r.handler = JwtHolder.instance
        val rr = KRequester.get<NpcEpisodeList>(r, object : TypeToken<ResponseResult<NpcEpisodeList>>() {}.type)

        CoroutineScope(Dispatchers.IO).launch {
            if (rr.isSuccess) {
                // A successful reply with null data skips caching; the reply is still returned.
                rr.data?.let { data->
                    val list = data.list.map { e ->
                        AssetInfo().apply {
                            // AssetInfo fields hold episode data: width is the episode id, height
                            // the NPC id, url and path the full and short names, x the total
                            // score, y the player's score and rotation the order number;
                            // commitAnswers reads y back as the saved score.
                            width = e.episode_id
                            height = e.npc_id
                            url = e.full_name
                            path = e.short_name
                            x = e.total_score
                            y = e.score
                            rotation = e.order_no
                        }
                    }
                    // cacheDao is cast to NpcEpisodeDaoImpl to reach insertList.
                    val dao = AppDbManager.getInstance().cacheDao as NpcEpisodeDaoImpl
                    dao.insertList(list)
                }
            }
        }

        return rr
    }

    companion object {
        /**
         * Kept in the companion so it can be called without an instance; the member loadQuestions
         * below delegates here.
         */
        suspend fun loadQuestions(episodeId: Int): ResponseResult<QuestionDetailList> {
            val api = JwtHolder.guard.api("inside/api/v1/inner/adventure/episode/${episodeId}/questions")
            val r = HttpRequest(api)
            r.handler = JwtHolder.instance
            return KRequester.get(r, object : TypeToken<ResponseResult<QuestionDetailList>>() {}.type)
        }

        suspend fun loadChallengerInfo(): ResponseResult<ChallengerInfo> {
            val api = JwtHolder.guard.api("inside/api/v1/inner/adventure/challenger/info")
            val r = HttpRequest(api)
            r.handler = JwtHolder.instance
            return KRequester.get(r, object : TypeToken<ResponseResult<ChallengerInfo>>() {}.type)
        }
    }

    suspend fun commitAnswers(npcId: Int, episodeId: Int, body: JSONObject): ResponseResult<ScoreResult> {
        // Round-trips the org.json body through its text into a Gson JsonObject; a null result
        // returns code -1 without sending any request.
        val mBody = GsonUtils.fromJson2(body.toString(), JsonObject::class.java) as JsonObject?
        if (mBody == null) {
            return ResponseResult(-1, "answer error")
        }
        val api = JwtHolder.guard.api("inside/api/v1/inner/adventure/challenge")
        val r = HttpRequest(api)
        r.handler = JwtHolder.instance
        r.setBody(mBody.toString())
        val rr = KRequester.post<ScoreResult>(r, object : TypeToken<ResponseResult<ScoreResult>>() {}.type)

        // Cached scores change only when both the NPC and the episode are found locally; otherwise
        // the reply is returned as is.
        if (rr.isSuccess) {
            AppDbManager.getInstance().sceneDao.findNpcById(npcId)?.let { npc ->
                AppDbManager.getInstance().cacheDao.findNpcEpById(episodeId)?.let { epr ->
                    // Stored scores are only raised when the new episode score beats the saved one
                    if (epr.y < rr.data!!.episode_score) {
                        // The NPC total grows by the gain over the saved episode score: NPC 30,
                        // saved 10, new 25 gives 30 + 25 - 10 = 45, and the episode is saved as
                        // 25.
                        val score = npc.score + rr.data!!.episode_score - epr.y

                        npc.score = score
                        epr.y = rr.data!!.episode_score

                        // Both rows are written back together, and only inside the improvement
                        // branch.
                        AppDbManager.getInstance().sceneDao.updateNpc(npc)
                        AppDbManager.getInstance().cacheDao.updateNpcEp(epr)
                    }
                }
            }
        }

        return rr
    }

    /** The episode list of one NPC; Java callers pass a ResponseCallback as the continuation. */
    suspend fun loadEpisodes(npcId: Int): ResponseResult<NpcEpisodeList> = loadAdventureEpisodesList(npcId)

    /**
     * Member forms of the companion calls, for callers holding an instance.
     */
    suspend fun loadQuestions(episodeId: Int): ResponseResult<QuestionDetailList> = Companion.loadQuestions(episodeId)

    suspend fun loadChallengerInfo(): ResponseResult<ChallengerInfo> = Companion.loadChallengerInfo()

    /** Opening hours, energy cost and energy limit of the game. */
    suspend fun getAdventureConfig(): ResponseResult<AdventureConfig> {
        val api = JwtHolder.guard.api("inside/api/v1/inner/adventure/config")
        val r = HttpRequest(api)
        r.handler = JwtHolder.instance
        // Uses a prebuilt token class for the reply type instead of an inline anonymous TypeToken.
        return KRequester.get(r, AdventureConfigTypeToken().type)
    }

    /** One page of the score ranking of one rank type; the current user comes with every page. */
    suspend fun loadLeaderboard(userId: String, limit: Int, pageToken: String?, topicType: String?): ResponseResult<RankResult> {
        val api = JwtHolder.guard.api("inside/api/v1/inner/rank/list")
        val r = HttpRequest(api)
        r.handler = JwtHolder.instance
        // Sends user_id, limit, page_token and type as parameters; the two nullable values are
        // passed straight to addObjectParam.
        r.addObjectParam(userId, "user_id")
        r.addIntParam(limit, "limit")
        r.addObjectParam(pageToken, "page_token")
        r.addObjectParam(topicType, "type")
        return KRequester.get(r, RankResultTypeToken().type)
    }

    /** Reports a step of the main story task (4: the first talk with an NPC). */
    suspend fun upMainStory(taskId: Int): ResponseResult<Any> {
        // The body carries only task_id, and the reply's data is parsed as Any.
        val body = JsonObject()
        body.addProperty("task_id", taskId)
        val api = JwtHolder.guard.api("inside/api/v1/inner/task/main_story")
        val r = HttpRequest(api)
        r.handler = JwtHolder.instance
        r.setBody(body.toString())
        return KRequester.post(r, object : TypeToken<ResponseResult<Any>>() {}.type)
    }
}
