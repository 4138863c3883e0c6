/*
 * Keeps one OkHttp WebSocket to the chat presence service and also serves as its listener.
 * connectToChatSocket opens the socket. Once it is open, onOpen sends a pong, asks the chat store
 * to resubscribe users, runs an initial conversation sync and resends failed messages. Each
 * incoming frame is parsed into ChatSocketData: pings get a pong, new-message notifications
 * trigger a sync, and typing notifications from other users go to the chat events. subscribe and
 * unsubscribe write through the shared webSocket field and send nothing while it is null.
 */
package com.jalronex.vconsol.ui.home.chat.chatmanager.socket

import com.jalronex.vconsol.ui.home.chat.ChatConstants
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.chatmanager.ChatManager
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.data.TypingData
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis.Companion.isNotNullOrEmpty
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import vc.lib.utils.VCLogger

class ChatSignalling(var chatManager: ChatManager) : WebSocketListener() {
    private val TAG = "ChatSignalling"

    /**
     * One client per instance; newWebSocket on it starts the connection and reports back through
     * this listener's callbacks.
     */
    private val okHttpClient = OkHttpClient()

    /**
     * Set on connect and again in onOpen, and cleared by stopChatManager and by
     * checkAndReconnectToChatSocket.
     */
    private var webSocket: WebSocket? = null

    fun connectToChatSocket(
        socketUrl: String, token: String
    ) {
        val request = createRequest(
            socketUrl, token
        )

        // Returns at once while the handshake runs in the background; a failed handshake ends in
        // onFailure instead of onOpen.
        webSocket = okHttpClient.newWebSocket(
            request, this@ChatSignalling
        )
    }

    private fun createRequest(
        socketUrl: String, token: String
    ): Request {

        // The path and auth query are appended directly to socketUrl, so socketUrl is expected to
        // be the bare base address.
        val finalUrl = "${socketUrl}/presence/v1/websocket?auth=${token}"

        return Request.Builder().url(finalUrl).build()
    }

    /**
     * Uses a pong as a liveness probe: OkHttp's send returns false once the socket has failed,
     * closed or begun closing, and the stored reference is then dropped. The method does not open
     * a new connection itself.
     */
    fun checkAndReconnectToChatSocket() {
        if (webSocket != null) {
            if (!sendPong(webSocket!!)) {
                webSocket = null
            }
        } else {
            println("WebSocket is open: else")

            webSocket?.close(1000, "close")
            webSocket = null

        }
    }

    fun subscribe(
        userIdList: ArrayList<String>
    ) {
        // Each id becomes one PresenceUser, so ["a", "b"] gives a subscribe event listing two
        // users, and an empty list sends nothing.
        val users = ArrayList<PresenceUser>()

        userIdList.forEach { userId: String ->
            val user = PresenceUser(userID = userId)

            users.add(user)
        }

        if (users.isNotNullOrEmpty()) {
            val data = ChatSocketData(
                ChatConstants.EVENT_TYPE_SUBSCRIBE, subscribe = users
            )

            val dataJson = ChatUtilities.createChatSocketEventDataToJson(
                chatSocketData = data
            )

            if (dataJson.isNotNullOrEmpty()) {
                // The send result is not acted on; with no socket the safe call yields null and
                // the event is dropped.
                if (webSocket?.send(dataJson!!) == true) {

                }
            }
        }
    }

    fun unsubscribe(
        userIdList: ArrayList<String>
    ) {
        val users = ArrayList<PresenceUser>()

        userIdList.forEach { userId: String ->
            val user = PresenceUser(userID = userId)

            users.add(user)
        }

        if (users.isNotNullOrEmpty()) {
            val data = ChatSocketData(
                ChatConstants.EVENT_TYPE_UNSUBSCRIBE, unsubscribe = users
            )

            val dataJson = ChatUtilities.createChatSocketEventDataToJson(
                chatSocketData = data
            )

            if (dataJson.isNotNullOrEmpty()) {
                if (webSocket?.send(dataJson!!) == true) {

                }
            }
        }
    }

