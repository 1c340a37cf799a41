package adventure.level

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import analytics.EventBuilder
import analytics.Analytics
import app.adventure.dialog.CheckPointScoreDialog
import app.adventure.dialog.OpenDialog
import app.danmaku.sendDanmaku
import app.dialog.EnableDialogFragment
import app.guide.GuideDialogFragment
import app.nav.ResourceIds
import app.plaza.adapter.DailyTaskAdapter
import app.router.Router
import app.search2.PermissionErrorDialog
import app.setup.AppExitManager
import app.task2.UserSession
import config.AppConfig
import util.LocalStore
import util.LoginManager
import util.ToastUtils
import account.qrcode.LoginQrLauncher
import account.qrcode.QrInfo
import guard.ClickGuard
import guard.KeyboardHelper
import mine.redeem.RedeemResultDialog
import player.PlayerManager
import com.evmeria.android.ilisten.watch.R
import com.evmeria.android.ilisten.watch.contact.ContactAddBaseActivity
import com.evmeria.android.ilisten.watch.contact.ContactInteractResultActivity
import com.evmeria.android.ilisten.watch.contact.ContactRelationUpdateActivity
import com.evmeria.android.ilisten.watch.core.SeldatraFragmentActivity
import com.evmeria.android.ilisten.watch.daddy.DaddyGiftActivity
import com.evmeria.android.ilisten.watch.daddy.PetClothingSelectActivity
import com.evmeria.android.ilisten.watch.danmaku.AbsDanmakuEditorActivity
import com.evmeria.android.ilisten.watch.health.HealthActivity
import com.evmeria.android.ilisten.watch.mine.ui.HeadOrHeadwearSelectActivity
import com.evmeria.android.ilisten.watch.mine.ui.MineBkLogActivity
import com.evmeria.android.ilisten.watch.mine.ui.MinePrizeDetailActivity
import com.evmeria.android.ilisten.watch.mine.ui.RedeemBaseActivity
import com.evmeria.android.ilisten.watch.pay.PatriarchConsentActivity
import com.evmeria.android.ilisten.watch.plaza.ui.DailyTaskPrizeListActivity
import com.evmeria.android.ilisten.watch.plaza.ui.FootprintSelectActivity
import com.evmeria.android.ilisten.watch.plaza.ui.MyHomepageActivity
import com.evmeria.android.ilisten.watch.plaza.view.PlazaCentreNewsView
import com.evmeria.android.ilisten.watch.plaza.view.PlazaFriendView
import com.evmeria.android.ilisten.watch.search.SearchActivity
import com.evmeria.android.ilisten.watch.search.SearchResultActivity
import com.evmeria.android.ilisten.watch.story.ui.HotAudioRankingListActivity
import com.evmeria.android.ilisten.watch.story.ui.HotRankingListActivity
import com.evmeria.android.ilisten.watch.story.ui.ImageTextInfoActivity
import com.evmeria.android.ilisten.watch.story.ui.MainActivity
import com.google.gson.JsonObject

/**
 * One click listener serves many screens. kind picks a branch of onClick, and target is the
 * screen, dialog, view or listener that branch casts to and acts on. Each kind must be paired with
 * a target of the matching type, or the cast throws ClassCastException.
 */
