/*
 * Bundles conversation id, sender id and a Long time value, all required at construction.
 */
package com.jalronex.vconsol.ui.home.chat.data

data class TypingData(var conversationId:String, var senderId:String,var timeInMills:Long)
