package story.repository

import app.model5.TimedEntry
import network.HttpRequest
import network.RequestHandler

/**
 * A request to url whose headers and token come from handler, in the form the story requests
 * write it: HttpRequest(url, handler = ...).
 */
fun HttpRequest(url: String, handler: RequestHandler?): HttpRequest =
    HttpRequest(url, null as String?).also { it.handler = handler }

/** A cache row for key holding value, in the form the repository writes it: TimedEntry(key = ..., value = ...). */
fun TimedEntry(key: String, value: String?): TimedEntry = TimedEntry(key, value as String?)
