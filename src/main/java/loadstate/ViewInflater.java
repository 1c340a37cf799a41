package loadstate;

import state.ControlState;

/**
 * StatusFlag states that the play screens react to, and their names.
 */
public final class ViewInflater {
    /** Signed in: posted once the login went through (ControlState.LOGIN). */
    public static final int SUCCESS = 1;

    /** The ControlState name of a StatusFlag state (its ordinal plus one); 0 or unknown gives "NONE". */
    public static String stateName(int state) {
        ControlState[] states = ControlState._values();
        return state >= 1 && state <= states.length ? states[state - 1].name() : "NONE";
    }
}
