/*
 * Polls a server message inbox and turns each pushed message into a local action. startSync arms
 * the loop. sendSyncMessage then posts one delayed MSG_PROCESS_ONCE message to a main-looper
 * Handler whose callback is MessageCenterHandler, and stopSync removes any pending one.
 * fetchMessages is a suspend call that downloads the message list and dispatches each entry by its
 * type string to restriction refresh, session clearing, audio reload, stored auth values or notice
 * counters. It then hands the received ids to deleteMessages in the background. The running flag
 * and delayMillis are shared state read and written by all of these calls.
 */
package app.core2

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.common.RestrictManager
import app.story.model.PushMessage
import app.sync.records.SyncScopeUtils
import app.task2.UserSession
import com.evmeria.android.ilisten.watch.plaza.repository.remote.entities.NoticeMessageEntity
import com.seldatra.android.common.util.GsonUtils
import com.seldatra.android.network.ResponseResult
import config.AppConfig
import org.greenrobot.eventbus.EventBus
import jwt.JwtHolder
import network.HttpRequest
import network.KRequester
import player.PlayerManager
import player.PrepareAudioManager
import player.StoryRefreshCallback
import playback.status.StatusFlag
import kotlinx.coroutines.Dispatchers
import util.LocalStore
import kotlinx.coroutines.launch

/**
 * 消息中心
 */
object MessageSyncManager {

    /**
     * The same what code is used to post the poll and to remove it, so stopSync clears exactly the
     * messages sendSyncMessage queued.
     */
    private const val MSG_PROCESS_ONCE = 8193

    /**
     * True from startSync until stopSync; while it is false sendSyncMessage posts nothing.
     */
    private var running = false
    /**
     * Milliseconds to wait before each posted poll message; it starts from AppConfig.syncDelay()
     * and is replaced by startSync and setDelay.
     */
    private var delayMillis: Long = AppConfig.syncDelay().toLong()

    private var handler: Handler? = null

    fun sendSyncMessage() {
        if (!this.running) {
            // 如果轮询尚未开启，那么直接放弃
            return
        }
        // The handler is created on the first post and reused afterwards, so removeMessages in
        // stopSync has nothing to clear before any post has happened.
        if (handler == null) {
            handler = Handler(
                Looper.getMainLooper(),
                MessageCenterHandler()
            )
        }
        handler?.let {
            val msg = Message().apply {
                what = MSG_PROCESS_ONCE
            }
            // Each call queues exactly one message, using whatever delayMillis holds at this
            // moment.
            it.sendMessageDelayed(msg, delayMillis)
        }
    }

    /**
     * Reloads the audio of the story currently playing, passing a StoryRefreshCallback for the
     * same id; nothing happens when no story is playing.
     */
    fun reconnect() {
        // 重新加载当前播放故事的音频
        PlayerManager.getPlayingStory()?.let {
            val storyId: Int = it.storyId.toInt()
            PrepareAudioManager.loadAudio(storyId, StoryRefreshCallback(storyId))
        }
    }

    /**
     * Starts polling, or adjusts it if polling is already running, and the first message is posted
     * only after the new delay.
     */
    fun startSync(delay: Int) {
        // 新开始轮询的时候，先以新的为准
        this.delayMillis.takeIf { it > delay }?.run {
            stopSync()
        }
        this.delayMillis = delay.toLong()
        // Running is only still true here when the delay did not shrink, so no second message is
        // queued on top of the pending one.
        if (running) {
            return
        }
        running = true
        sendSyncMessage()
    }

    /**
     * Only later posts use the new value; a message already queued is neither cancelled nor
     * rescheduled.
     */
    fun setDelay(delay: Int) {
        this.delayMillis = delay.toLong()
    }

    fun stopSync() {
        handler?.removeMessages(MSG_PROCESS_ONCE)
        // After this, sendSyncMessage returns at once until startSync sets running again.
        running = false
    }

