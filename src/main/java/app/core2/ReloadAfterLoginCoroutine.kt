package app.core2

import app.model5.UserProfile
import app.story.model.PushMessage
import app.task2.UserSession
import org.greenrobot.eventbus.EventBus
import playback.status.StatusFlag

/**
 * Runs after a "login" push message signed a user in: the member data the push carried is
 * reloaded from the server, and a user update is announced once it is in. Nothing happens when
 * another user signed in meanwhile.
 */
suspend fun ReloadAfterLoginCoroutine(message: PushMessage, profile: UserProfile) {
    if (UserSession.profile !== profile) {
        return
    }
    UserSession.refreshUserInfo { code, _, _ ->
        if (code == 0) {
            EventBus.getDefault().post(StatusFlag(7, false))
        }
    }
}
