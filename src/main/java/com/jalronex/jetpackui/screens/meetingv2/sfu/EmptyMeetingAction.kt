/*
 * No-op action for wherever a () -> Unit callback is required.
 */
package com.jalronex.jetpackui.screens.meetingv2.sfu

object EmptyMeetingAction : () -> Unit {
    override fun invoke() = Unit
}