    fun stopChatManager() {
        // 1000 is the WebSocket normal-closure code; after the field is cleared, subscribe and
        // unsubscribe send nothing until the next connect.
        webSocket?.close(1000, "close")
        webSocket = null
    }


    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        // Stored before the follow-up calls below, which may send through this field.
        this.webSocket = webSocket
        sendPong(webSocket)

        VCLogger.print(
            TAG, "onOpen:"
        )

        chatManager?.chatStoreRepo?.getAllUsersAndSubscribe()

        chatManager.syncConversations(
            initialSync = true
        )

        chatManager?.reSendAllFailedMessages()
    }

    /**
     * OkHttp calls this on its own reader thread, so the ChatManager work it triggers runs off the
     * main thread.
     */
    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)

        val data = Constants.GSON.fromJson(text, ChatSocketData::class.java)

        if (data?.type == ChatConstants.EVENT_TYPE_PING) {
            VCLogger.print(
                TAG, "onMessage: ${ChatConstants.EVENT_TYPE_PING}"
            )

            sendPong(webSocket)

            chatManager?.reSendAllFailedMessages()
        } else if (data?.type == ChatConstants.EVENT_TYPE_NOTIFICATION) {
            VCLogger.print(
                TAG, "onMessage: ${ChatConstants.EVENT_TYPE_NOTIFICATION}"
            )

            val notification = data?.notification

            val notificationType = notification?.type

            // Only the notification type is checked here; the message content itself is not read
            // in this method.
            val isNewMessage =
                data != null && notification != null && notificationType != null && notificationType.equals(
                    ChatConstants.NOTIFICATION_TYPE_NEW_MESSAGE
                )

            if (isNewMessage) {
                chatManager.syncConversations(
                    initialSync = false
                )
            } else {
                val eventType = data?.notification?.event?.contentType

                if (eventType == ConversationContentTypes.CONTENT_MESSAGE_TYPING) {
                    val conversationId = data?.notification?.conversationID

                    val senderId = data?.notification?.senderID

                    // Drops typing events that lack either id and those sent by the current user.
                    val isTypingData =
                        conversationId.isNotNullOrEmpty() && senderId.isNotNullOrEmpty() && senderId != Constants.userId

                    if (isTypingData) {
                        // The timestamp is the local time of receipt, not a value sent by the
                        // server.
                        val typingTimeStamp = System.currentTimeMillis()

                        val typingData = TypingData(conversationId!!, senderId!!, typingTimeStamp)

                        chatManager?.chatEvents?.onTypingEvent(typingData)
                    }
                }
            }
        } else if (data?.type == ChatConstants.EVENT_TYPE_PRESENCE) {
            VCLogger.print(
                TAG, "onMessage: ${ChatConstants.EVENT_TYPE_PRESENCE}"
            )
        }

        VCLogger.print(
            TAG, "onMessage: $text"
        )
    }

    /**
     * Returns false when the event cannot be serialised or OkHttp refuses the frame, and
     * checkAndReconnectToChatSocket treats that as a lost connection.
     */
    fun sendPong(webSocket: WebSocket): Boolean {
        val pongData = ChatSocketData(
            ChatConstants.EVENT_TYPE_PONG
        )

        val pongJson = ChatUtilities.createChatSocketEventDataToJson(chatSocketData = pongData)

        return if (pongJson.isNotNullOrEmpty()) webSocket.send(pongJson!!) else false
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        VCLogger.print(
            TAG, "onClosing: $code $reason"
        )
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        VCLogger.print(
            TAG, "onClosed: $code $reason"
        )
    }

    /**
     * After a failure OkHttp calls neither onClosing nor onClosed, and the webSocket field stays
     * set until a failed pong clears it.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // Only the status code is logged; the response's URL carries the auth token
        VCLogger.print(
            TAG, "onFailure: ${t.message} ${response?.code}"
        )
        super.onFailure(webSocket, t, response)
    }


}
