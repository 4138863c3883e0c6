/*
 * Integer codes for a send state: 0 sending, 1 sent, -1 failed.
 */
package com.jalronex.vconsol.ui.home.chat.data

object MessageSentStatus {
    val SENDING = 0
    val SEND = 1
    val FAILED = -1
}
