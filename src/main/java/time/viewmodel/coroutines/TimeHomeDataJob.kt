/*
 * Builds the home screen area and publishes it on homeFlow, emitting a loading Resource first. It
 * gathers the user's age and one need value for each supported type, requests home data from a
 * newly created entity, and maps the response into a TimeHomeAreaVO. Failures emit an error
 * Resource with the response code and a resolved message.
 */
package time.viewmodel.coroutines

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import app.service.Service
import resource.Resource
import app.daddy.support.DaddyHelper
import app.vo.ContentItem
import app.vo.TimeHomeAreaVO
import app.vo.TypeSummaryVO
import experience.EntityFactory

/**
 * 加载首页数据（TimeMachineHomeViewModel.getTimeHomeData 中启动的协程）
 */
internal class TimeHomeDataJob(
    private val vm: TimeMachineHomeViewModel
) : suspend CoroutineScope.() -> Unit {

    /** As Java launches it: the last argument is the unused continuation slot. */
    constructor(vm: TimeMachineHomeViewModel, continuation: Continuation<*>?) : this(vm)

    override suspend fun invoke(scope: CoroutineScope) {
        invoke()
    }

    suspend operator fun invoke() {
        vm.homeFlow.emit(Resource.loading(null))

        val entity by lazy { EntityFactory.instance.create() }
        val selfAge = Service.age
        val interestTypes = Service.supportedTypes()
        // Types whose need is empty are skipped and duplicate needs are kept. For example, if
        // three types yield n1, an empty need and n2, the request gets [n1, n2].
        val needs = mutableListOf<String>().apply {
            interestTypes.forEach { type ->
                val need = Service.needOf(type)
                if (need.isNotEmpty()) {
                    add(need)
                }
            }
        }

        val result = entity.homeData(selfAge, needs)
        if (result.isSuccess) {
            // A missing background image or summary text becomes an empty string. A missing item
            // list yields no sections. A section whose name is null is dropped entirely. A style
            // of exactly "square" maps to "S", and any other style, including null, maps to "R".
            vm.homeFlow.emit(Resource.success(result.data.let { res ->
                TimeHomeAreaVO(
                    res.bg_img ?: "",
                    res.summary_text ?: "",
                    res.items?.mapNotNull { type ->
                        TypeSummaryVO(
                            type.name ?: return@mapNotNull null,
                            Service.typeOf(type.type),
                            type.count,
                            type.router_url,
                            if (type.style == "square") {
                                "S"
                            } else {
                                "R"
                            },
                            type.list?.mapNotNull list@ {
                                // Each item's type is converted once and reused for both the
                                // filter and the ContentItem. A section with a null item list gets
                                // an empty list.
                                val itemType = Service.typeOf(it.type)
                                // 102 与支持的类型之外的条目不展示
                                return@list if (itemType == 102 || Service.supportedTypes().contains(itemType)) {
                                    ContentItem().apply {
                                        // A null id or name becomes an empty string, while intro,
                                        // image and router URL are assigned as they are, even when
                                        // null.
                                        itemId = it.id ?: ""
                                        // The this qualifier is needed because the local itemType
                                        // shadows the ContentItem property of the same name.
                                        this.itemType = itemType
                                        name = it.name ?: ""
                                        value = it.intro
                                        remark = it.img
                                        extra = it.router_url
                                    }
                                } else {
                                    null
                                }
                            } ?: emptyList()
                        )
                    } ?: emptyList()
                )
            }))
        } else {
            vm.homeFlow.emit(
                Resource.error(
                    result.code,
                    DaddyHelper.resolveErrorMessage(result, null),
                    null
                )
            )
        }
    }
}
