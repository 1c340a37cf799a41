package playback.status;

/**
 * Values of StatusFlag.state that the screens react to. The posters seen in the app: 1 after a
 * login message, 2 after a logout message, 6 after an auth_vip message (membership changed) and 7
 * after a refresh_userinfo message (nickname and other member fields). LOG_IN_IDAAS and
 * FRIENDS_INFO_UPDATE have no poster in this tree; their values only keep them apart from the
 * others.
 */
public final class FlagState {
    public static final int LOG_IN = 1;
    public static final int LOGOUT = 2;
    public static final int LOG_IN_IDAAS = 3;
    public static final int VIP_INFO_UPDATE = 6;
    public static final int NICKNAME_UPDATE = 7;
    public static final int FRIENDS_INFO_UPDATE = 9;

    private FlagState() {
    }
}
