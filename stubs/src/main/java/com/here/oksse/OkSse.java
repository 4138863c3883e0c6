// Stand-in for the OkSse client (com.here.oksse, not served by a registry), handing on to
// okhttp-sse: opens a server-sent event stream and, while the listener agrees, reconnects after a
// failure or the end of the stream.
package com.here.oksse;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

public class OkSse {
    private static final long RETRY_MS = 3000;
    private static final ScheduledExecutorService RETRIES = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "oksse-retry");
        thread.setDaemon(true);
        return thread;
    });

    private final OkHttpClient client;

    public OkSse() {
        this(new OkHttpClient());
    }

    public OkSse(OkHttpClient client) {
        this.client = client;
    }

    public ServerSentEvent newServerSentEvent(Request request, ServerSentEvent.Listener listener) {
        Stream stream = new Stream(request, listener);
        stream.open();
        return stream;
    }

    private final class Stream extends EventSourceListener implements ServerSentEvent {
        private Request request;
        private final ServerSentEvent.Listener listener;
        private EventSource source;
        private volatile boolean closed;

        Stream(Request request, ServerSentEvent.Listener listener) {
            this.request = request;
            this.listener = listener;
        }

        void open() {
            if (!closed) source = EventSources.createFactory(client).newEventSource(request, this);
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public void close() {
            closed = true;
            if (source != null) source.cancel();
        }

        @Override
        public void onOpen(EventSource eventSource, Response response) {
            listener.onOpen(this, response);
        }

        @Override
        public void onEvent(EventSource eventSource, String id, String type, String data) {
            listener.onMessage(this, id, type == null ? "message" : type, data);
        }

        @Override
        public void onClosed(EventSource eventSource) {
            if (closed) {
                listener.onClosed(this);
            } else if (listener.onRetryTime(this, RETRY_MS)) {
                retry();
            } else {
                closed = true;
                listener.onClosed(this);
            }
        }

        @Override
        public void onFailure(EventSource eventSource, Throwable t, Response response) {
            if (closed) return;
            if (listener.onRetryError(this, t, response)) {
                retry();
            } else {
                closed = true;
                listener.onClosed(this);
            }
        }

        private void retry() {
            RETRIES.schedule(() -> {
                request = listener.onPreRetry(this, request);
                open();
            }, RETRY_MS, TimeUnit.MILLISECONDS);
        }
    }
}
