package com.jalronex.vconsol.ui.meetingv2

import android.os.Bundle
import androidx.camera.view.PreviewView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.meetingv2.entity.RemoteVideos
import com.jalronex.vconsol.ui.meetingv2.sfu.VideoContainer
import org.webrtc.EglBase
import vc.lib.OnConferenceEvents
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.core.lib.MediaContainer
import vc.lib.entity.ConnectionData
import vc.lib.entity.CowatchData
import vc.lib.entity.MultiBroadcastListItem
import vc.lib.entity.Participant

/**
 * Holds meeting screen state as LiveData and receives conference events. Fragments observe the
 * fields, so values here outlive configuration changes.
 */
class SfuMeetingViewModel : ViewModel(), OnConferenceEvents {
    var agendaFiles:AgendaFiles? = null
    private var conferenceManager: IConferenceFunctions? = null
    var contentShareParticipant: Participant? = null
    var isCowatchShareStarted = false
    var isCowatchViewerDialogManuallyClosed = false
    var isMeetingExitTypeCohost = false
    var isMeetingExitTypeManually = false
    var meetingInitialized = false
    var meetingIsExitedBySessionOut = false
    var previousSpeaker: Participant? = null
    val conferenceMutableLiveData = MutableLiveData<ConferanceData>()
    val userSpeakLiveData = MutableLiveData<Participant>()
    val userSpeakLiveDataForAudioOnly = MutableLiveData<Participant>()
    val speakParticipantForAudioOnly = MutableLiveData<Participant>()
    val remoteVideosLiveData = MutableLiveData<RemoteVideos>()
    val cameraxPreviewViewLiveData = MutableLiveData<PreviewView>()
    val camera2PreviewViewLiveData = MutableLiveData<Camera2PreviewData>()
    val videoMuteStatusLiveData = MutableLiveData<Boolean>()
    val audioMuteStatusLiveData = MutableLiveData<Boolean>()
    val selectedSingleVideoMutableLiveData = MutableLiveData<MediaContainer>()
    val enableFullscreenMutableLiveData = MutableLiveData<Boolean>()
    val connectionDataMutableLiveData = MutableLiveData<ConnectionData>()
    val raiseHandMutableLiveData = MutableLiveData<Boolean>()
    val recordMutableLiveData = MutableLiveData<Boolean>()
    val lockedMutableLiveData = MutableLiveData<Boolean>()
    val rtmpStatusMutableLiveData = MutableLiveData<Boolean>()
    var screenShareStatusMutableLiveData = MutableLiveData<Boolean>()
    val contentStatusDataMutableLiveData = MutableLiveData<Boolean>()
    val contentPermissionAcceptedOrNot = MutableLiveData<Boolean>()
    var showScreenShareInAudioCallLivedata = MutableLiveData<Boolean>()
    var showCowatchShareInAudioCallLivedata = MutableLiveData<Boolean>()
    val conferenceDisconnectionStatusLiveData = MutableLiveData<Boolean>()
    val remoteVideoVisibility = MutableLiveData<Boolean>()
    val kickedOutMutableLiveData = MutableLiveData<Boolean>()

    val whiteBoardOpenedLiveData = MutableLiveData<Boolean>()
    val pictureInPictureModeEnabled =  MutableLiveData<Boolean>()
    val multiBroadcastListLiveData = MutableLiveData<List<MultiBroadcastListItem? >?>()
    val cowatchDataMutableLiveData = MutableLiveData<CowatchData>()
    val cowatchStatus = MutableLiveData<Boolean>()
    val cowatchYoutubeInit = MutableLiveData<CowatchData>()
    val cowatchYoutubePlay = MutableLiveData<CowatchData>()
    val cowatchYoutubePause = MutableLiveData<CowatchData>()
    val cowatchYoutubeStop = MutableLiveData<CowatchData>()
    val cowatchYoutubeSeek = MutableLiveData<CowatchData>()
    var youtubeSeektime : String = ""
    var screenShareMutableLiveData = MutableLiveData<VideoContainer>()
    var previewMutableLiveData = MutableLiveData<VideoContainer>()
    var meetingEglMutableLiveData = MutableLiveData<EglBase>()
    var startContentMutable = MutableLiveData<Boolean>()
    var contentShareStarted = MutableLiveData<Boolean>()
    var contentRevokeConfirmationDialogClose = MutableLiveData<Boolean>()
    var mcuVideoContainerLiveData = MutableLiveData<VideoContainer>()
    val cohostTokenVerifySuccessLiveData = MutableLiveData<ConferanceData>()
    val muteOnJoinEnabledLiveData = MutableLiveData<Boolean>()
    val needContentPermissionEnabledLiveData = MutableLiveData<Boolean>()
    val activeWaitingRoomEnabledLiveData = MutableLiveData<Boolean>()

    /**
     * Opens the video options sheet and passes the fullscreen flag under the "fullscreen" key.
     */
    fun openVideoOptions(fullScreen: Boolean) {
        // Navigates only while the meeting fragment is the current destination. A second tap while
        // a sheet is already open does nothing instead of navigating from the wrong screen. If the
        // fragment lookup returns null, the comparison is false and nothing happens.
        if (getSfuMeetingFragment()?.findNavController()
                ?.currentDestination?.id == R.id.sfuMeetingFragment
        ) {
            val arg = Bundle()
            arg.putBoolean("fullscreen", fullScreen)
            Navigation.findNavController(getSfuMeetingFragment()!!.requireView())
                .navigate(R.id.videoOptionsBottomsheet, arg)
        }
    }

    /**
     * Uses the same current-destination guard as openVideoOptions.
     */
    fun openMeetingOptions() {
        if (getSfuMeetingFragment()?.findNavController()
                ?.currentDestination?.id == R.id.sfuMeetingFragment
        ) Navigation.findNavController(getSfuMeetingFragment()!!.requireView())
            .navigate(R.id.meetingMoreOptionsV2Fragment)
    }
    /**
     * Uses the same current-destination guard as openVideoOptions.
     */
    fun openChats() {
        if (getSfuMeetingFragment()?.findNavController()
                ?.currentDestination?.id == R.id.sfuMeetingFragment
        ) Navigation.findNavController(getSfuMeetingFragment()!!.requireView())
            .navigate(R.id.chatsV2Fragment)
    }
    /**
     * Uses the same current-destination guard as openVideoOptions.
     */
    fun openAudioDeviceSelectionDialog() {
        if (getSfuMeetingFragment()?.findNavController()
                ?.currentDestination?.id == R.id.sfuMeetingFragment
        ) Navigation.findNavController(getSfuMeetingFragment()!!.requireView())
            .navigate(R.id.changeAudioOutputDeviceFragmentV2)
    }

    /**
     * Returns false when there is no conference manager or me() is null. The role match is exact
     * and case-sensitive.
     */
    fun isModerator(): Boolean {
        return (conferenceManager?.me()?.role == "moderator")
    }

    fun handleRaiseHandOptionClick() {
        // Throws if the LiveData was never set, so it needs an initial value before the first
        // click.
        val handRaised = raiseHandMutableLiveData.value!!
        // Passes the state from before the toggle; the negated value is only posted afterwards.
        conferenceManager?.raiseHand(handRaised)
        // postValue applies later on the main thread, so reading value right after this still
        // returns the old state.
        raiseHandMutableLiveData.postValue(!handRaised)
    }

}
