/*
 * Runs four server requests for daily tasks and prizes, each started by setting a MutableLiveData
 * trigger whose switchMap builds a new LiveData source for that request. The task-list and
 * prize-list pipelines emit a loading state, then map the response into UI items or emit an error
 * with a resolved message. The finish and give pipelines emit only the final converted result.
 * submitPrizeIds builds the JSON body for prize claiming and feeds it to prizeGiveTrigger.
 */
package plaza.viewmodel

import android.app.Application
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import api.model.PrizeListResponse
import api.model.TaskListResponse
import app.common.BaseViewModel
import app.common2.CommonUtilAlt
import app.plaza.model.DailyTaskItem
import app.plaza.model.SimpleItem
import com.seldatra.android.common.util.GsonUtils
import kotlinx.coroutines.flow.flow
import resource.Resource
import app.daddy.support.DaddyHelper
import util.toResource

/**
 * 说明: 每日任务
 */
class DailyTaskViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Created on first use, so no repository exists until a trigger first fires.
     */
    private val repository by lazy { CommonUtilAlt() }

    /**
     * 每日任务
     */
    @JvmField val dailyTaskTrigger = MutableLiveData<Int>()
    /**
     * Each new trigger value starts a fresh request, and switchMap stops observing the previous
     * source.
     */
    @JvmField val dailyTaskLive = dailyTaskTrigger.switchMap {
        flow<Resource<List<DailyTaskItem>>> {
            emit(Resource.loading(null))
            val result = repository.getTaskList()
            if (result.isSuccess) {
                val data: TaskListResponse = result.data
                // A null list gives an empty success list; each field group is copied only when
                // its nested object is non-null, otherwise the item keeps its defaults.
                val taskItems = data.list?.map {
                    DailyTaskItem().also { item ->
                        it.task?.run {
                            item.id = this.id
                            item.name = this.name
                            item.uri = this.uri
                            item.finishType = this.finish_type
                        }
                        it.state?.run {
                            item.status = this.status
                        }
                        it.prize?.run {
                            item.prizeId = this.prize_id
                            item.prizeName = this.prize_name
                        }
                        item.type = 2
                    }
                } ?: listOf()
                emit(Resource.success(taskItems))
            } else {
                // The error carries the server code plus a message resolved from the whole result,
                // with no data.
                emit(Resource.error(result.code, DaddyHelper.resolveErrorMessage(result), null))
            }
        }.asLiveData()
    }

    /**
     * 完成任务
     */
    @JvmField val finishTaskTrigger = MutableLiveData<String>()
    /**
     * The trigger value is the argument passed to finishTask.
     */
    @JvmField val finishTaskLive = finishTaskTrigger.switchMap {
        liveData {
            // Emits only the final result, with no loading state before it.
            emit(repository.finishTask(it).toResource())
        }
    }

    /**
     * 获取奖品列表
     */
    @JvmField val prizeListTrigger = MutableLiveData<String>()
    @JvmField val prizeListLive = prizeListTrigger.switchMap {
        flow<Resource<List<SimpleItem>>> {
            emit(Resource.loading(null))
            val result = repository.getPrizeList()
            if (result.isSuccess) {
                val data: PrizeListResponse = result.data
                // The same null-list rule as the task list applies here.
                val items = data.list?.map {
                    SimpleItem().also { item ->
                        item.key = it.prize_id
                        item.label = it.prize_name
                        item.extra = it.end_time
                    }
                } ?: listOf()
                emit(Resource.success(items))
            } else {
                emit(Resource.error(result.code, DaddyHelper.resolveErrorMessage(result), null))
            }
        }.asLiveData()
    }

    /**
     * 领取奖品
     */
    @JvmField val prizeGiveTrigger = MutableLiveData<String>()
    /**
     * The trigger value is the JSON body built by submitPrizeIds.
     */
    @JvmField val prizeGiveLive = prizeGiveTrigger.switchMap {
        liveData {
            emit(repository.givePrize(it).toResource())
        }
    }

    fun submitPrizeIds(prizeList: List<SimpleItem>) {
        val prizeIds = mutableListOf<Int>()
        prizeList.forEach {
            // A null key becomes 0 and a non-numeric key throws; keys "12" and null give ids [12,
            // 0].
            prizeIds.add((it.key ?: "0").toInt())
        }
        val json = ArrayMap<String, Any>().apply {
            put("prize_ids", prizeIds)
        }
        // setValue must run on the main thread, and the request starts only while prizeGiveLive is
        // observed.
        prizeGiveTrigger.value = GsonUtils.toJson2(json)
    }

}
