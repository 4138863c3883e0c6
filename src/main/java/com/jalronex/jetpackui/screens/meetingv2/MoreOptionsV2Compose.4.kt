package com.jalronex.jetpackui.screens.meetingv2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel

/**
 * Must be assigned before any of these composables run; reading it earlier throws
 * UninitializedPropertyAccessException.
 */
lateinit var sfuMeetingViewModel: SfuMeetingViewModel

@Composable
private fun participantTabVisible(): Boolean {
    // observeAsState yields null until the LiveData has a value, so the `waiting == false` checks
    // below hide the tab while waiting is still unknown.
    val waiting by sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
    val active by sfuMeetingViewModel.modeActiveLiveData.observeAsState()
    // A passive participant who has been promoted doesn't get the participant tab
    val selfPassivePromoted = sfuMeetingViewModel.conferenceManager?.me()?.type == "passive" &&
            sfuMeetingViewModel.conferenceManager?.me()?.promoted == true

    // A moderator sees the tab even when not active; everyone else must be active.
    return (active == true ||
            sfuMeetingViewModel.conferenceManager?.me()?.role == "moderator") &&
            waiting == false &&
            !selfPassivePromoted
}

@Composable
private fun contentShareVisible(): Boolean {
    val waiting by sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
    val active by sfuMeetingViewModel.modeActiveLiveData.observeAsState()
    val cowatchStatus by sfuMeetingViewModel.cowatchStatus.observeAsState()
    val screenShareStatus by sfuMeetingViewModel.screenShareStatusMutableLiveData.observeAsState()
    // Moderators see content share even during cowatch or screen share. Others need both statuses
    // to be known false; null hides it.
    return (waiting == false && sfuMeetingViewModel.conferenceManager?.me()?.role == "moderator") ||
            (active == true && waiting == false &&
                    cowatchStatus == false && screenShareStatus == false)
}

@Composable
private fun raiseHandVisible(): Boolean {
    val waiting by sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
    return !waiting!!
}

@Composable
private fun recordOptionVisible(): Boolean {
    val connectionData by sfuMeetingViewModel.connectionDataMutableLiveData.observeAsState()
    val waiting by sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
    val conference by sfuMeetingViewModel.conferenceMutableLiveData.observeAsState()
    // Missing connection data or feature info counts as recording off.
    val recording = connectionData?.feature?.recording == true
    val show = recording && sfuMeetingViewModel.conferenceManager?.me()?.role == "moderator" &&
            waiting == false
    return show && conference?.mediaServer != "V2"
}

@Composable
private fun braodcastOptionVisible(): Boolean {
    val waiting by sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
    val conference by sfuMeetingViewModel.conferenceMutableLiveData.observeAsState()
    val connectionData by sfuMeetingViewModel.connectionDataMutableLiveData.observeAsState()
    val show = sfuMeetingViewModel.conferenceManager?.me()?.role == "moderator" &&
            waiting == false
    if (!show) return false
    // On the "V2" media server broadcast stays hidden even when the feature flags are on.
    if (conference?.mediaServer == "V2") return false
    return connectionData?.feature?.broadcast == true || connectionData?.feature?.multiBroadcast == true
}

@Composable
private fun changeLayoutOptionVisible(): Boolean {
    val waiting by sfuMeetingViewModel.modeWaitingLiveData.observeAsState()
    val conference by sfuMeetingViewModel.conferenceMutableLiveData.observeAsState()
    val show = sfuMeetingViewModel.conferenceManager?.me()?.role == "moderator" &&
            waiting == false
    return show && conference?.mediaServer != "V2"
}
