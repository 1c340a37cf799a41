package jwt;

import app.network2.ApiHostProvider;

public class JwtHolder {
    /**
     * Starts as null, so readers must check it before use.
     */
    public static JwtRequestInterceptor instance = null;
    public static final ApiHostProvider guard = new ApiHostProvider(1);
}