    /**
     * The optional tag is copied onto the request, and JwtHolder.instance is set as the request
     * handler.
     */
    suspend fun fetchMessages(tag: String?) {
        // 同步消息(给设备发送，绑定，解绑，刷新用户信息等等指令)
        val url = JwtHolder.guard.api("inside/api/v1/inner/message")
        val request = HttpRequest(url, null)
        tag?.let {
            request.tag = it
        }
        request.handler = JwtHolder.instance
        val rp: ResponseResult<List<PushMessage>?>? =
            KRequester.get(request, ContentListResponseType().type)
        // A failed response ends the call without handling or deleting any message.
        if (!rp!!.isSuccess) {
            return
        }
        // Null or empty data also returns early, so deleteMessages is not called.
        val all = rp.data?.takeIf { it.isNotEmpty() } ?: return
        // 记录收到的ID，并且处理
        val delIds = ArrayList<String>()
        for (data in all) {
            if (!data.id.isNullOrEmpty()) {
                // The id is collected before the type check, so entries with a null or
                // unrecognised type are still passed for deletion.
                delIds.add(data.id!!)
            }
            val type = data.type ?: continue
            when (type) {
                "refresh_restrict" -> {
                    if (RestrictManager.instance == null) {
                        RestrictManager.instance = RestrictManager()
                    }
                    RestrictManager.instance!!.refreshConfig()
                }

                "login",
                "refresh_userinfo",
                "auth_vip",
                "auth_audio" -> {
                    // Each of these four types gets its own coroutine on a new IO scope.
                    // fetchMessages does not wait for handleMessageList, so deletion below may
                    // start before it finishes.
                    val scope = SyncScopeUtils.createScope(Dispatchers.IO)
                    scope.launch {
                        handleMessageList(data)
                    }
                }

                "bind" -> {}

                "authorize_xtc" -> {
                    // With a null body nothing is written; otherwise the scope is stored and the
                    // code, open id and upload flag are reset.
                    data.body?.let {
                        LocalStore.put("key_auth_scope", it.scope)
                        LocalStore.put("key_auth_code", "")
                        LocalStore.put("key_auth_open_id", "")
                        LocalStore.putBoolean("key_auth_code_upload", false)
                    }
                }

                "unbind" -> {
                    // The session is cleared and StatusFlag(4, false) posted only when the body's
                    // member_id equals the stored user id; reconnect runs in either case.
                    if (data.body?.member_id == (UserSession.userId ?: false)) {
                        // 清空用户登录数据
                        UserSession.clearSession()
                        EventBus.getDefault().post(StatusFlag(4, false))
                    }
                    reconnect()
                }

                "logout" -> {
                    // Same rule as unbind, but the posted flag is StatusFlag(2, false).
                    if (data.body?.member_id == (UserSession.userId ?: false)) {
                        // 清空用户登录数据
                        UserSession.clearSession()
                        EventBus.getDefault().post(StatusFlag(2, false))
                    }
                    reconnect()
                }

                "notice" -> {
                    // The counters are reloaded from LocalStore for every notice message, so a
                    // batch accumulates. For example, two type-1 notices raise noticeSystem,
                    // noticeNum and noticeHomeNum by 2 each.
                    var noticeMessageEntity: NoticeMessageEntity? = LocalStore.getNoticeInfo()
                    if (null == noticeMessageEntity) {
                        noticeMessageEntity = NoticeMessageEntity()
                    }
                    data.body?.let {
                        it.type?.let { noticeType ->
                            //通知消息   1系统；2欺凌；3安慰鼓励；4足迹
                            when (noticeType.toInt()) {
                                1 -> {
                                    noticeMessageEntity.noticeSystem++
                                }

                                2 -> {
                                    noticeMessageEntity.noticeBully++
                                }

                                3 -> {
                                    noticeMessageEntity.noticeComfort++
                                }

                                4 -> {
                                    noticeMessageEntity.noticeFoot++
                                }

                                5 -> {
                                    noticeMessageEntity.noticeDanmaku++
                                }

                                else -> {

                                }
                            }
                            // The totals also rise for types that fall into else. With a null body
                            // or type nothing is incremented, yet the entity is still saved and
                            // StatusFlag(8, true) is still posted.
                            noticeMessageEntity.noticeNum++
                            noticeMessageEntity.noticeHomeNum++
                        }
                    }
                    LocalStore.put(
                        "notice_message_info",
                        GsonUtils.toJson2(noticeMessageEntity)
                    )
                    EventBus.getDefault().post(StatusFlag(8, true))
                }

                else -> {
                    // nothing
                }
            }
        }

        // 清理已经处理的消息
        val scope = SyncScopeUtils.createScope(Dispatchers.IO)
        // Deletion runs once after the loop on a fresh IO scope, and fetchMessages returns without
        // waiting for it.
        scope.launch {
            deleteMessages(delIds)
        }
    }

}
