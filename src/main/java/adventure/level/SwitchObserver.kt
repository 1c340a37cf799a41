/*
 * Routes callbacks from several sources (load-more, activity results, observed values, search page
 * changes and a permission error dialog) into handling for one screen at a time, chosen by an
 * integer kind. Each entry method switches on kind, casts target to the concrete screen type that
 * branch expects, and then calls that screen's view model or changes its views directly. The same
 * kind number picks different screens in different methods, so an instance only makes sense for
 * the callback it was registered with. Any kind without its own branch falls to the method's else
 * branch, whose cast then fixes the screen type.
 */
package adventure.level

import ad.AdPositionFragment
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.comment.ui.CommentAllUserListActivity
import com.evmeria.android.ilisten.watch.comment.ui.CommentInfoActivity
import com.evmeria.android.ilisten.watch.contact.ContactRelationUpdateActivity
import com.evmeria.android.ilisten.watch.core.BaseVMActivity
import com.evmeria.android.ilisten.watch.danmaku.DanmakuEditorActivity
import com.evmeria.android.ilisten.watch.good.GoodListActivity
import com.evmeria.android.ilisten.watch.mine.ui.EditAvatarOrHeadwearListActivity
import com.evmeria.android.ilisten.watch.mine.ui.EditStateListActivity
import com.evmeria.android.ilisten.watch.mine.ui.MinePrizeDetailActivity
import com.evmeria.android.ilisten.watch.mine.ui.PocketListenedListActivity
import com.evmeria.android.ilisten.watch.mine.ui.ShellLittleMenuActivity
import com.evmeria.android.ilisten.watch.play.ui.WorksShareOrFreeUnlockActivity
import com.evmeria.android.ilisten.watch.plaza.ui.FootprintListActivity
import com.evmeria.android.ilisten.watch.plaza.ui.FootprintSelectActivity
import com.evmeria.android.ilisten.watch.plaza.ui.NewsStartActivity
import com.evmeria.android.ilisten.watch.search.SearchResultActivity
import com.evmeria.android.ilisten.watch.search.SearchStartActivity
import com.evmeria.android.ilisten.watch.story.ui.CategoryListActivity
import com.evmeria.android.ilisten.watch.story.ui.HotAudioRankingListActivity
import com.evmeria.android.ilisten.watch.story.ui.StoryListActivity
import com.evmeria.android.ilisten.watch.time.ui.TimeActionedActivity
import com.evmeria.android.ilisten.watch.time.ui.TimeAllExperienceListActivity
import com.evmeria.android.ilisten.watch.widget.RefreshView
import com.seldatra.android.common.util.SharedPlayState
import com.seldatra.android.common.util.ImageSizes
import app.common.ApiResponse
import app.common.BaseVMFragment
import app.danmaku.DmkVipFragment
import app.danmaku.ReportDialogFragment
import app.danmaku3.DanmakuColorList
import ext.hide
import loading.ClickGuard
import app.guide.PrepareAudioFragment
import app.history.PocketLikeViewModel
import app.history.PocketPurchasedViewModel
import imageloader.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import logging.Logger
import player.PlayerManager
import app.mine.PocketLikedListFragment
import app.mine.PurchasedListFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import resource.Resource
import result.ResultHandler
import searching.SearchAdapter
import app.audio.AudioPlayerManager
import source.DataSource
import task.TaskExecutor
import util.ToastUtils
import app.model2.ProgressRecord
import app.search2.PermissionErrorDialog

