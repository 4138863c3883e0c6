/*
 * Forwards a back press to viewModel's handler, doing nothing when viewModel is null.
 */
package com.jalronex.jetpackui.screens.meetingv2.sfu

object MeetingBackPressAction : () -> Unit {
    override fun invoke() {
        viewModel?.handleMeetingBackPressed()
    }
}
