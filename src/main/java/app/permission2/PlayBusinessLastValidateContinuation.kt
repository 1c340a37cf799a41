package app.permission2

import app.task2.UserSession
import app.task2.ThreeArgLambda

suspend fun validatePlayBusinessLast() {
    // This step checks nothing itself and only delegates to UserSession.refreshUserInfo.
    UserSession.refreshUserInfo(ThreeArgLambda.INSTANCE)
}
