/*
 * Callbacks a presence socket client raises to its listener: connection opened or lost,
 * subscription sent, new message, typing, presence data and ping.
 */
package com.jalronex.vconsol.presence

import com.jalronex.vconsol.ui.home.chat.chatmanager.socket.PresenceData
import com.jalronex.vconsol.ui.home.chat.data.TypingData

interface PresenceSignalingEvents {
    fun webSocketDisconnected()
    fun onOpen()
    fun onSubscribeSuccess(userIdList: ArrayList<String>)

    fun onNewMessage()
    fun onTypingEvent(typingData: TypingData)
    fun onNewPresenceData(presenceData: PresenceData?)
    fun onPing()
}
