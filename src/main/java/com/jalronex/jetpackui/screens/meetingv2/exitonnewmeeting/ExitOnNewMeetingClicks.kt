package com.jalronex.jetpackui.screens.meetingv2.exitonnewmeeting

// The two answers of the new-meeting prompt, acting on the sheet last passed to ExitOnNewMeetingCompose.

fun onPositiveClick() {
    fragment?.handleExitAndNewMeetingJoin()
}

fun onNegativeClick() {
    fragment?.clearExitAndNewMeetingJoin()
}
