/*
 * Turns meeting events into UI actions for the meeting screen: exits and reconnections, recording
 * sounds, cowatch viewers, mode changes, breakout dialogs, mute and participant toasts, the
 * whiteboard and transcription state. Most handlers post values to SfuMeetingViewModel LiveData or
 * navigate from the fragment's NavController. Flags written here, such as
 * isMeetingExitTypeBreakOut and isCowatchViewerDialogManuallyClosed, are read again later by
 * handleMeetingExit and handleCowatchEvents. So the breakout accept handlers must run before the
 * exit for the breakout route to be taken. handleCowatchEvents must also store cowatchData before
 * openRequirdViewerBasedOnType reads it.
 */
package com.jalronex.vconsol.ui.meetingv2.helpers

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.auth.join.entity.MeetingDataFeature
import com.jalronex.vconsol.ui.home.chat.CallHelper
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingFragment
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore
import vc.lib.builders.params.IceServers
import vc.lib.core.breakout.data.BreakoutRoomEnd
import vc.lib.entity.Configuration
import vc.lib.entity.CowatchData
import vc.lib.entity.Mode
import vc.lib.entity.MuteMeData
import vc.lib.entity.Participant
import vc.lib.entity.TranscriptionData

class SfuMeetingHelper(private val viewModel: SfuMeetingViewModel,
                        private val fragment:SfuMeetingFragment,
                        private val meetingSharedViewModel: MeetingSharedViewModel,
                        private val brandingConfiguration: BrandingConfiguration,
                        private val persistentCookieStore: PersistentCookieStore?,
                        private val callHelper: CallHelper) {
    /**
     * Stays false until the first onModeChange, so the mode set on joining shows no promoted or
     * demoted toast; only later mode changes do.
     */
    var promtedInitialized = false

    /**
     * Screen cleanup always runs first, then exactly one route is chosen. The exit-type flags are
     * checked in a fixed order, and the first true one wins. For example, if both
     * isMeetingExitTypeManually and isMeetingExitTypeBreakOut are true, the user goes to the
     * login-state route, not to breakout reconnection. If no flag is set, the reconnection
     * fragment is shown.
     */
    fun handleMeetingExit(){
        resetScreenOrientationAndKeepScreenOn()
        if (viewModel.isMeetingExitTypeManually){
            moveToRequiredFragmentBasedOnLoginState()
        }else if (viewModel.isMeetingExitTypeCohost){
            moveToCohostReconnection()
        }else if (viewModel.isMeetingExitTypeBreakOut){
            moveToBreakoutReconnection()
        }else if (viewModel.isMeetingExitTypeRejoinMeeting){
            viewModel.moveToRejoinPage()
        }else{
            viewModel.moveToReconnectionFragment()
        }
    }

    /**
     * Sounds play only for a participant who is active but not active-passive, or passive and
     * passive-active. Because && binds tighter than ||, the condition reads as two grouped cases.
     */
    fun handleRecordNotification(isStart: Boolean, dontNeedRecordStopAudio: Boolean = false) {
        if (viewModel.isActive() && !viewModel.isActivePassive() || (viewModel.isPassive() && viewModel.isPassiveActive())){
            if (isStart){
                // While either reconnection or cohost-switch status is set, the start sound is
                // skipped. This keeps a recording that is already running from being announced
                // again after rejoining.
                if (meetingSharedViewModel.reconnectionStatusForRecordingNotify){
                    return
                }else if (meetingSharedViewModel.cohostStatusForRecordingNotify){
                    return
                }
                KotlinUtlis.playAudio(
                    fragment.requireContext(),
                    "sounds/recordingStarted.mp3"
                )
            }else{
                // A stop always clears both suppression flags, even when dontNeedRecordStopAudio
                // skips the sound. The next real start will then be announced.
                meetingSharedViewModel.reconnectionStatusForRecordingNotify = false
                meetingSharedViewModel.cohostStatusForRecordingNotify = false
                if (dontNeedRecordStopAudio){
                    return
                }
                KotlinUtlis.playAudio(
                    fragment.requireContext(),
                    "sounds/recordingStopped.mp3"
                )
            }
        }

    }
    /**
     * Undoes meeting-only window state: it stops the border overlay service, restores orientation,
     * drops FLAG_KEEP_SCREEN_ON and turns the keyguard back on through CallHelper.
     */
    private fun resetScreenOrientationAndKeepScreenOn(){
        viewModel.stopBorderOverlayService()
        fragment.resetScreenOrientation()
        fragment.requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        callHelper.turnKeyguardOn()
    }

    /**
     * Passes the cohost token verification result as "params" and pops sfuMeetingFragment
     * inclusively, so Back cannot return to the ended meeting.
     */
    private fun moveToCohostReconnection(){
        showCohostToast()
        val bundle= Bundle()
        bundle.putParcelable("params", viewModel.cohostTokenVerifySuccessLiveData.value)
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.sfuMeetingFragment, true)
            .build()
        NavHostFragment.findNavController(fragment).navigate(R.id.cohostReconnectionV2Fragment,bundle,navOptions)
    }
    private fun showCohostToast(){
        Utilities.meetingToasts(fragment.context,fragment.getString(R.string.cohost_text))
    }
    /**
     * Opens the exit URL and clears shared meeting data before choosing a destination. The
     * feedback-enabled rejoin page (moveToRejoinPage(true)) is used only when the feedback form is
     * on and the exit was not a session-out. Otherwise the login state picks home or login.
     */
    private fun moveToRequiredFragmentBasedOnLoginState(){
        KotlinUtlis.openExitUrlInBrowser()
        meetingSharedViewModel.clearMeetingData()
        if (!viewModel.isFeedbackFormEnabled || viewModel.meetingIsExitedBySessionOut){
            if (KotlinUtlis.isUserIsLoggined(viewModel.sharedPreferences)){
                viewModel.moveToHomePage()
            }else{
                viewModel.moveToLoginPage()
            }
        }else{
            viewModel.moveToRejoinPage(true)
        }
    }

    /**
     * Set by handleCowatchEvents; reading it through openRequirdViewerBasedOnType before any
     * cowatch event has arrived throws, since it is lateinit.
     */
    lateinit var cowatchData: CowatchData
    /**
     * Only "init" and "close" change cowatchStatus; null or any other string leaves it untouched.
     */
    fun handleCowatchStatus(cowatchStatus: String?) {
        if (cowatchStatus == "init"){
            viewModel.cowatchStatus.postValue(true)
        }else if (cowatchStatus == "close"){
            viewModel.cowatchStatus.postValue(false)
        }
    }

    /**
     * Each event goes through three steps. First it marks the share as started, except for video
     * whose provider is "content". Then it opens a viewer on "init" or resets state on "close".
     * Last, non-content video events are forwarded to the matching cowatchYoutube LiveData.
     */
    fun handleCowatchEvents(cowatchData: CowatchData) {
        this.cowatchData = cowatchData
        if (cowatchData.type == "video"){
            if (cowatchData.video!!.provider != "content"){
                viewModel.isCowatchShareStarted = true
                handleVisibilityOfContentShareNotification(true)
            }
        }else{
            viewModel.isCowatchShareStarted = true
            handleVisibilityOfContentShareNotification(true)
        }
        // A viewer auto-opens only if the user has not already had one opened. Every open sets
        // isCowatchViewerDialogManuallyClosed to true, which blocks repeat opens until a "close"
        // event resets it.
        if(cowatchData.event == "init" && !viewModel.isCowatchViewerDialogManuallyClosed){
            // The 500 ms delay runs on the main looper. The guard then drops the work if the
            // fragment was detached or lost its view meanwhile, since requireView would throw.
            Handler(Looper.getMainLooper()).postDelayed({
                if (!fragment.isAdded || fragment.view == null) return@postDelayed
                // A null audioOnlyCall fails this check just as true does, so no viewer opens. In
                // picture-in-picture mode nothing opens either.
                if (viewModel.conferenceData.audioOnlyCall == false){
                    if (viewModel.pictureInPictureModeEnabled.value == true){
                    } else{
                        openRequirdViewerBasedOnType()
                    }                }
            },500)
        }else if (cowatchData.event == "close"){
            viewModel.isCowatchShareStarted = false
            handleVisibilityOfContentShareNotification(false)
            viewModel.isCowatchViewerDialogManuallyClosed = false
            // Closing the share also dismisses any pending content revoke confirmation dialog,
            // through contentRevokeConfirmationDialogClose.
            viewModel.contentRevokeConfirmationDialogClose.postValue(true)
        }
        if (cowatchData.type == "video"){
            if (cowatchData.video!!.provider != "content"){
                when(cowatchData.event){
                    "init"->{
                        // Starting a non-content video share also mutes the local microphone.
                        viewModel.cowatchYoutubeInit.postValue(cowatchData)
                        muteAudioForContentShare()
                    }
                    "play"->{
                        viewModel.cowatchYoutubePlay.postValue(cowatchData)
                    }
                    "seek"->{
                        viewModel.cowatchYoutubeSeek.postValue(cowatchData)
                    }
                    "close"->{
                        viewModel.cowatchYoutubeStop.postValue(cowatchData)
                    }
                    "pause"->{
                        viewModel.cowatchYoutubePause.postValue(cowatchData)
                    }
                }
            }
        }
    }
    /**
     * Picks the viewer destination from cowatchData.type. Unknown types, and video with provider
     * "content", open nothing. Audio shares mute the microphone before opening, like the video
     * "init" path.
     */
    fun openRequirdViewerBasedOnType() {
        when(cowatchData.type){
            "pdf"->{
                openCowatchPdfViewer()
            }
            "audio"->{
                muteAudioForContentShare()
                openCowatchAudioViewer()
            }
            "image"->{
                openCowatchImageViewer()
            }
            "video"->{
                if (cowatchData.video!!.provider != "content"){
                    openCowatchVideoViewer()
                }
            }
        }
    }

    /**
     * Passing false to handleAudioMuteAndUnMute is the mute direction, as both cowatch callers use
     * it.
     */
    private fun muteAudioForContentShare(){
        viewModel.handleAudioMuteAndUnMute(false)
    }


    private fun openCowatchAudioViewer() {
        Navigation.findNavController(fragment.requireView()).navigate(R.id.cowatchAudioViewerFragmentV2)
        viewModel.isCowatchViewerDialogManuallyClosed = true
    }
    private fun openCowatchPdfViewer() {
        Navigation.findNavController(fragment.requireView()).navigate(R.id.cowatchPdfViewerFragmentV2)
        viewModel.isCowatchViewerDialogManuallyClosed = true
    }
    private fun openCowatchVideoViewer() {
        Navigation.findNavController(fragment.requireView()).navigate(R.id.cowatchVideoViewerFragmentV2)
        viewModel.isCowatchViewerDialogManuallyClosed = true
    }
    private fun openCowatchImageViewer() {
        Navigation.findNavController(fragment.requireView()).navigate(R.id.cowatchImageViewerFragmentV2)
        viewModel.isCowatchViewerDialogManuallyClosed = true
    }


    private fun handleVisibilityOfContentShareNotification(visibility:Boolean){
    }

    /**
     * Each branch posts one true and two false values across active, passive and waiting, so
     * observers see exactly one mode set. modeChangeLiveData is posted last with the raw Mode. Any
     * mode string other than "active" or "passive" is treated as waiting.
     */
    fun onModeChange(mode: Mode){
        if (mode.mode == "active"){
            // Initial video and audio status is set on a separate thread, so it is not ordered
            // with the LiveData posts below.
            Thread{
                viewModel.setInitialiVideoAudioStatus()
            }.start()
            promotedToast(true)
            // recordMutableLiveData must already hold a value, because !! throws on null. Passing
            // true means a recording that is stopped at promotion resets the notify flags without
            // playing the stop sound.
            handleRecordNotification(viewModel.recordMutableLiveData.value!!,true)
            viewModel.modeActiveLiveData.postValue(true)
            viewModel.modePassiveLiveData.postValue(false)
            viewModel.modeWaitingLiveData.postValue(false)
        }else if (mode.mode == "passive"){
            promotedToast(false)
            viewModel.modePassiveLiveData.postValue(true)
            viewModel.modeActiveLiveData.postValue(false)
            viewModel.modeWaitingLiveData.postValue(false)
            // Non-active modes hide the private chat screen.
            viewModel.showPrivateChatScreen.postValue(false)
        }else{
            viewModel.modeWaitingLiveData.postValue(true)
            viewModel.modePassiveLiveData.postValue(false)
            viewModel.modeActiveLiveData.postValue(false)
            // The waiting mode re-publishes the conference's authenticated and secure values.
            viewModel.authenticateMutableLiveData.postValue(viewModel.conferenceData.authenticated)
            viewModel.secureMutableLiveData.postValue(viewModel.conferenceData.secure)
            viewModel.showPrivateChatScreen.postValue(false)
        }
        viewModel.modeChangeLiveData.postValue(mode)
    }

    /**
     * A true argument means promotion. demotedLiveData is posted only along with a toast, so the
     * first call changes nothing but the flag. For example, joining as "active" shows nothing, and
     * a later "passive" shows the demoted toast and posts true.
     */
    private fun promotedToast(promelet:Boolean){
        if (promtedInitialized){
            if (promelet){
                Utilities.meetingToasts(fragment.context,fragment.getString(R.string.promoted))
                viewModel.demotedLiveData.postValue(false)
            }else{
                Utilities.meetingToasts(fragment.context,fragment.getString(R.string.demoted))
                viewModel.demotedLiveData.postValue(true)
            }
        }
        promtedInitialized = true
    }

    /**
     * The invitation LiveData is cleared before navigating. The same breakoutRoomDialogV2 is used
     * for recall, with "breakout_invitation" telling the two apart (true here, false for recall).
     */
    fun handleBreakoutRoomInvitation(participant: Participant) {
        viewModel.breakoutRoomInvitation.postValue(null)
        val bundle = Bundle()
        bundle.putBoolean("breakout_invitation",true)
        NavHostFragment.findNavController(fragment).navigate(R.id.breakoutRoomDialogV2,bundle)
    }

    /**
     * Accepting marks the coming exit as a breakout exit, so handleMeetingExit takes
     * moveToBreakoutReconnection unless the manual or cohost flag is also set.
     */
    fun handleBreakoutAccept() {
        viewModel.brekoutroomInvitationAcceptStatus.postValue(false)
        viewModel.isMeetingExitTypeBreakOut = true
    }
    fun handleBreakoutroomRecall(breakoutRoomEnd: BreakoutRoomEnd) {
        viewModel.breakoutRoomRecall.postValue(null)
        val bundle = Bundle()
        bundle.putBoolean("breakout_invitation",false)
        NavHostFragment.findNavController(fragment).navigate(R.id.breakoutRoomDialogV2,bundle)
    }

    fun handleRecallAccept() {
        viewModel.brekoutroomRecallAcceptStatus.postValue(false)
        viewModel.isMeetingExitTypeBreakOut = true
    }


    /**
     * Builds reconnection data from the current breakoutRoom value, which must be non-null because
     * of the !! reads. id and description are empty strings. Configuration keeps only
     * disableNameTag and maxConferenceTimeoutMinutes from the breakout config, filling the rest
     * with blanks and false, and is null when the room has no config. authenticated, secure and
     * audioOnlyCall come from the current conference, not the room.
     */
    private fun moveToBreakoutReconnection() {
        val conferenceData = viewModel.conferenceData
        val breakoutroom = viewModel.breakoutRoom.value
        val configRequiredData = breakoutroom?.config?.let { configuration ->
            Configuration(
                disableNameTag = configuration.disableNameTag,
                maxConferenceTimeoutMinutes = configuration.maxConferenceTimeoutMinutes,
                email = "",
                disableURLLink = false,
                theme = "",
                disableScreenSharePublish = false
            )
        }
        val conferenceDataForReconnection = com.jalronex.vconsol.ui.auth.join.entity.ConferanceData(
            token = breakoutroom!!.token,
            title = breakoutroom!!.title,
            id = "",
            server = breakoutroom!!.server,
            iceServers = breakoutroom!!.iceServers.map { IceServers(it.username, it.credential, it.urls) },
            role = breakoutroom!!.role,
            type = breakoutroom!!.type,
            audioMuted = breakoutroom!!.audioMuted,
            meetingId = breakoutroom!!.meetingID,
            breakout = breakoutroom!!.breakout,
            breakoutParentMeetingID =
            breakoutroom!!.breakoutParentMeetingID,
            participantCount = breakoutroom!!.participantCount,
            description = "",
            configuration = configRequiredData,
            authenticated = conferenceData!!.authenticated,
            secure = conferenceData!!.secure,
            mediaServer = breakoutroom!!.mediaServer,
            ownerName = breakoutroom!!.ownerName,
            audioOnlyCall = viewModel.conferenceData.audioOnlyCall,
            feature = MeetingDataFeature(
                breakoutroom!!.feature.recording,
                breakoutroom!!.feature.passive,
                breakoutroom!!.feature.webinar,
                breakoutroom!!.feature.broadcast,
                breakoutroom!!.feature.breakout,
                breakoutroom!!.feature.multiBroadcast,
                breakoutroom!!.feature.documentCamera,
                breakoutroom!!.feature.whiteboard,
                breakoutroom!!.feature.desktopControl,
                breakoutroom!!.feature.liveTranscription
            )
        )
        // Uses the same destination and pop-up rule as the cohost route, with the built data as
        // "params".
        val bundle= Bundle()
        bundle.putParcelable("params", conferenceDataForReconnection)
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.sfuMeetingFragment, true)
            .build()
        NavHostFragment.findNavController(fragment).navigate(R.id.cohostReconnectionV2Fragment,bundle,navOptions)
    }

    /**
     * A null "from" selects the admin-worded messages; otherwise the plain ones are used. A toast
     * shows only for a mute (not an unmute), and only when the matching local status LiveData is
     * true. The !! applies only on those paths, so the status must be set before a mute event of
     * that type.
     */
    fun muteToasts(muteData: MuteMeData) {
        val audioMuteStatus = viewModel.audioMuteStatusLiveData.value
        val videoMuteStatus = viewModel.videoMuteStatusLiveData.value
        if (muteData.from==null){
            if(muteData.type=="audio"){
                if (muteData.mute){
                    if (audioMuteStatus!!){
                        Utilities.meetingToasts(fragment.context,fragment.context?.getString(R.string.muted_audio_messag_by_admin))
                    }
                }
            }else if (muteData.type=="video"){
                if (muteData.mute){
                    if (videoMuteStatus!!){
                        Utilities.meetingToasts(fragment.context,fragment.context?.getString(R.string.muted_video_message_by_admin))
                    }
                }
            }
        }else{
            if(muteData.type=="audio"){
                if (muteData.mute){
                    if (audioMuteStatus!!){
                        Utilities.meetingToasts(fragment.context,fragment.context?.getString(R.string.muted_audio_messag))
                    }
                }
            }else if (muteData.type=="video"){
                if (muteData.mute){
                    if (videoMuteStatus!!){
                        Utilities.meetingToasts(fragment.context,fragment.context?.getString(R.string.muted_video_message))
                    }
                }
            }
        }



    }

    /**
     * The branches run in order: joined and not waiting shows "joined", not joined shows "left",
     * and joined while waiting shows "waiting". The waiting toast appears only when the local
     * participant's role is "moderator". A null participant throws at the name read.
     */
    fun handleParticipantInAndOutToasts(participant: Participant?) {
        val name = participant!!.name
        if (participant.joined && !participant.waiting){
            val message = name + " " + fragment.getString(R.string.user_joined)
            Utilities.meetingToasts(fragment.context,message)
        }else if (!participant.joined){
            val message = name + " " + fragment.getString(R.string.user_left)
            Utilities.meetingToasts(fragment.context,message)
        }else if (participant.waiting){
            if (viewModel.conferenceManager?.me()?.role == "moderator"){
                val message = name + " " + fragment.getString(R.string.user_waiting)
                Utilities.meetingToasts(fragment.context,message)
            }
        }


    }

    /**
     * Navigation exceptions, such as the destination not being reachable from the current one, are
     * caught and logged so the meeting screen stays open.
     */
    fun openWhiteBoard(){
        try {
            NavHostFragment.findNavController(fragment).navigate(R.id.whiteBoardDialogFragment)
        }catch (e:Exception){
            e.printStackTrace()

        }
    }

    /**
     * A "started" status closes the language chooser dialog and shows the transcription
     * notification. No other status changes any state here.
     */
    fun handleTranscription(transcriptionData: TranscriptionData) {
        val transctiptionStatus = transcriptionData.status
        if (transctiptionStatus == "started"){
            viewModel.openTranscriptionLanguageChooserDialog.postValue(false)
            viewModel.showTranscriptionNotification.postValue(true)
        }else if (transctiptionStatus == "stopped"){
        }
    }
}
