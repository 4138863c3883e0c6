/*
 * Names the two string values that mark a call as audio or video.
 */
package com.jalronex.vconsol.ui.home.chat.data

object ConversationCallTypes {
    val AUDIO = "audio"
    val VIDEO = "video"
}