// One listener shared by many screens: [kind] picks the branch, [target] is the screen it works on.
class SwitchObserver(val kind: Int, val target: Any) :
    OnLoadMoreListener,
    ActivityResultCallback<Any?>,
    Observer<Any?>,
    TaskExecutor.Callback,
    DataSource.Listener,
    SearchAdapter.OnPageListener,
    ResultHandler.Callback,
    PermissionErrorDialog.PermissionErrorListener {

    /** The screen this observer works on; a permission error dialog closes it. */
    override fun getHost(): Any = target

    /**
     * Kind 2 reloads both the comment info and the user's own comment when the result is 200.
     * Every other kind treats target as TimeActionedActivity and, on 200, passes 200 back and
     * closes it. A null result or any other code leaves the screen unchanged.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            2 -> {
                val activity = target as CommentInfoActivity
                // The nullable cast lets a null result through, where it then fails the 200 check;
                // a result that is not an Int makes the cast throw.
                val code = result as Int?
                if (code == 200) {
                    // storyId must be non-null here or !! throws; both loads use the same id and
                    // defaultTag, so the summary and the user's own comment refer to the same
                    // story.
                    activity.viewModel.loadCommentInfo(activity.storyId!!, activity.defaultTag)
                    activity.viewModel.loadMyComment(activity.storyId!!, activity.defaultTag)
                }
            }

            else -> {
                val activity = target as TimeActionedActivity
                val code = result as Int?
                if (code == 200) {
                    // The result is set before finish so that the screen which started this
                    // activity receives 200.
                    activity.setResult(200)
                    activity.finish()
                }
            }
        }
    }

    /**
     * Each kind asks its screen for more data; kinds 11, 12 and 18 first clear the screen's
     * first-load flag before asking.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {

        when (kind) {

            0 -> {
                val fragment = target as GameScoreRankItemFragment
                // viewModel is nullable, so when it is null this load-more does nothing.
                fragment.viewModel?.loadLeaderboard()
            }

            1 -> {
                val activity = target as CommentAllUserListActivity
                // storyId must be set or !! throws; the content type is taken from the activity as
                // it stands at the time of the call.
                activity.viewModel.loadCommentsList(
                    activity.storyId!!
                    , activity.contentType
                    , false
                )
            }

            11 -> {
                val activity = target as EditAvatarOrHeadwearListActivity
                activity.initialized = false
                activity.viewModel.loadList(activity.pageType)
            }

            12 -> {
                val activity = target as EditStateListActivity
                activity.initialized = false
                // Kind 12 requests data only by writing 1 into the page value, rather than calling
                // a loader.
                activity.viewModel.page.value = 1
            }

            18 -> {
                val activity = target as FootprintListActivity
                activity.firstLoad = false
                // The value written is the activity's own firstPage, so the page requested depends
                // entirely on what the activity keeps there.
                activity.viewModel.page.value = activity.firstPage
            }

            21 -> {
                val activity = target as SearchResultActivity
                // keyword must be non-null or !! throws.
                activity.viewModel.searchKeywordAudio(activity.keyword!!, true, false)
            }

            25 -> {
                val activity = target as HotAudioRankingListActivity
                val viewModel = activity.viewModel
                val toplistType = activity.toplistType
                // A screen with no ranking type set ignores load-more entirely.
                if (toplistType != null) {
                    viewModel.getHotAudioRankingList(toplistType, false)
                }
            }

            27 -> {
                val activity = target as StoryListActivity
                activity.loadStories(activity.cateRequest)
            }

            else -> {
                // Every kind without its own branch lands here, so such an instance must target a
                // TimeAllExperienceListActivity or the cast throws.
                val activity = target as TimeAllExperienceListActivity
                activity.loadExperiences(false)
            }

        }
    }

    /**
     * Ignores kind: target is always cast to SearchStartActivity, and the exposure report for the
     * page and page type is launched on the IO dispatcher, so this callback returns without
     * waiting for it.
     */
    override fun onPageChanged(page: Int, pageType: Int) {
        val activity = target as SearchStartActivity

        CoroutineScope(Dispatchers.IO).launch {
            activity.exposureReport(page, pageType)
        }
    }

    /**
     * The observed value has a different type per branch (Resource, Int, a list or ApiResponse),
     * and each branch casts it to the type it expects.
     */
    override fun onChanged(data: Any?) {
        when (this.kind) {

            3 -> {
                val activity = target as ContactRelationUpdateActivity
                val resource = data as Resource<*>
                // The loading indicator is hidden before the result is checked, so it goes away on
                // both success and failure.
                ClickGuard.hideLoading()
                activity.apply {
                    if (resource.isSuccess()) {
                        // Only a contact with a prize that is not yet handled opens the prize page
                        if (mContactAddVO.prizeId != 0 && mContactAddVO.prizeState == 0) {
                            val intent = Intent(activity, MinePrizeDetailActivity::class.java)
                            intent.putExtra("key_prize_id", mContactAddVO.prizeId)
                            intent.putExtra("key_prize_name", mContactAddVO.prizeName)
                            startActivity(intent)
                        }
                        // On success the screen closes whether or not the prize page was opened;
                        // on failure it stays open and shows a network hint.
                        finish()
                    } else {
                        ToastUtils.show(activity, getString(R.string.tip_check_net), Toast.LENGTH_SHORT)
                    }
                }
            }

            // Kinds 4 and 5 pass a nullable Int status unchanged to the base activity or base
            // fragment.
            4 -> {
                (target as BaseVMActivity<*>).onStatusChanged(data as Int?)
            }

            5 -> {
                (target as BaseVMFragment<*>).onValueChanged(data as Int?)
            }

            6 -> {
                val activity = target as DanmakuEditorActivity
                val arrayColors: java.util.ArrayList<DanmakuColorList.DanmakuColor> =
                    data as java.util.ArrayList<DanmakuColorList.DanmakuColor>

                // With colors, the switch icon is shown and the first color becomes the selection;
                // with none, the icon is hidden and selectedColor keeps its previous value. The
                // refresh view is marked done either way.
                if (arrayColors.isNotEmpty()) {
                    activity.findViewById<ImageView>(R.id.ivAvatarSwitch).visibility = View.VISIBLE
                    activity.findViewById<RefreshView>(R.id.mRefreshView).setState(RefreshView.RefreshState.done)
                    activity.selectedColor = arrayColors[0]
                } else {
                    activity.findViewById<ImageView>(R.id.ivAvatarSwitch).hide()
                    activity.findViewById<RefreshView>(R.id.mRefreshView).setState(RefreshView.RefreshState.done)
                }
                // Runs after the branch above, so the avatar and text color reflect any selection
                // just made.
                activity.apply {
                    updateRoleAvatar()
                    updateTextColor()
                }
            }

            7 -> {
                val dialogFgt = target as ReportDialogFragment
                // Only statuses 7 and 8 act and other values are ignored; a null value makes the
                // non-null cast throw.
                when (data as Int) {
                    7 -> {
                        ToastUtils.showText("举报成功，感谢你的反馈，我们会尽快处理～")
                        // The dialog is dismissed only for status 7; for status 8 it stays open
                        // and shows the view model's error message.
                        dialogFgt.dismiss()
                    }
                    8 -> {
                        ToastUtils.showText(dialogFgt.viewModel.errorMsg)
                    }
                }
            }

            8 -> {
                val activity = target as GoodListActivity
                val resource = data as Resource<ProgressRecord>
                if (resource.isSuccess()) {
                    val adVO = resource.data as ProgressRecord
                    // The ad fragment is shown only on success, with a fixed position name and an
                    // empty tag; a failed resource shows nothing.
                    AdPositionFragment.create(adVO, "watch_viplist")
                        .show(
                            activity.supportFragmentManager,
                            ""
                        )
                }
            }

            13 -> {
                val fragment = target as PocketLikedListFragment
                val list = data as ArrayList<*>
                fragment.items.run {
                    // The empty or done state is decided only while the list has no items yet,
                    // which means on the first delivered page.
                    if (size == 0) {
                        fragment.recycler.setState(if (list.size == 0) RefreshView.RefreshState.empty else RefreshView.RefreshState.done)
                    }
                    // 1: more pages can be loaded, 4: no more pages
                    if (TextUtils.isEmpty((fragment.viewModel as PocketLikeViewModel).nextPageToken)) {
                        fragment.recycler.setFooterState(4)
                    } else {
                        fragment.recycler.setFooterState(1)
                    }
                    // A short first page overrides the token check: for example, with no items
                    // yet, a list of 3 and a non-empty token, the footer is first set to 1 and
                    // then to 4.
                    if (size == 0 && list.size < 6) {
                        fragment.recycler.setFooterState(4)
                    }
                    // Items are appended only after the footer is set, so size in the checks above
                    // is the count before this page arrives.
                    addAll(list as Collection<Nothing>)
                    fragment.adapter.notifyDataSetChanged() // 刷新整个列表
                }
            }

            14 -> {
                val activity = target as PocketListenedListActivity
                (data as ArrayList<*>?)?.run {
                    if (size > 0) {
                        activity.items.clear()
                        activity.items.addAll(this as Collection<Nothing>)
                        activity.adapter.notifyDataSetChanged()
                        activity.recycler.setState(RefreshView.RefreshState.done)
                    } else {
                        activity.recycler.setEmptyText("暂无最近播放记录")
                        activity.recycler.setState(RefreshView.RefreshState.empty)
                    }
                }
            }

            15 -> {
                val fragment = target as PurchasedListFragment
                val list = data as ArrayList<*>
                fragment.items.run {
                    // Follows the same paging rules as kind 13, but reads the token from the
                    // purchased view model; for example, an empty first page gives the empty state
                    // and footer 4.
                    if (fragment.items.size == 0) {
                        fragment.recycler.setState(if (list.size == 0) RefreshView.RefreshState.empty else RefreshView.RefreshState.done)
                    }
                    if (TextUtils.isEmpty((fragment.viewModel as PocketPurchasedViewModel).nextPageToken)) {
                        fragment.recycler.setFooterState(4)
                    } else {
                        fragment.recycler.setFooterState(1)
                    }
                    if (size == 0 && list.size < 6) {
                        fragment.recycler.setFooterState(4)
                    }

                    addAll(list as Collection<Nothing>)
                    fragment.adapter.notifyDataSetChanged() // 刷新整个列表
                }
            }

            16 -> {
                val fragment = target as PrepareAudioFragment
                val state = data as Int?
                if (state == 1) {
                    val detail = fragment.viewModel.audioDetail
                    if (detail != null) {
                        if (detail.chapters.isNullOrEmpty()) {
                            ToastUtils.showText("播放失败，请重试")
                            fragment.dismiss()
                        } else {
                            fragment.viewModel.preparePlay("audio", fragment.audioId)
                        }
                    }
                } else if (state == 2) {
                    fragment.onPrepareFailed()
                }
            }

            17 -> {
                val activity = target as WorksShareOrFreeUnlockActivity
                val id = data as Int
                // The refresh view, loaded and status are set before the id is inspected, so they
                // are updated for every id, including ids that have no UI branch below.
                activity.findViewById<RefreshView>(R.id.mRefreshView).setState(RefreshView.RefreshState.done)
                activity.loaded = true
                Logger.log(activity.TAG, "result:$id")
                activity.status = id

                when (id) {
                    1 -> {
                        activity.apply {
                            findViewById<ConstraintLayout>(R.id.guess_guide).visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.result_page).visibility = View.VISIBLE
                            // Any current playback is paused before the short result sound plays.
                            if (PlayerManager.isPlaying()) {
                                PlayerManager.pause()
                            }
                            AudioPlayerManager.playRaw(R.raw.daddy_treat_four, 1, 1, null)
                            val bottom = findViewById<Button>(R.id.bottom)
                            bottom.setBackgroundResource(R.drawable.shape_daddy_gift_btn)
                            bottom.setTextColor(ContextCompat.getColor(this, R.color.text_color_brown))
                            bottom.text = getString(R.string.go_listen)
                            bottom.visibility = View.VISIBLE
                            findViewById<Button>(R.id.buyBtn).visibility = View.GONE
                            findViewById<TextView>(R.id.result_text).text = getString(R.string.you_win)
                            findViewById<ImageView>(R.id.result_iv).setImageResource(R.drawable.guess_win)
                        }
                    }
                    // Ids 2 and -1 share the losing screen, which hides the bottom button and
                    // shows the buy button instead.
                    2, -1 -> {
                        activity.apply {
                            findViewById<ConstraintLayout>(R.id.guess_guide).visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.result_page).visibility = View.VISIBLE
                            if (PlayerManager.isPlaying()) {
                                PlayerManager.pause()
                            }
                            AudioPlayerManager.playRaw(R.raw.daddy_treat_eight, 1, 1, null)
                            findViewById<Button>(R.id.bottom).visibility = View.GONE
                            findViewById<Button>(R.id.buyBtn).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.result_text).text = getString(R.string.you_lose)
                            findViewById<ImageView>(R.id.result_iv).setImageResource(R.drawable.guess_lose)
                        }
                    }
                }
                // The tracked pair follows the id: 1 gives succeed with an empty reason, 2 gives
                // failed with lost, and -1 gives failed with timeout. Any other id, for example 0,
                // changes no views but is still tracked with an empty status and the reason lost.
                val status = when (id) {
                    1 -> "succeed"
                    2, -1 -> "failed"
                    else -> {""}
                }

                val failedReasons = when (id) {
                    -1 -> "timeout"

                    1 -> ""
                    else -> "lost"
                }
                Logger.print(activity.TAG, "failedReasons:$failedReasons")
                // Tracking reads story and chapter ids from shared play state, not from this
                // activity, and runs for every id.
                SharedPlayState.trackTreatResult(
                    SharedPlayState.storyId.toString(),
                    SharedPlayState.chapterId.toString(),
                    status,
                    failedReasons,
                    activity.scene
                )
            }

            19 -> {

                val activity = target as FootprintSelectActivity
                val resource: Resource<*> = data as Resource<*>
                // The loading indicator is hidden before the result is checked, for both outcomes.
                ClickGuard.hideLoading()
                if (resource.isSuccess()) {

                    activity.reportResult(
                        activity.item?.`animation_pic` ?: 0,
                        activity.item?.badgeKind ?: 0,
                        "succeed",
                        null
                    )
                    val intent = Intent()
                    // Only an item with an animation picture and a positive duration passes gifUrl
                    // and gifTime back. Otherwise a toast is shown and the result intent carries
                    // no extras; for example, a picture with duration 0 still takes the toast
                    // path.
                    if (activity.item?.animationPic.isNullOrEmpty() || (activity.item?.`animation_duration`
                            ?: 0L) <= 0L
                    ) {
                        ToastUtils.showText("发送成功")
                    } else {
                        val bundle = Bundle()
                        bundle.putString("gifUrl", activity.item?.animationPic ?: "")
                        bundle.putLong("gifTime", activity.item?.`animation_duration` ?: 0L)
                        intent.putExtras(bundle)
                    }
                    // RESULT_OK is set on every success before finish, so the caller gets the
                    // intent whether or not it has extras.
                    activity.setResult(Activity.RESULT_OK, intent)


                    activity.finish()

                } else {
                    // Failure code 1 reports failure with reason nobk and opens
                    // ShellLittleMenuActivity. Code 2 reports failure with reason novip and opens
                    // the VIP fragment. Any other code only shows the resource message.
                    when (resource.code) {
                        1 -> {
                            activity.reportResult(
                                activity.item?.`animation_pic` ?: 0,
                                activity.item?.badgeKind ?: 0,
                                "failed",
                                "nobk"
                            )
                            activity.startActivity(
                                Intent(
                                    activity,
                                    ShellLittleMenuActivity::class.java
                                )
                            )
                        }
                        2 -> {
                            activity.reportResult(
                                activity.item?.`animation_pic` ?: 0,
                                activity.item?.badgeKind ?: 0,
                                "failed",
                                "novip"
                            )
                            // A null item skips the dialog; the new color entry copies the item's
                            // icon and id and gets fixed auth and item types before being passed
                            // to DmkVipFragment.
                            activity.item?.apply {
                                val role = DanmakuColorList.DanmakuColor()
                                role.role_avatar = icon
                                role.auth_type = 1
                                role.itemType = 3
                                role.role_id = id
                                DmkVipFragment.newInstance(
                                    role, "user_footprint"
                                ).show(
                                    activity.supportFragmentManager, ""
                                )
                            }
                        }
                        else -> {
                            ToastUtils.show(activity, resource.message, Toast.LENGTH_SHORT)
                        }
                    }
                }
            }

            20 -> {
                val activity = target as NewsStartActivity
                val res = data as Resource<*>

                // Only a successful resource with non-null data stores adInfo and shows the image;
                // otherwise the image view keeps its current visibility.
                if (res.isSuccess()) {
                    (res.data as ProgressRecord?)?.run {
                        activity.adInfo = this
                        activity.findViewById<AppCompatImageView>(R.id.ivAdImg).visibility = View.VISIBLE
                        // The URL is name followed by the default size suffix; a null name
                        // contributes nothing before the suffix.
                        ImageLoader.with(
                            (name
                                ?: "") + ImageSizes.defaultSizeSuffix()
                        )
                            .fallback(R.drawable.shape_default_img_audio)
                            .roundedCorners(20)
                            .into(activity.findViewById<AppCompatImageView>(R.id.ivAdImg))
                    }
                }
            }

            else -> {
                // Every kind without its own branch comes here, so such an instance must target a
                // CategoryListActivity or the cast throws.
                val activity = target as CategoryListActivity
                val response = data as ApiResponse<*>
                // Any code other than 200 shows the error state with the response message, or
                // blank text when the message is null.
                if (response.code == 200) {
                    val list = response.data
                    if ((list as ArrayList<*>).size == 0) {
                        activity.recycler.setState(RefreshView.RefreshState.empty)
                    } else {
                        // Items are appended rather than replaced, so repeated deliveries add up
                        // in the list.
                        activity.items.addAll(list as Collection<Nothing>)
                        activity.adapter.notifyDataSetChanged()
                        activity.recycler.setState(RefreshView.RefreshState.done)
                    }
                } else {
                    activity.recycler.setErrorText(response.message ?: "")
                    activity.recycler.setState(RefreshView.RefreshState.error)
                }
            }
        }
    }

}
