/*
 * Three constants naming what a chat mute can cover: messages, calls, or both.
 */
package com.jalronex.vconsol.ui.home.chat.chatinfo.notifications

enum class ChatMuteTypes { MESSAGE, CALL, BOTH }
