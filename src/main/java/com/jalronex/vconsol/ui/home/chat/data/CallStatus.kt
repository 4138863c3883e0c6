/*
 * Named integer codes for call states, from invite through accept.
 */
package com.jalronex.vconsol.ui.home.chat.data

object CallStatus {
    val INVITE = 100
    val RING = 200
    val TIMEOUT = 300
    val BUSY = 400
    val REJECT = 500
    val ACCEPT = 600
}
