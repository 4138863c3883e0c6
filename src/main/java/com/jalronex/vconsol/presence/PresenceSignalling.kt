/*
 * Keeps one OkHttp WebSocket to a presence endpoint, subscribes and unsubscribes user ids over it,
 * and forwards incoming events to a PresenceSignalingEvents listener. connectToChatSocket opens
 * the socket with this object as its listener; onOpen stores the socket and sends a pong, after
 * which subscribe and unsubscribe send JSON built by ChatUtilities. subscribedUserIdList records
 * ids whose subscribe message was accepted for sending, and is cleared on close, failure or stop.
 * lastPresenceSuccessTimeInMills is stamped by every incoming message and every pong, and
 * checkAndReconnectToChatSocket reads it to decide whether to probe the socket.
 */
package com.jalronex.vconsol.presence

import com.jalronex.vconsol.ui.home.chat.ChatConstants
import com.jalronex.vconsol.ui.home.chat.ChatUtilities
import com.jalronex.vconsol.ui.home.chat.chatmanager.socket.ChatSocketData
import com.jalronex.vconsol.ui.home.chat.chatmanager.socket.PresenceUser
import com.jalronex.vconsol.ui.home.chat.data.ConversationContentTypes
import com.jalronex.vconsol.ui.home.chat.data.TypingData
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import vc.lib.utils.VCLogger

