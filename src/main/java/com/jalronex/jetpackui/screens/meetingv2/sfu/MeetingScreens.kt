/*
 * Fixed set of meeting screen identifiers; declaration order sets each ordinal.
 */
package com.jalronex.jetpackui.screens.meetingv2.sfu

enum class MeetingScreens {
    WaitingScreen,
    MeetingScreen,
    ScreenshareScreen,
    FullScreen,
    LoadingScreen
}
