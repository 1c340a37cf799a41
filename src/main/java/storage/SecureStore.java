package storage;

import android.content.Context;

import app.core.AppGlobals;

/**
 * Private key-value store of the sign-in tokens (its own SharedPreferences file). A missing key
 * reads as null.
 */
public final class SecureStore {
    private static final String NAME = "secure_store";

    public static String getString(String key) {
        return AppGlobals.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
