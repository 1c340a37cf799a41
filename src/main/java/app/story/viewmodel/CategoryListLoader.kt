/*
 * Loads the story category tree over HTTP and flattens it into a list of headers and items, which
 * is set on the view model's results. Java starts it as a coroutine body through invoke, which
 * runs loadCategoryList. That method builds the request, runs it through KRequester, and turns a
 * success, a success without data, or a failure into one ApiResponse.
 */
package app.story.viewmodel

import vo.CategoryGroup as CategoryHeader
import category.CategoryItem
import app.daddy.support.DaddyHelper
import jwt.JwtHolder
import com.evmeria.android.ilisten.watch.R
import app.common.ApiResponse
import app.story.viewmodel.CategoryEither as Either
import app.core.AppGlobals
import profile.ClickGuard
import app.story.model.CategoryListBean
import story.repository.StoryRepository
import service.ApiService as CategoryApi
import u6.CategoryListType
import network.HttpRequest
import network.KRequester
import app.story.viewmodel.RecommendViewModel as CategoryListViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

class CategoryListLoader(
    private val viewModel: CategoryListViewModel
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /** The form Java launches (CategoryListActivity): the view model and no continuation. */
    constructor(viewModel: CategoryListViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(viewModel)

    /**
     * Starts loadCategoryList on the calling thread without dispatching; it returns
     * COROUTINE_SUSPENDED if the load suspends, and completion is resumed when it finishes.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { loadCategoryList() }
        return block.startCoroutineUninterceptedOrReturn(completion)
    }

    suspend fun loadCategoryList() {

        val repository = StoryRepository()
        val api = CategoryApi()

        // The same age is sent as both age_from and age_to, so the requested range is that single
        // age.
        val age = ClickGuard.age

        val request = HttpRequest(
            JwtHolder.guard.api("inside/api/v1/inner/category/new"),
            null
        )

        request.handler = JwtHolder.instance
        request.addIntParam(0, "parent")
        request.addIntParam(age, "age_from")
        request.addIntParam(age, "age_to")
        // Three levels are read below: top items, their children, and those children's children.
        request.addIntParam(3, "depth")
        request.addIntParam(100, "limit")
        request.addObjectParam(null, "include_fields")

        val result = KRequester.execute<CategoryListBean>(request, CategoryListType().type)

        if (result.isSuccess()) {

            val data = result.data

            // A success without data is still reported as a failure, with code -1 and the
            // localized category-list error text.
            if (data == null) {

                val response = ApiResponse<List<Either>>()

                response.code = -1
                response.message = AppGlobals.getApplication()
                    .getString(R.string.err_story_cate_list_failed)

                viewModel.results.setValue(response)

            } else {

                val list = ArrayList<Either>()

                for (item in data.list) {

                    val children = item.children

                    if (children != null) {

                        for (j in children) {

                            // Only second-level nodes of type 0 or 3 are kept; each adds a header,
                            // then one item per child. Example: a type-3 node with two children
                            // yields a header and two items with itemType 2.
                            if (j.type == 0 || j.type == 3) {

                                val title = j.title ?: ""

                                val h = CategoryHeader()
                                h.title = title

                                list.add(Either(h))

                                val subChildren = j.children

                                if (subChildren != null) {

                                    for (k in subChildren) {

                                        // Children take their parent's type, which writes into the
                                        // response bean, so itemType depends only on the
                                        // second-level node: 2 under type 3, 1 under type 0.
                                        k.type = j.type

                                        val c = CategoryItem()

                                        c.id = k.id
                                        // A missing title, icon or link becomes an empty string
                                        // rather than null.
                                        c.title = k.title ?: ""
                                        c.icon = k.icon ?: ""
                                        c.url = k.link ?: ""
                                        c.itemType =
                                            if (k.type == 3) 2 else 1

                                        list.add(Either(c))
                                    }
                                }
                            }
                        }
                    }
                }

                viewModel.results.setValue(ApiResponse(list))
            }

        } else {

            val response = ApiResponse<List<Either>>()

            // Failures pass on the server code and the message DaddyHelper derives from the
            // result.
            response.code = result.code
            response.message = DaddyHelper.resolveErrorMessage(result, null)

            viewModel.results.setValue(response)
        }
    }
}
