/*
 * Fetches pet status policy lists in a background job and hands them to initializer coroutines,
 * chosen by the intent's "type" extra. Starter.start enqueues the intent, and onHandleWork
 * launches one IO coroutine per requested list, then returns without waiting for them. The
 * abnormal list (request type 2) goes through handlePolicyResult. The normal list (request type 1)
 * goes straight to InitNormalPolicyCoroutine. A coroutine that clears the load records is launched
 * after every dispatch.
 */
package com.evmeria.android.ilisten.watch.daddy.service

import android.content.ComponentName
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.core.app.MyJobIntentService
import app.daddy.support.DaddyHelper
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import app.core.AppGlobals
import resource.Resource
import jwt.JwtHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.game.model.ActionListResponse
import network.HttpRequest
import network.KRequester
import app.daddy.tactics.ClearAllLoadIdCoroutine
import app.daddy.tactics.InitAbnormalPolicyCoroutine
import app.daddy.tactics.InitNormalPolicyCoroutine
import app.daddy.tactics.LoadNotTodayAbnormalPolicyCoroutine

/**
 * 宠物状态策略服务。
 *
 * 入参说明：
 * - type：任务类型 "all"|"abnormal"|"normal"|"abnormal_not_today"。
 */
class DaddyPetTacticsJobService : MyJobIntentService() {

    override fun onCreate() {
        super.onCreate()
    }

    override fun onHandleWork(intent: Intent) {

        // A missing or null extra falls back to "all". An unrecognized value loads nothing, but
        // the clearing below still runs.
        when (intent.getStringExtra("type") ?: "all") {
            "all" -> {
                loadAbnormalPolicyList()
                loadNormalPolicyList()
            }

            "abnormal" -> {
                loadAbnormalPolicyList()
            }

            "normal" -> {
                loadNormalPolicyList()
            }

            "abnormal_not_today" -> {
                // Passes this service to LoadNotTodayAbnormalPolicyCoroutine; no request is made
                // in this branch.
                CoroutineScope(Dispatchers.IO).launch {
                    LoadNotTodayAbnormalPolicyCoroutine(this@DaddyPetTacticsJobService, null).invokeSuspend(Unit)
                }
            }

            else -> {}
        }
        //最后清空加载记录
        CoroutineScope(Dispatchers.IO).launch {
            // This is launched as soon as the loads above have been started, so it is not ordered
            // after their results.
            ClearAllLoadIdCoroutine(null).invokeSuspend(Unit)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun loadAbnormalPolicyList() {
        CoroutineScope(Dispatchers.IO).launch {
            // Builds a GET on the policy endpoint with int parameter type=2 and the JwtHolder
            // handler. The body is parsed through the ResponseResult<ActionListResponse> type
            // token.
            val rsp = KRequester.get<ActionListResponse>(
                HttpRequest(JwtHolder.guard.api("inside/api/v1/inner/resource/pet/status/policy"), null).apply { addIntParam(2, "type") }
                    .apply { handler = JwtHolder.instance }, object : TypeToken<ResponseResult<ActionListResponse>>() {}.type
            )
            // A failed response becomes an error Resource holding the response code and the
            // message DaddyHelper resolves, with null data.
            val data = if (rsp.isSuccess) {
                Resource.success(rsp.data)
            } else {
                Resource.error(
                    rsp.code, DaddyHelper.resolveErrorMessage(rsp), null
                )
            }
            handlePolicyResult(this@DaddyPetTacticsJobService, data)
        }
    }

    fun loadNormalPolicyList() {
        CoroutineScope(Dispatchers.IO).launch {
            val rsp = KRequester.get<ActionListResponse>(
                HttpRequest(JwtHolder.guard.api("inside/api/v1/inner/resource/pet/status/policy"), null).apply { addIntParam(1, "type") }
                    .apply { handler = JwtHolder.instance }, object : TypeToken<ResponseResult<ActionListResponse>>() {}.type
            )
            val data = if (rsp.isSuccess) {
                Resource.success(rsp.data)
            } else {
                Resource.error(
                    rsp.code, DaddyHelper.resolveErrorMessage(rsp), null
                )
            }
            //拿到数据在执行执行初始化的动作
            CoroutineScope(Dispatchers.IO).launch {
                // Gets the Resource whether it is a success or an error; unlike the abnormal path,
                // nothing checks for success here.
                InitNormalPolicyCoroutine(data, null).invokeSuspend(Unit)
            }
        }
    }

    companion object {
        @JvmStatic
        fun handlePolicyResult(service: DaddyPetTacticsJobService, data: Resource<ActionListResponse>) {
            // An error Resource, or a success with null data, starts nothing. Otherwise
            // InitAbnormalPolicyCoroutine gets the unwrapped ActionListResponse.
            if (data.isSuccess()) {
                data.data?.let {
                    CoroutineScope(Dispatchers.IO).launch {
                        InitAbnormalPolicyCoroutine(it, null).invokeSuspend(Unit)
                    }
                }
            }
        }
    }

    object Starter {
        @JvmStatic
        fun start(type: String?) {
            // A null type is stored as a null string extra, which onHandleWork reads as "all".
            val intent = Intent().apply { putExtra("type", type) }
            val application = AppGlobals.application
            // JobIntentService requires one job ID per service class across all enqueues, so 4099
            // must stay fixed here.
            JobIntentService.enqueueWork(
                application,
                ComponentName(application, DaddyPetTacticsJobService::class.java),
                4099,
                intent
            )
        }
    }
}
