/*
 * Names the three string values for a message's delivery status.
 */
package com.jalronex.vconsol.ui.home.chat.data

object ConversationDeliveryStatus {
    val SENT = "sent"
    val DELIVERED = "delivered"
    val READ = "read"
}
