/*
 * Wraps four server calls about survey answers for one object, named by objId and objType, and
 * turns each response into a Resource. Every method converts objType with ClickGuard.toKey, builds
 * an HttpRequest with ApiConfig.defaultHandler and sends it through KRequester. A failed response
 * becomes Resource.error carrying the server's code and message. getAnswerText and getQuestions
 * read the same question:list endpoint, one as a summary string and one as a flat display list.
 * postAction sends the checked options back as a JSON body. The class keeps no state between
 * calls.
 */
package app.objectinfo

import api.ApiConfig
import app.core.AppGlobals
import app.model.Question
import app.model.QuestionList
import app.vo.ActionVO
import app.vo.OptionVO
import app.vo.QuestionVO
import com.google.gson.reflect.TypeToken
import com.seldatra.android.common.util.GsonUtils
import com.seldatra.android.network.ResponseResult
import resource.Resource
import base.BaseModel
import network.HttpRequest
import network.KRequester
import app.util.ObjUtil as ClickGuard

/**
 * 调研记录 UseCase
 */
internal class ActionUC {
    /**
     * Posts obj_id and obj_type as object params and looks only at isSuccess, ignoring the body,
     * so success yields true and failure yields an error whose data is false.
     */
    suspend fun unRecord(objType: Int, objId: String): Resource<Boolean> {
        val typeKey = ClickGuard.toKey(objType)
        val request =
            HttpRequest(ApiConfig.url("inner4/experience/object:unRecord"), null)
        request.addObjectParam(objId, "obj_id")
        request.addObjectParam(typeKey, "obj_type")
        request.handler = ApiConfig.defaultHandler
        val resp: ResponseResult<BaseModel> = KRequester.post(
            request,
            object : TypeToken<ResponseResult<BaseModel?>?>() {
            }.type)
        return if (resp.isSuccess) {
            Resource.success(true)
        } else {
            Resource.error(resp.code, resp.errorMessage, false)
        }
    }

    /**
     * Returns success(null) when the response has no data; when data exists but the list is null
     * or empty, the result is just the formatWith prefix.
     */
    suspend fun getAnswerText(objType: Int, objId: String): Resource<String?> {
        val typeKey = ClickGuard.toKey(objType)
        val request =
            HttpRequest(ApiConfig.url("inner4/experience/question:list"), null)
        request.addObjectParam(objId, "obj_id")
        request.addObjectParam(typeKey, "obj_type")
        request.handler = ApiConfig.defaultHandler
        val resp: ResponseResult<QuestionList?> = KRequester.get(
            request,
            object : TypeToken<ResponseResult<QuestionList?>?>() {
            }.type)
        if (!resp.isSuccess) {
            return Resource.error(resp.code, resp.errorMessage, null)
        }
        var actionInfo: String? = null
        val data = resp.data
        if (data != null) {
            // The summary starts with ClickGuard.formatWith(AppGlobals.application, objType), and
            // each selected option value is appended after a full-width comma; for example,
            // options A and B with answer_keys [B] give prefix + "，" + B's value.
            val buffer = StringBuffer(ClickGuard.formatWith(AppGlobals.application, objType))
            val list = data.list
            if (list != null) {
                for (entry in list) {
                    val answerList = entry.answer_list
                    // A question without answer_list adds nothing to the summary.
                    if (answerList == null) {
                        continue
                    }
                    for (item in answerList) {
                        // Values are appended in answer_list order, not answer_keys order; a
                        // missing user_state or answer_keys means nothing is selected, and because
                        // firstOrNull returns null for a matched null key, a null option_key is
                        // never appended.
                        val optionKey: Any? = entry.user_state?.answer_keys?.firstOrNull() {
                            it == item.option_key
                        }
                        if (optionKey != null) {
                            buffer.append("，" + item.option_value)
                        }
                    }
                }
            }
            actionInfo = buffer.toString()
        }
        return Resource.success(actionInfo)
    }

