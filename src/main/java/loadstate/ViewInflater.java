package loadstate;

/**
 * StatusFlag states that the play screens react to.
 */
public final class ViewInflater {
    /** Signed in: posted once the login went through (ControlState.LOGIN). */
    public static final int SUCCESS = 1;
}
