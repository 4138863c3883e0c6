/*
 * Stand-in for OkSse (com.here.oksse), which no registry serves: opens server-sent event streams
 * through okhttp-sse and reconnects after a failure when the listener asks for it. Written from
 * the app's callers.
 */
package com.here.oksse

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class OkSse(private val client: OkHttpClient = OkHttpClient()) {

    /** Opens the stream at once; events arrive on okhttp's threads. */
    fun newServerSentEvent(request: Request, listener: ServerSentEvent.Listener): ServerSentEvent =
        RealServerSentEvent(client, request, listener).also { it.connect() }
}

private class RealServerSentEvent(
    private val client: OkHttpClient,
    @Volatile private var request: Request,
    private val listener: ServerSentEvent.Listener
) : ServerSentEvent {

    @Volatile private var eventSource: EventSource? = null
    @Volatile private var closed = false

    private val callbacks = object : EventSourceListener() {
        override fun onOpen(eventSource: EventSource, response: Response) {
            if (!closed) listener.onOpen(this@RealServerSentEvent, response)
        }

        override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
            if (!closed) listener.onMessage(this@RealServerSentEvent, id, type ?: "message", data)
        }

        override fun onClosed(eventSource: EventSource) {
            if (!closed) listener.onClosed(this@RealServerSentEvent)
        }

        override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
            if (closed) return
            if (listener.onRetryError(this@RealServerSentEvent, t, response)) {
                scheduler.schedule({ reconnect() }, RETRY_MS, TimeUnit.MILLISECONDS)
            }
        }
    }

    fun connect() {
        eventSource = EventSources.createFactory(client).newEventSource(request, callbacks)
    }

    private fun reconnect() {
        if (closed) return
        listener.onPreRetry(this, request)?.let { request = it }
        connect()
    }

    override fun request(): Request = request

    override fun close() {
        closed = true
        eventSource?.cancel()
    }

    companion object {
        private const val RETRY_MS = 3000L
        private val scheduler = Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(runnable, "oksse-retry").apply { isDaemon = true }
        }
    }
}
