/*
 * Names the string values for each stage of a call, from invite and ring through accept, reject,
 * busy, timeout, failure, conference and end.
 */
package com.jalronex.vconsol.ui.home.chat.data

object ConversationCallLifecycleTypes {
    val CALL_INVITE = "call.invite"
    val CALL_RING = "call.ring"
    val CALL_ACCEPT = "call.accept"
    val CALL_REJECT = "call.reject"
    val CALL_FAILED = "call.failed"
    val CALL_TIMEDOUT = "call.timedOut"
    val CALL_CONFERENCE = "call.conference"
    val CALL_CONFERENCE_FAILED = "call.conferenceFailed"
    val CALL_BUSY = "call.busy"
    val CALL_END = "call.end"
}