class PresenceSignalling(events: PresenceSignalingEvents) :
    WebSocketListener() {

    /**
     * Nullable, so the owner can set it to null to stop callbacks; every call to it goes through a
     * safe call.
     */
    var presenceSignalingEvents: PresenceSignalingEvents? = events
    private val TAG = PresenceSignalling::class.java.simpleName
    private val okHttpClient = OkHttpClient()
    private var webSocket: WebSocket? = null
    /**
     * Zero means nothing has been stamped yet; otherwise it holds a System.currentTimeMillis
     * value.
     */
    var lastPresenceSuccessTimeInMills: Long = 0

    /**
     * Because it is emptied whenever the connection ends, a later checkAndSubscribeNewUser filters
     * nothing out and subscribes every requested id again.
     */
    var subscribedUserIdList: ArrayList<String> = ArrayList()

    /**
     * Add new userIds(Participants) in subscribed list,
     * skipping those already subscribed
     */
    fun addOrUpdateToSubscribedUserIdList(userIdList: ArrayList<String>) {
        val newUserIdList = ArrayList<String>()
        for (item in userIdList) {
            if (!subscribedUserIdList.contains(item)) {
                newUserIdList.add(item)
            }
        }
        subscribedUserIdList.addAll(newUserIdList)
    }

    fun removeUnSubscribedUserIdsFromList(userIdList: ArrayList<String>) {
        subscribedUserIdList.removeAll(userIdList)
    }

    fun clearAllSubscribedUserIdList() {
        subscribedUserIdList.clear()
    }

    /**
     * Check those users need to subscribe or not,
     * previously subscribed userId will removed from *userIdList*
     */
    fun checkAndSubscribeNewUser(userIdList: ArrayList<String>) {
        // This changes the caller's list: with [a, b] subscribed and [b, c] passed, the list
        // becomes [c] and only c is sent; an emptied list sends nothing.
        userIdList.removeAll(subscribedUserIdList)
        if (KotlinUtlis.isNotNullOrEmpty(userIdList)) {
            subscribe(userIdList)
        }
    }

    fun connectToChatSocket(socketUrl: String, token: String) {
        this.webSocket =
            okHttpClient.newWebSocket(createRequest(socketUrl, token), this)
    }

    private fun createRequest(socketUrl: String, token: String): Request {
        val url = "$socketUrl/presence/v1/websocket?auth=$token"
        return Request.Builder()
            .url(url)
            .build()
    }

    private fun isTooDelayInLastPresenceSuccess(): Boolean {
        // For example, a last success 70000 ms ago gives 70000 > 60000, so a probe is due.
        return lastPresenceSuccessTimeInMills == 0L || (System.currentTimeMillis() - lastPresenceSuccessTimeInMills) > 60000L
    }

    /**
     * Check socket is still answering; if a pong can't be sent,
     * the socket is dropped and the disconnection is reported
     */
    fun checkAndReconnectToChatSocket(forceConnectionCheck: Boolean) {
        webSocket?.let {
            // With a socket held, a pong is sent only when the timestamp is stale or a check is
            // forced; a failed send drops the reference and reports the disconnection.
            if (isTooDelayInLastPresenceSuccess() || forceConnectionCheck) {
                if (!sendPong(webSocket!!)) {
                    webSocket = null
                    presenceSignalingEvents?.webSocketDisconnected()
                }
            }
        } ?: run {
            webSocket?.close(1000, "close")
            webSocket = null
            presenceSignalingEvents?.webSocketDisconnected()
        }
    }

    fun subscribe(userIdList: ArrayList<String>) {
        val presenceUserList = ArrayList(userIdList.map { PresenceUser(it) })
        if (KotlinUtlis.isNotNullOrEmpty(presenceUserList)) {
            val chatSocketData = ChatSocketData(
                type = ChatConstants.EVENT_TYPE_SUBSCRIBE,
                subscribe = presenceUserList,
            )
            val message: String? =
                ChatUtilities.createChatSocketEventDataToJson(chatSocketData)
            if (KotlinUtlis.isNotNullOrEmpty(message)) {
                // With no socket the safe call yields null, and a refused send yields false;
                // either way the ids are not recorded and onSubscribeSuccess is not called.
                if (webSocket?.send(message!!) == true) {
                    addOrUpdateToSubscribedUserIdList(userIdList)
                    presenceSignalingEvents?.onSubscribeSuccess(userIdList)
                }
            }
        }
    }

    fun unsubscribe(userIdList: ArrayList<String>) {
        val presenceUserList = ArrayList(userIdList.map { PresenceUser(it) })
        if (KotlinUtlis.isNotNullOrEmpty(presenceUserList)) {
            val chatSocketData = ChatSocketData(
                type = ChatConstants.EVENT_TYPE_UNSUBSCRIBE,
                unsubscribe = presenceUserList,
            )
            val message: String? =
                ChatUtilities.createChatSocketEventDataToJson(chatSocketData)
            if (KotlinUtlis.isNotNullOrEmpty(message)) {
                // The ids leave the list only after the unsubscribe message was accepted for
                // sending.
                if (webSocket?.send(message!!) == true) {
                    removeUnSubscribedUserIdsFromList(userIdList)
                }
            }
        }
    }


    fun stopPresenceSignalling() {
        subscribedUserIdList.clear()
        // Forced closure to disconnect the web socket.
        webSocket?.close(1000, "close")
        // Without a reference, subscribe, unsubscribe and the reconnect check do nothing but
        // report, until a new connection reaches onOpen.
        webSocket = null
    }

    /**
     * Keeps the opened socket and answers with a pong
     */
    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        // The opened socket replaces any held reference, and the pong stamps the time, so the
        // stale check counts from the opening.
        this.webSocket = webSocket
        sendPong(webSocket)
        VCLogger.print(TAG, "onOpen:")
        presenceSignalingEvents?.onOpen()
    }

    /**
     * On socket event response.
     */
    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        // The time is stamped before parsing, so any text frame, even one of an unknown type,
        // counts as a sign that the socket is alive.
        lastPresenceSuccessTimeInMills = System.currentTimeMillis()
        // If the result is null, or its type matches no branch, only the trailing log runs.
        val chatSocketData = Constants.GSON.fromJson(text, ChatSocketData::class.java)

        when (chatSocketData?.type) {
            ChatConstants.EVENT_TYPE_PING -> {
                VCLogger.print(TAG, "onMessage: ${ChatConstants.EVENT_TYPE_PING}")
                sendPong(webSocket)
                presenceSignalingEvents?.onPing()
            }

            ChatConstants.EVENT_TYPE_NOTIFICATION -> {
                VCLogger.print(TAG, "onMessage: ${ChatConstants.EVENT_TYPE_NOTIFICATION}")
                val isNewMessage =
                    chatSocketData?.notification?.type?.equals(ChatConstants.NOTIFICATION_TYPE_NEW_MESSAGE)

                // When the notification type is missing, the safe-call equals yields null, which
                // the == true check treats as not a new message.
                if (isNewMessage == true) {
                    presenceSignalingEvents?.onNewMessage()
                } else {
                    val contentType = chatSocketData?.notification?.event?.contentType
                    if (contentType == ConversationContentTypes.CONTENT_MESSAGE_TYPING) {
                        val conversationId = chatSocketData?.notification?.conversationID
                        val senderId = chatSocketData?.notification?.senderID
                        // Typing is reported only when both ids are present and the sender is not
                        // the local user.
                        if (KotlinUtlis.isNotNullOrEmpty(conversationId) &&
                            KotlinUtlis.isNotNullOrEmpty(senderId) &&
                            senderId != Constants.userId
                        ) {
                            // This is the local receive time, not a time taken from the message.
                            val currentTimeInMills = System.currentTimeMillis()
                            val typingData =
                                TypingData(
                                    conversationId = conversationId!!,
                                    senderId = senderId!!,
                                    timeInMills = currentTimeInMills
                                )
                            presenceSignalingEvents?.onTypingEvent(typingData)
                        }
                    }
                }
            }

            ChatConstants.EVENT_TYPE_PRESENCE -> {
                VCLogger.print(TAG, "onMessage: ${ChatConstants.EVENT_TYPE_PRESENCE}")
                // The presence field is passed on even when it is null; only the parsed object is
                // checked.
                if (chatSocketData != null) {
                    presenceSignalingEvents?.onNewPresenceData(chatSocketData.presence)
                }
            }
        }
        VCLogger.print(TAG, "onMessage: $text")
    }

    fun sendPong(webSocket: WebSocket): Boolean {
        // The time is stamped before sending, so after a probe the stale check waits another 60000
        // ms whatever the outcome; callers learn of failure from the returned Boolean.
        lastPresenceSuccessTimeInMills = System.currentTimeMillis()
        val chatSocketData = ChatSocketData(type = ChatConstants.EVENT_TYPE_PONG)
        val message: String? = ChatUtilities.createChatSocketEventDataToJson(chatSocketData)

        return if (KotlinUtlis.isNotNullOrEmpty(message)) {
            // Empty or null JSON returns false without touching the socket.
            webSocket.send(message ?: "")
        } else {
            false
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        VCLogger.print(TAG, "onClosing: $code $reason")
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        VCLogger.print(TAG, "onClosed:")
        // The list is cleared before the listener is told, so subscriptions made in response are
        // not filtered out by ids from the closed connection.
        subscribedUserIdList.clear()
        presenceSignalingEvents?.webSocketDisconnected()
        super.onClosed(webSocket, code, reason)
        VCLogger.print(TAG, "onClosed: $code $reason")
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        VCLogger.print(TAG, "onFailure: ${t.message} $response")
        // A failure gets the same cleanup and the same report as a normal close.
        subscribedUserIdList.clear()
        presenceSignalingEvents?.webSocketDisconnected()
        super.onFailure(webSocket, t, response)
    }
}
