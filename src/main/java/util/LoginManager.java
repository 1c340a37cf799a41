package util;

import app.task2.UserSession;

/**
 * Answers whether the user is signed in, from the app's own session (UserSession). It never
 * signs in by itself: without a session it answers "not signed in".
 */
public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public static LoginManager get() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public boolean check() {
        return isLoggedIn();
    }
}
