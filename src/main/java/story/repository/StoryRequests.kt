package story.repository

import network.HttpRequest
import network.RequestHandler

/**
 * A request to url whose headers and token come from handler, in the form the story requests
 * write it: HttpRequest(url, handler = ...).
 */
fun HttpRequest(url: String, handler: RequestHandler?): HttpRequest =
    HttpRequest(url, null as String?).also { it.handler = handler }