class ClickDispatcher(val kind: Int, val target: Any) : View.OnClickListener {
    /**
     * The clicked view is never read. Every branch works only from target and from shared objects
     * such as LoginManager, ClickGuard, PlayerManager, Analytics and AppConfig.
     */
    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                // Sends a level_page_event with event_type npcinfo and the npc id, then opens
                // CheckPointScoreDialog as a fragment with the npc's name, tags, total score and
                // score in a Bundle. npc is read with !! each time, so it must already be set when
                // the click arrives.
                val fragment = target as CheckPointListFragment
                val event = EventBuilder(null, "level_page_event", "1")
                event.putString("event_type", "npcinfo")
                event.putInt("npc_id", fragment.npc!!.id)
                event.send(false)
                val bundle = Bundle()
                bundle.putString("key_name", fragment.npc!!.name)
                bundle.putString("key_tag", fragment.npc!!.questionsTags)
                bundle.putInt(
                    "totalScore",
                    fragment.npc!!.totalScore
                )
                bundle.putInt("score", fragment.npc!!.score)
                SeldatraFragmentActivity.startFragment(
                    fragment.requireContext(),
                    CheckPointScoreDialog::class.java,
                    bundle
                )
            }
            1 -> {
                val dialog = target as OpenDialog
                // The pending dismiss action runs before MainActivity starts. It is set to null
                // only after dismiss(), so a later read of dismissAction on this dialog finds
                // nothing to run.
                dialog.dismissAction?.run()

                val intent = Intent(dialog.getContext(), MainActivity::class.java)
                intent.putExtra("key_action", 1)
                dialog.startActivity(intent)
                dialog.dismiss()
                dialog.dismissAction = null
            }
            2 -> {
                val activity = target as ContactAddBaseActivity
                // A logged-out user gets no response at all. When logged in, an empty code only
                // shows a toast, and a non-empty code hides the keyboard before the view model is
                // asked to add the friend.
                if (LoginManager.get().isLoggedIn()) {
                    val code = activity.getInputCode()
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.show(R.string.contact_add_code_empty)
                    } else {
                        KeyboardHelper.hideKeyboard(activity)
                        activity.mViewModel.addFriendByCode(code)
                    }
                }
            }
            3 -> {
                val activity = target as ContactInteractResultActivity
                if (LoginManager.get().isLoggedIn()) {
                    activity.finish()
                }
            }
            4 -> {
                val activity = target as ContactRelationUpdateActivity
                // A negative selectedRelation means no relation was picked. This check comes
                // before the login check, so the hint toast appears even when logged out. A valid
                // value indexes relations, so it must also be below relations.size.
                if (activity.selectedRelation < 0) {
                    ToastUtils.show(R.string.contact_update_relation_hint)
                } else if (LoginManager.get().isLoggedIn()) {
                    KeyboardHelper.hideKeyboardAndFocus(activity)
                    activity.viewModel.updateRelation(
                        activity.mContactAddVO.id,
                        activity.relations[activity.selectedRelation].id
                    )
                }
            }
            5 -> {
                val activity = target as DaddyGiftActivity
                activity.finish()
            }
            6 -> {
                val activity = target as PetClothingSelectActivity
                // Taps within 500 ms of the previous one are ignored.
                val now = SystemClock.elapsedRealtime()
                // ClickGuard.lastClickTime is shared by kinds 6, 12, 21 and 27, so a tap on one of
                // these screens can swallow a tap on another that comes within 500 ms.
                val interval = now - ClickGuard.lastClickTime
                // Worked example: with lastClickTime 10000 and now 10300, the interval is 300, so
                // the tap is dropped and lastClickTime stays 10000. At now 10600 the interval is
                // 600, so the tap proceeds and lastClickTime becomes 10600. An interval of zero or
                // less also proceeds.
                val fastClick = if (0L < interval && interval < 500L) {
                    true
                } else {
                    ClickGuard.lastClickTime = now
                    false
                }
                if (!fastClick) {
                    activity.checkNetwork()
                    val item = activity.clothingItem
                    if (item != null) {
                        val pageType = activity.pageType
                        // Only pageType 3 leads to any action. Inside it, chapterId 2 with a
                        // non-empty syncTime reports a failed dress-up, tries to route, and
                        // returns without changing clothing. Every other chapterId, and chapterId
                        // 2 with an empty syncTime, falls through to changePetClothing.
                        if (pageType != null && pageType.toInt() == 3) {
                            if (item.chapterId != 1) {
                                if (item.chapterId == 2) {
                                    val url = item.syncTime
                                    if (!url.isNullOrEmpty()) {
                                        // clothingItem is read again here. For the same item
                                        // chapterId is 2 in this branch, so owned comes out as
                                        // "n".
                                        val status = activity.clothingItem?.chapterId ?: 2
                                        val owned = if (status == 1) "y" else "n"
                                        activity.reportDressUpResult(
                                            "failed",
                                            "mission",
                                            activity.clothingItem?.id,
                                            owned
                                        )
                                        // syncTime is handed to Router.fromUrl as the link to
                                        // follow. Analytics.refer is set to homePage before a
                                        // route is opened. When the route is null nothing opens,
                                        // and the click still returns before changePetClothing.
                                        val route = Router.fromUrl(item.syncTime ?: "")
                                        if (route != null) {
                                            Analytics.refer = "homePage"
                                            route.open(activity)
                                            return
                                        }
                                        if (TextUtils.equals("release", "debug")) {
                                            ToastUtils.showText(activity.getString(R.string.main_tips_will_open))
                                        }
                                        return
                                    }
                                }
                            }

                            activity.viewModel.changePetClothing(item.id)
                        }
                    }
                }
            }
            7 -> {
                val activity = target as AbsDanmakuEditorActivity
                // setupEditor() runs before the content is read. Empty content shows a toast,
                // reports failure length 0 and calls initUi. Content longer than maxLength reports
                // its real length: with maxLength 20 and 25 characters, trackPostFailure gets 25.
                // Otherwise a danmaku is sent only while a play item is current.
                activity.setupEditor()
                val content = activity.getContent()
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showText("不能发送空内容，说点什么吧～")
                    AbsDanmakuEditorActivity.trackPostFailure(0)
                    activity.initUi()
                } else if (content.length > activity.maxLength) {
                    ToastUtils.showText("最多只能发送" + activity.maxLength + "个字，删除一些内容吧～")
                    AbsDanmakuEditorActivity.trackPostFailure(content.length)
                } else {
                    val role = activity.sendCallback
                    // The role id goes out as text, or as null when no send callback is set.
                    val roleId = if (role != null) role.role_id.toString() else null
                    val playItem = PlayerManager.getCurrentPlayItem()
                    if (playItem != null) {
                        // The send button is disabled before the request is made. This branch
                        // never enables it again.
                        activity.sendButton?.isEnabled = false

                        val viewModel = activity.viewModel
                        if (viewModel != null) {
                            // Integer division by 1000 drops the remainder, so a player position
                            // of 65400 is sent as 65.
                            val position = (PlayerManager.getPosition() / 1000).toInt()
                            viewModel.sendDanmaku(
                                playItem.storyId,
                                playItem.chapterId,
                                position,
                                content,
                                roleId,
                                activity.textColor
                            )
                        }
                    }
                }
            }
            9 -> {
                val dialog = target as EnableDialogFragment
                dialog.dismiss()
                // The dialog is dismissed first in every mode. Mode 1 then exits the whole app
                // through AppExitManager, and any other mode only closes the dialog.
                if (dialog.mode == 1) {
                    AppExitManager.exitApp()
                }
            }
            10 -> {
                val activity = target as HealthActivity
                activity.finish()
            }
            11 -> {
                val dialog = target as RedeemResultDialog
                // When the dialog has no attached activity, getActivity() returns null and nothing
                // is finished.
                dialog.getActivity()?.finish()
            }
            12 -> {
                val activity = target as HeadOrHeadwearSelectActivity
                // Taps within 500 ms of the previous one are ignored.
                val now = SystemClock.elapsedRealtime()
                val interval = now - ClickGuard.lastClickTime
                val fastClick = if (0L < interval && interval < 500L) {
                    true
                } else {
                    ClickGuard.lastClickTime = now
                    false
                }
                if (!fastClick) {
                    activity.checkNetwork()
                    val item = activity.itemVO
                    if (item != null) {
                        val pageType = activity.pageType
                        if (pageType != null) {
                            // pageType 1 passes item.id as the second argument of editUserInfo and
                            // pageType 2 as the third. Any other value returns without a request,
                            // and a null pageType or item also leads to no action.
                            when (pageType.toInt()) {
                                1 -> activity.viewModel.editUserInfo(null, item.id, null, null, null, null)
                                2 -> activity.viewModel.editUserInfo(null, null, item.id, null, null, null)
                                else -> return
                            }
                        }
                    }
                }
            }
            13 -> {
                val activity = target as MineBkLogActivity
                val params = HashMap<String, String>()
                params["event"] = "shell_shop"
                params["__t_cie_"] = "1"
                if ("1" == "4") {
                    params["log_type"] = "task"
                }

                // The shell_shop event is submitted only when Analytics.eventSink is set. The QR
                // login screen for bkShop opens either way.
                Analytics.eventSink?.submit("shell_shop", params, false)
                LoginQrLauncher.start(activity, QrInfo("bkShop"))
            }
            14 -> {
                val activity = target as MinePrizeDetailActivity
                // The click only stores prizeId in awardRecordIdTrigger. No request is made
                // directly in this branch.
                activity.viewModel.awardRecordIdTrigger.setValue(activity.prizeId)
            }
            16 -> {
                val activity = target as RedeemBaseActivity
                if (LoginManager.get().isLoggedIn()) {
                    val code = activity.getCode()
                    // The checks run in this order: logged out means no action; an empty code
                    // shows the redeem hint; no application context or no connected network shows
                    // the check-net toast; only then is the code put into codeTrigger.
                    if (code.length > 0) {
                        var connected = false
                        val context = activity.applicationContext
                        if (context != null) {
                            val manager = context.getSystemService("connectivity") as ConnectivityManager
                            // activeNetworkInfo is null when no network is active, which leaves
                            // connected false.
                            val networkInfo = manager.activeNetworkInfo
                            if (networkInfo != null) {
                                connected = networkInfo.isConnected
                            }
                        }

                        if (!connected) {
                            ToastUtils.show(activity.applicationContext, R.string.tip_check_net)
                        } else {
                            activity.mViewModel.codeTrigger.setValue(code)
                        }
                    } else {
                        ToastUtils.show(activity.applicationContext, R.string.mine_redeem_hint)
                    }
                }
            }
            17 -> {
                val activity = target as PatriarchConsentActivity
                // payType is "A" whenever chapterId is set and null otherwise, so it is never "V"
                // here. As a result audio_id is added exactly when chapterId and audioId are both
                // non-null. For example, chapterId 12, audioId 7 and no goodsId give the
                // properties action, chapter_id 12 and audio_id 7.
                val payType: String? = if (activity.chapterId != null) "A" else null

                val viewModel = activity.viewModel
                // action is read with !!, so it must be set before this button can be clicked.
                val action = activity.action!!
                val goodsId = activity.goodsId
                val audioId = activity.audioId
                val chapterId = activity.chapterId
                val json = JsonObject()
                json.addProperty("action", action)
                if (goodsId != null) {
                    json.addProperty("goods_id", goodsId.toInt())
                }

                if (chapterId != null) {
                    json.addProperty("chapter_id", chapterId.toInt())
                }

                if (payType != null && payType != "V" && audioId != null) {
                    json.addProperty("audio_id", audioId.toInt())
                }

                viewModel.consentRequest.setValue(json)
            }
            18 -> {
                val dialog = target as GuideDialogFragment
                // The highlight callback's onDismiss runs before the dialog goes away.
                // dismissAllowingStateLoss lets the dismissal proceed even after the host has
                // saved its state.
                dialog.highLightCallback?.onDismiss()

                dialog.dismissAllowingStateLoss()
            }
            // Clicks on the playing screen have no action.
            19 -> Unit
            20 -> {
                val activity = target as DailyTaskPrizeListActivity
                // The get_prize event is sent whether or not the user is logged in. Logged-in
                // users submit the adapter's current data, and others are sent to QR login with
                // "account".
                val event = EventBuilder(activity, "task_receive_page", "1")
                event.putString("action", "get_prize")
                event.send(false)
                if (UserSession.isLoggedIn()) {
                    activity.viewModel.submitPrizeIds(activity.mAdapter.data)
                } else {
                    LoginQrLauncher.start(activity, QrInfo("account"))
                }
            }
            21 -> {
                val activity = target as FootprintSelectActivity
                // Taps within 500 ms of the previous one are ignored.
                val now = SystemClock.elapsedRealtime()
                val interval = now - ClickGuard.lastClickTime
                val fastClick = if (0L < interval && interval < 500L) {
                    true
                } else {
                    ClickGuard.lastClickTime = now
                    false
                }
                if (!fastClick) {
                    activity.checkNetwork()
                    val item = activity.item
                    if (item != null) {
                        val userId = activity.userId
                        if (userId != null) {
                            // The user id is converted with toInt(), and a null item id is sent as
                            // 0. Nothing is requested when userId or item is null.
                            activity.viewModel.loadInteract(userId.toInt(), 4, "3", item.id ?: 0)
                        }
                    }
                }
            }
            22 -> {
                val activity = target as MyHomepageActivity
                (activity.findCachedView(ResourceIds.nsv) as NestedScrollView).fullScroll(130)
            }
            23 -> {
                val listener = target as DailyTaskAdapter.OnDailyTaskClickListener
                listener.onMoreClick()
            }
            24 -> {
                val newsView = target as PlazaCentreNewsView
                newsView.newsListener.onNewsClick()
            }
            25 -> {
                val friendView = target as PlazaFriendView
                // The view passes itself to onRemoved. With no listener set, the click does
                // nothing.
                friendView.listener?.onRemoved(friendView)
            }
            26 -> {
                val dialog = target as PermissionErrorDialog
                val listener = dialog.listener
                // The host is cast to FragmentActivity and finished before the dialog is
                // dismissed. Without a listener only the dialog closes.
                if (listener != null) {
                    (listener.host as FragmentActivity).finish()
                }

                dialog.dismissAllowingStateLoss()
            }
            27 -> {
                val activity = target as SearchResultActivity
                // Taps within 500 ms of the previous one are ignored.
                val now = SystemClock.elapsedRealtime()
                val interval = now - ClickGuard.lastClickTime
                val fastClick = if (0L < interval && interval < 500L) {
                    true
                } else {
                    ClickGuard.lastClickTime = now
                    false
                }
                if (!fastClick) {
                    // A logged-in user is checked against sdUserLimit and gets a toast when over
                    // it. A logged-out user is checked against sdUnloginLimit and is sent to QR
                    // login. A limit of 0 disables the check. Example: with sdUnloginLimit 3, a
                    // searchCount of 3 opens login, while 2 opens SearchActivity and finishes this
                    // activity.
                    val searchCount = LocalStore.getSearchCount()
                    if (UserSession.isLoggedIn()) {
                        val limit = AppConfig.sdUserLimit
                        if (searchCount >= limit && limit != 0) {
                            ToastUtils.showText(AppConfig.sdVipLimitToast)
                            return
                        }
                    } else {
                        val limit = AppConfig.sdUnloginLimit
                        if (searchCount >= limit && limit != 0) {
                            LoginQrLauncher.start(activity, QrInfo("searchUnloginLimit"))
                            return
                        }
                    }

                    val intent = Intent(activity, SearchActivity::class.java)
                    intent.putExtra("refer", "searchpage")
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
            28 -> {
                val activity = target as HotAudioRankingListActivity
                val intent = Intent(activity, HotRankingListActivity::class.java)
                // Both extras are put as explicit null Strings, so the intent carries the keys
                // parent and rankinglist with null values.
                intent.putExtra("parent", null as String?)
                intent.putExtra("rankinglist", null as String?)
                activity.startActivity(intent)
            }
            else -> {
                // Every kind not matched above ends up here, so for any such kind target must be
                // an ImageTextInfoActivity, and the click reloads its category list.
                val activity = target as ImageTextInfoActivity
                activity.loadCategoryList()
            }
        }
    }
}
