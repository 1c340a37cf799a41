package jwt;

import app.network2.ApiHostProvider;

public class JwtHolder {
    /**
     * Starts as null, so readers must check it before use.
     */
    public static JwtRequestInterceptor instance = null;
    public static final ApiHostProvider guard = new ApiHostProvider(1);
    /** The same host under the name the Kotlin view models use. */
    public static final ApiHostProvider host = guard;
}
