/*
 * Function object that stops transcription through sfuMeetingViewModel's conferenceManager, doing
 * nothing when it is null.
 */
package com.jalronex.jetpackui.screens.meetingv2

internal object MoreOptionsStopTranscription : () -> Unit {
    override fun invoke() {
        sfuMeetingViewModel.conferenceManager?.stopTranscription()
    }
}
