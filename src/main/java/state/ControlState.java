package state;

/**
 * The kinds of app state change posted on EventBus as a StatusFlag; a flag's state is the
 * constant's ordinal plus one (0 names none).
 */
public enum ControlState {
    LOGIN,
    LOGOUT,
    STATE_3,
    STATE_4,
    AUDIO_CONTROL,
    AUTH_VIP,
    REFRESH_USERINFO,
    NOTICE_UPDATE;

    public static ControlState[] _values() {
        return values();
    }
}
