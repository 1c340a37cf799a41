package app.event

/**
 * The states a StatusFlag carries on EventBus (state.ControlState's ordinal plus one; see
 * loadstate.ViewInflater.stateName).
 */
object ConstantStatus {
    const val MSG_INT_LOGIN = 1
    const val MSG_INT_LOGOUT = 2
    const val MSG_INT_VIP_EXPIRE = 3
    const val MSG_INT_VIP_EXPIRE_COMPLETED = 4
    const val MSG_INT_VIP_CHANGE = 6
    const val MSG_INT_USER_UPDATE = 7
    const val MSG_INT_NOTICE_UPDATE = 8
}
