/*
 * An immutable pair of a state number and an enabled flag; toString gives
 * ViewInflater.stateName(state), a comma, and then the flag.
 */
package playback.status;

import loadstate.ViewInflater;

public final class StatusFlag {
    public final int state;
    public final boolean enabled;
    public StatusFlag(int status, boolean enabled) {
        this.state = status;
        this.enabled = enabled;
    }
    @Override
    public String toString() {
        return ViewInflater.stateName(state) + "," + enabled;
    }
}
