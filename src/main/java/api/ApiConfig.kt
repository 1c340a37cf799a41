package api

import jwt.JwtHolder
import network.RequestHandler

/**
 * Where the inner4 service calls go (https://api.service.example, the host AdListFetcher names for
 * inner4/ad) and the handler that adds the app's headers and token to them.
 */
object ApiConfig {
    /** The service host: host.api(path) gives the full URL of path. */
    @JvmField
    val host = Host("https://api.service.example")

    /** The host under the name the story requests use (InnerHost.guard.api(path)). */
    @JvmField
    val guard = host

    @JvmStatic
    fun buildUrl(path: String): String = host.api(path)

    @JvmStatic
    fun url(path: String): String = host.api(path)

    /** The app's request handler (JwtHolder.instance); null until IDDInitializer has set it. */
    @JvmStatic
    val defaultHandler: RequestHandler?
        get() = JwtHolder.instance

    @JvmStatic
    val instance: RequestHandler?
        get() = JwtHolder.instance

    /** A base URL that paths are joined to with one slash. */
    class Host(val baseUrl: String) {
        fun api(path: String): String = "$baseUrl/$path"
    }
}
