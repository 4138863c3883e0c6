/*
 * Stand-in for OkSse's ServerSentEvent (com.here.oksse), which no registry serves: one open
 * server-sent event stream and the callbacks it reports to. Written from the app's callers.
 */
package com.here.oksse

import okhttp3.Request
import okhttp3.Response

interface ServerSentEvent {

    /** The request the stream was (last) opened with. */
    fun request(): Request

    /** Closes the stream for good: no further callbacks and no reconnection. */
    fun close()

    interface Listener {
        fun onOpen(sse: ServerSentEvent?, response: Response?)

        /** One event; an event without an "event:" field is named "message". */
        fun onMessage(sse: ServerSentEvent?, id: String?, event: String?, message: String?)

        fun onComment(sse: ServerSentEvent?, comment: String?)

        /** A new reconnection delay; true accepts it. (okhttp-sse does not report one.) */
        fun onRetryTime(sse: ServerSentEvent?, milliseconds: Long): Boolean

        /** The stream failed; true reconnects after three seconds. */
        fun onRetryError(sse: ServerSentEvent?, throwable: Throwable?, response: Response?): Boolean

        /** The server ended the stream. */
        fun onClosed(sse: ServerSentEvent?)

        /** Gives the request for the next reconnection. */
        fun onPreRetry(sse: ServerSentEvent?, originalRequest: Request?): Request?
    }
}
