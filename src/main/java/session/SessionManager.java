/*
 * Lazily created shared holder of one AdventureConfig and one Range, both built together with the
 * instance.
 */
package session;

import app.model4.Range;

import app.question.AdventureConfig;

public final class SessionManager {

    public static SessionManager instance;

    public AdventureConfig dataStore = new AdventureConfig();

    public Range configStore = new Range();

    public static SessionManager getInstance() {
        SessionManager st;
        // The first call creates the instance, and later calls return that same one.
        if (instance == null) {
            SessionManager sessionManager = new SessionManager();
            instance = sessionManager;
        }
        st = instance;
        return st;
    }
}
