/*
 * Applies one push message to the session. It refreshes the token if one is carried, then drops
 * the message unless it is a login that carries a member, or it targets the logged-in user. On the
 * main thread it then dispatches on type to update the member, post StatusFlag events and, on
 * login, start the follow-up reloads and syncs. Whatever the outcome, it ends by asking
 * MessageSyncManager to reconnect.
 */
package app.core2

import app.common.RestrictManager
import app.model5.UserProfile
import player.PlayerManager
import app.story.model.PushMessage
import app.sync.records.RecordDownloadCoroutine
import app.sync.records.SyncScopeUtils
import app.task2.UserSession
import com.evmeria.android.ilisten.watch.daddy.service.DaddyPetTacticsJobService
import daddy.DaddyManager
import daddy.loadingDaddyPetInfo
import util.LocalStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import playback.status.StatusFlag
import kotlinx.coroutines.launch

/**
 * 处理消息逻辑
 */
suspend fun handleMessageList(message: PushMessage) {
    //更新 token
    val newToken = message.body?.new_user_token
    if (!newToken.isNullOrEmpty()) {
        // The token refresh runs before the ignore check, so a non-empty new_user_token is applied
        // even when the rest of the message is ignored.
        UserSession.refresh(newToken, message.type) { _, _ -> }
    }
    // For other types a missing member maps to id 0, which never matches because userId 0 is
    // rejected first; e.g. userId 42 with member_id 7 gives ignore = true.
    val ignore = if (message.type == "login") {
        // a login message is only handled when it carries the member
        (message.body?.member == null)
    } else if (!UserSession.isLoggedIn()
        || UserSession.userId == 0
        || UserSession.userId != (message.body?.member?.member_id ?: 0)
    ) {
        //忽略当前未登录 或非当前用户消息
        true
    } else {
        false
    }
    if (!ignore) {
        withContext(Dispatchers.Main) {
            when (message.type) {
                "auth_audio" -> {
                    message.body?.member?.let {
                        UserSession.updateMember(it)
                    }
                    // True only when the playing story id (0 if nothing plays) equals audio_id; a
                    // missing body yields false.
                    val isPlaying = message.body?.let {
                        (PlayerManager.getPlayingStory()?.storyId?.toInt()
                            ?: 0) == it.audio_id
                    } ?: false
                    EventBus.getDefault()
                        .post(StatusFlag(5, isPlaying))
                }

                "auth_vip" -> {
                    val oldVIP: Boolean = UserSession.isVip()
                    // With no member, newVIP is false, so a user who was VIP posts StatusFlag(6,
                    // true).
                    val newVIP = message.body?.member?.let {
                        UserSession.updateMember(it)
                        it.is_vip
                    } ?: false
                    EventBus.getDefault()
                        .post(StatusFlag(6, oldVIP != newVIP))
                }

                "login" -> {
                    // oldVIP is read before the profile is replaced, so the posted flag compares
                    // the previous session with the login profile.
                    val oldVIP: Boolean = if (UserSession.isLoggedIn()) UserSession.isVip() else false
                    val loginProfile = message.body?.member
                    val newVIP: Boolean = loginProfile?.is_vip ?: false
                    // loginProfile is non-null here, because login messages without a member were
                    // ignored above.
                    val profile = UserProfile.fromResponse(loginProfile)
                    UserSession.profile = profile
                    UserSession.userId = profile.memberId

                    // The reload runs in its own Default scope and is not awaited, so it may still
                    // be running after the steps below finish.
                    SyncScopeUtils.createScope(Dispatchers.Default).launch { ReloadAfterLoginCoroutine(message, profile) }

                    //刷新动态配置
                    if (RestrictManager.instance == null)
                        // The RestrictManager singleton is created here if absent, so the refresh
                        // that follows always has an instance.
                        RestrictManager.instance = RestrictManager()
                    RestrictManager.instance!!.refreshConfig()
                    if (DaddyManager.isHatched) {
                        DaddyManager.syncDaddyHatchedState()
                    } else if (!DaddyManager.isLoadingPetInfo) {
                        // The flag is set before launching; while it stays set, later login
                        // messages skip starting another pet-info load.
                        DaddyManager.isLoadingPetInfo = true
                        SyncScopeUtils.createScope(Dispatchers.IO).launch {
                            DaddyManager.loadingDaddyPetInfo()
                        }
                    }
                    EventBus.getDefault()
                        .post(StatusFlag(1, oldVIP != newVIP))

                    //同步播放记录
                    LocalStore.putInt(0, "key_audio_record_sync")
                    if (UserSession.isLoggedIn() && !SyncScopeUtils.syncRunning) {
                        // syncRunning is set on the main thread before launching, which stops a
                        // second login message from starting another download while it stays true.
                        SyncScopeUtils.syncRunning = true
                        val syncTimestamp: Int = LocalStore.getInt(0, "key_audio_record_sync")
                        SyncScopeUtils.createScope(Dispatchers.IO).launch {
                            RecordDownloadCoroutine(syncTimestamp, null).download()
                        }
                    }
                    EventBus.getDefault().post(StatusFlag(8, true))
                    DaddyPetTacticsJobService.Starter.start("normal")
                }

                "refresh_userinfo" -> {
                    if (RestrictManager.instance == null)
                        RestrictManager.instance = RestrictManager()
                    RestrictManager.instance!!.refreshConfig()

                    message.body?.member?.let {
                        // Member updates apply only when a profile already exists; the config
                        // refresh above runs either way.
                        if (UserSession.profile != null) {
                            UserSession.updateMember(it)
                            EventBus.getDefault()
                                .post(StatusFlag(7, false))
                        }
                    }
                }

                else -> {}
            }
        }
    }
    //触发重新建立连接
    MessageSyncManager.reconnect()
}
