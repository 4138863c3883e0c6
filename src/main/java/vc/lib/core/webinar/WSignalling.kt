/*
 * Connects a webinar client to its server. Events arrive over a server-sent event stream, and chat
 * goes out through Retrofit's WebinarApis. The constructor stores the listener from params and
 * then calls initSignalling. That method builds one OkHttpClient, used by Retrofit against connUrl
 * and by the event stream against mainUrl. Incoming "message" events are parsed twice, first to
 * read the type and then, for chat, into a full WebinarMessage whose data reaches the listener.
 * The retry callbacks keep reconnecting with the unchanged request.
 */
package vc.lib.core.webinar

import com.here.oksse.OkSse
import com.here.oksse.ServerSentEvent
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.HttpException
import retrofit2.Retrofit
import vc.lib.core.webinar.api.WebinarApis
import vc.lib.core.webinar.data.WMessage
import vc.lib.core.webinar.data.WebinarMessage
import vc.lib.core.webinar.interfaces.OnWebinarEvents
import vc.lib.core.webinar.params.WebinarParams
import vc.lib.entity.Chat
import vc.lib.utils.CommonUtils
import vc.lib.utils.VCLogger
import vc.v1.core.utils.RetrofitUtil

class WSignalling(params: WebinarParams) : ServerSentEvent.Listener {
    private lateinit var okSse: OkSse
    private lateinit var request: Request
    private lateinit var retrofit: Retrofit
    private lateinit var sse: ServerSentEvent

    private val listner: OnWebinarEvents
    var params: WebinarParams = params
    /**
     * This is declared before the init block, so it is already set when the constructor logs.
     */
    internal val TAG = "WSignalling"

    private fun initSignalling() {
        // No read timeout so the server-sent event stream stays open
        val client: OkHttpClient = OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.SECONDS)
            .build()

        // REST calls go to connUrl, while the event stream below uses mainUrl.
        retrofit = RetrofitUtil.createRetrofit(params.connUrl, client)

        val newUrl = params.mainUrl

        VCLogger.printi(TAG, "Connecting to url conn:  ${params.connUrl}  mainUrl : ${params.mainUrl}");
        // java.net.URL throws MalformedURLException on an invalid mainUrl, and that exception
        // surfaces from the constructor.
        request = Request.Builder().url(URL(newUrl)).build()
        okSse = OkSse(client)
        // This registers the instance as listener, so every stream callback below arrives here.
        sse = okSse.newServerSentEvent(request, this)
    }

    /**
     * Runs fire-and-forget on an IO coroutine, with the token sent as a Bearer Authorization
     * header. The response is discarded, and failures are only logged, so the caller never learns
     * whether the chat was delivered.
     */
    fun sendEvent(event: String, chat: Chat) {
        val wMessage = WebinarMessage(event, chat, false)
        val api = retrofit.create(WebinarApis::class.java)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = api?.sendChat("Bearer ${params.token}",wMessage)
            } catch (e: HttpException) {
                // HttpException carries the HTTP status code of a non-success response.
                VCLogger.print(TAG,"HTTP error ${e.code()}: ${e.message()}")
            } catch (e: Exception) {
                VCLogger.print(TAG,"Other error: ${e.localizedMessage}$e")
            }
        }


    }

    fun disconnectServer() {
        VCLogger.print(TAG, "disconnectServer: ")
        sse.close()
    }


    companion object {
        private const val CHAT = "chat"
        private const val ONLINE = "online"
    }

    init {
        VCLogger.print(TAG, "initlizing signalling ...")
        listner = params.events
        initSignalling()
    }

    override fun onOpen(sse: ServerSentEvent?, response: Response?) {
        VCLogger.printi(TAG, "Opening SSE ...")
    }

    override fun onMessage(sse: ServerSentEvent?, id: String?, event: String?, message: String?) {
        VCLogger.printi(
            TAG,
            "onMessage  ... id : $id event : $event message : $message"
        )
        // Only events named "message" are handled, and any other event name is logged and dropped.
        when (event) {
            "message" -> {
                // Only the type field is read here. The same JSON is parsed again below once the
                // type is known.
                val wMsg = CommonUtils.GSON.fromJson(message, WMessage::class.java)
                when (wMsg.type) {
                    CHAT -> {
                        val msg = CommonUtils.GSON.fromJson(message, WebinarMessage::class.java)
                        // The sender name sits on the envelope, so it is copied into the chat
                        // before delivery. The timestamp is local receipt time in epoch
                        // milliseconds as a string, for example "1700000000000", not a server
                        // time.
                        msg.data.name = msg.name
                        msg.data.timestamp = System.currentTimeMillis().toString()
                        listner?.onChatReceived(msg.data)
                    }
                    // Presence messages and unknown types are accepted but produce no callback.
                    ONLINE -> {

                    }
                }


            }
        }
    }

    override fun onComment(sse: ServerSentEvent?, comment: String?) {
        VCLogger.printi(TAG, "onComment  ... comment : $comment")
    }

    /**
     * Returning true accepts the server-specified retry delay.
     */
    override fun onRetryTime(sse: ServerSentEvent?, milliseconds: Long): Boolean {
        VCLogger.printi(TAG, "onRetryTime  ... time : $milliseconds")
        return true
    }

    override fun onRetryError(
        sse: ServerSentEvent?,
        throwable: Throwable?,
        response: Response?
    ): Boolean {
        VCLogger.printi(TAG, "onRetryError  ... response : $response")
        // Returning true asks the library to retry after an error instead of giving up.
        return true
    }

    override fun onClosed(sse: ServerSentEvent?) {
        VCLogger.printi(TAG, "onClosed  ... response : $sse")
    }

    override fun onPreRetry(sse: ServerSentEvent?, originalRequest: Request?): Request {
        VCLogger.printi(TAG, "onPreRetry  ... response : $sse")
        // Each reconnect reuses the original request unchanged, with the same URL and headers.
        return originalRequest!!
    }
}
