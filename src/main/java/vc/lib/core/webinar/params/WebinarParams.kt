package vc.lib.core.webinar.params

import vc.lib.core.webinar.interfaces.OnWebinarEvents

/**
 * The webinar chat endpoint (ending in "/"), who gets its events, and the webinar token. Chats are
 * posted to connUrl; the events stream (server-sent events) from mainUrl.
 */
class WebinarParams(val url: String, val events: OnWebinarEvents, val token: String) {
    val connUrl: String get() = url
    val mainUrl: String get() = "${url}events?token=$token"
}
