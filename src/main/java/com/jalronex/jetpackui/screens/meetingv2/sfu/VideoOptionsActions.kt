package com.jalronex.jetpackui.screens.meetingv2.sfu

import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.sfu.VideoOptionsBottomsheet
import vc.lib.entity.Participant

// The actions of the video options sheet (a moderator's, except pinning locally and full screen).

/** Asks the moderator to confirm stopping the participant's content share. */
fun stopSharing(videoOptionsBottomsheet: VideoOptionsBottomsheet) {
    videoOptionsBottomsheet.openRevokeContentPermissionConfirmation()
}

fun toggleAudio(participant: Participant) {
    participant.muteAudio(!participant.audioMuted)
}

fun toggleVideo(participant: Participant) {
    participant.muteVideo(!participant.videoMuted)
}

/** Pins or unpins the participant's video on this device only. */
fun togglePinLocally(participant: Participant, viewModel: SfuMeetingViewModel) {
    participant.pin(isLocalPin = true)
    viewModel.pinUserLocally(participant)
}

/** Pins or unpins the participant's video for everyone. */
fun togglePin(participant: Participant) {
    participant.pin()
}

fun makePassive(participant: Participant) {
    participant.demote()
}

fun moveToWaitingRoom(participant: Participant) {
    participant.moveToWaitingRoom()
}

/** Shows the selected video over the whole meeting screen, or leaves that view. */
fun toggleFullscreen(fullscreen: Boolean?, viewModel: SfuMeetingViewModel, videoOptionsBottomsheet: VideoOptionsBottomsheet) {
    viewModel.enableFullscreenMutableLiveData.postValue(fullscreen != true)
    videoOptionsBottomsheet.dismiss()
}

fun removeParticipant(participant: Participant) {
    participant.remove()
}
