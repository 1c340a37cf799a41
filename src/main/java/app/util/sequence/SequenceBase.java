package app.util.sequence;

import ad.Analytics;

/**
 * Declares nothing beyond a no-argument constructor; members all come from Analytics.
 */
public class SequenceBase extends Analytics {
    public SequenceBase() {
    }
}
