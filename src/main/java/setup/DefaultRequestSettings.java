package setup;

import net.jalvovia.OkHttpRequester;

import network.RequestService;

/**
 * The request service the app registers at start (IDDInitializer): OkHttp, with its client built
 * on the first request from the NetworkConfig registered beside it.
 */
public final class DefaultRequestSettings {
    public static final RequestService instance = new OkHttpRequester();
}