    /**
     * Builds records as each QuestionVO followed right after by its options, e.g. [Q1, O1a, O1b,
     * Q2, O2a]; success(null) when data is null, and an empty or null list gives empty records
     * with selected true.
     */
    suspend fun getQuestions(objType: Int, objId: String): Resource<ActionVO?> {
        val typeKey = ClickGuard.toKey(objType)
        val request =
            HttpRequest(ApiConfig.url("inner4/experience/question:list"), null)
        request.addObjectParam(objId, "obj_id")
        request.addObjectParam(typeKey, "obj_type")
        request.handler = ApiConfig.defaultHandler
        val resp: ResponseResult<QuestionList?> = KRequester.get(
            request,
            object : TypeToken<ResponseResult<QuestionList?>?>() {
            }.type)
        if (!resp.isSuccess) {
            return Resource.error(resp.code, resp.errorMessage, null)
        }
        var actionVO: ActionVO? = null
        val data = resp.data
        if (data != null) {
            val records: MutableList<Any> = ArrayList()
            // Holds the last question whose user_state is null; only whether it is null matters,
            // since it sets selected.
            var unanswered: Question? = null
            val list = data.list
            if (list != null) {
                for (entry in list) {
                    if (entry.user_state == null) {
                        unanswered = entry
                    }
                    // A missing id or content becomes "", and the question counts as multiple
                    // choice only when answer_type is exactly "multiple_choice".
                    val question =
                        QuestionVO(entry.id ?: "", entry.content ?: "", "multiple_choice" == entry.answer_type)
                    val answerList = entry.answer_list
                    val options: List<OptionVO>
                    if (answerList != null) {
                        val answers: MutableList<OptionVO> = ArrayList()
                        for (item in answerList) {
                            var option: OptionVO? = null
                            val id = entry.id
                            val optionKey = item.option_key
                            val optionValue = item.option_value
                            // An option is dropped when its question id, option_key or
                            // option_value is null, so a question with a null id gets no options.
                            if (id != null && optionKey != null && optionValue != null) {
                                // Checked when option_key appears in answer_keys, with the same
                                // rule as getAnswerText: a null key never counts.
                                val checked: Any? = entry.user_state?.answer_keys?.firstOrNull() {
                                    it == item.option_key
                                }
                                option = OptionVO(
                                    id, optionKey, optionValue, checked != null
                                )
                            }
                            if (option != null) {
                                answers.add(option)
                            }
                        }
                        options = answers
                    } else {
                        options = emptyList()
                    }
                    // The same list goes into question.options and records, so both hold the same
                    // OptionVO instances, and a change made through one is seen through the other.
                    question.options = options
                    records.add(question)
                    records.addAll(options)
                }
            }
            actionVO = ActionVO(objType, objId, records)
            // True only when every question has a user_state, i.e. all were answered before.
            actionVO.selected = (unanswered == null)
        }
        return Resource.success(actionVO)
    }

    /**
     * Maps each questionId to the optionIds whose checked is true; a question whose options list
     * is non-null but has nothing checked still sends an empty answer_keys list.
     */
    suspend fun postAction(objId: String, objType: Int, questions: List<QuestionVO>): Resource<Boolean> {
        // 暂存在内存
        val data = mutableMapOf<String, List<String>>()
        // map is used only for its side effects on data; questions with null options are skipped
        // entirely.
        questions.map {
            it.options?.let { options ->
                // 提问只记录勾选上的答案
                val answer_keys = mutableListOf<String>()
                options.filter {
                    it.checked == true
                }.map {
                    it.optionId?.let { key ->
                        answer_keys.add(key)
                    }
                }
                // A repeated questionId overwrites the earlier entry.
                data[it.questionId] = answer_keys
            }
        }

        // Empty only when the list is empty or no question has options, and then no request is
        // sent.
        if (data.isEmpty()) {
            return Resource.error(-1, "VALID", false)
        }

        val typeKey = ClickGuard.toKey(objType)
        val request = HttpRequest(ApiConfig.url("inner4/experience/object:record"), null)
        val _data: MutableMap<String, Any?> = HashMap()
        _data["obj_id"] = objId
        _data["obj_type"] = typeKey
        // The body becomes {"obj_id", "obj_type", "questions": [{"id", "answer_keys"}]}, with
        // questions in insertion order, since mutableMapOf keeps that order.
        _data["questions"] = data.map {
            val map: MutableMap<String, Any?> = HashMap()
            map["id"] = it.key
            map["answer_keys"] = it.value
            map
        }
        // Unlike the other calls, the parameters go as a JSON body rather than as object params.
        request.setBody(GsonUtils.toJson2(_data))
        request.handler = ApiConfig.defaultHandler
        val resp: ResponseResult<BaseModel> = KRequester.post(
            request,
            object : TypeToken<ResponseResult<BaseModel?>?>() {
            }.type)

        return if (resp.isSuccess) {
            Resource.success(true)
        } else {
            Resource.error(resp.code, resp.errorMessage, false)
        }
    }
}
