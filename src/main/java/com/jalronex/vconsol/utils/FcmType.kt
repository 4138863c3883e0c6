/*
 * Names the two notification type strings, for new messages and new calls.
 */
package com.jalronex.vconsol.utils

object FcmType {
    val MESSAGE = "new-messages"
    val CALL = "new-call/v1.0"
}
