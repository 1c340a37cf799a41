package listener;

/**
 * Receives the end state of the recording's encoding: 0 finished, 1 nothing to encode, 2 failed.
 */
public interface StateListener {
    void onStateChanged(int state);
}
