package com.jalronex.vconsol.ui.meetingv2

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController

import com.jalronex.jetpackui.uicomponents.getHTMLData
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2.CowatchUtil
import com.jalronex.vconsol.ui.meetingv2.cowatchviewerv2.CowatchVideoViewerFragmentV2
import com.jalronex.vconsol.ui.meetingv2.entity.ChatTypeData
import com.jalronex.vconsol.ui.meetingv2.entity.ConferenceInfo
import com.jalronex.vconsol.ui.meetingv2.sfu.VideoContainer
import com.jalronex.vconsol.utils.KotlinUtlis

import vc.lib.OnConferenceEvents
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.core.lib.MediaContainer
import vc.lib.core.sfu.VideoQuality
import vc.lib.entity.ConnectionData
import vc.lib.entity.CowatchData
import vc.lib.entity.Participant

class SfuMeetingViewModel : ViewModel(),OnConferenceEvents {


    lateinit var activeParticipantLiveData: SnapshotStateList<Participant>
    lateinit var waitingParticipantLiveData: SnapshotStateList<Participant>
    lateinit var showNotificationBadgeLiveData : MutableLiveData<Boolean>

    private lateinit var totalVideoMap: LinkedHashMap<String, VideoContainer>
    lateinit var remoteVideoOnScreenshareLiveData: MutableLiveData<VideoContainer>

    lateinit var sfuMeetingFragment: SfuMeetingFragment
    private var conferenceManager: IConferenceFunctions? = null
    var cowatchVideoViewerFragmentV2: CowatchVideoViewerFragmentV2? = null
    var webView: WebView? = null
    var lastOrientation = 0
    var playerCurrtTime = 0

    private val cowatchYoutubeInit: MutableLiveData<CowatchData> = MutableLiveData()
    val cowatchYoutubePlay: MutableLiveData<CowatchData> = MutableLiveData()
    val cowatchYoutubePause: MutableLiveData<CowatchData> = MutableLiveData()
    private var youtubeSeektime: String? = null

    private val showNotificationBadgeForChat: MutableLiveData<Boolean> = MutableLiveData()
    private var isMeetingDeleted = false
    private var meetingRating = 0
    private var contentShareParticipant: Participant? = null
    private val userSpeakLiveData: MutableLiveData<Participant> = MutableLiveData()
    private lateinit var chatTypesList: SnapshotStateList<ChatTypeData>



    /**
     * Shows exactly one remote video beside a screenshare. Every container is unsubscribed first,
     * then one is resubscribed at LOW quality. The order of choice is admin pin, local pin,
     * current speaker, then the first entry in insertion order. With an empty map nothing is
     * subscribed or posted.
     */
    fun arrangeRemoteVideosWhileScreensharing() {
        totalVideoMap.entries.forEach {
            it.value.mediaContainer.unsuscribeVideo()
        }

        val participantSpeaking = userSpeakLiveData.value
        val adminPinnedParticipant = totalVideoMap.toList().find {
            it.second.mediaContainer.adminPinned
        }
        val localPinnedParticipant = totalVideoMap.toList().find {
            it.second.mediaContainer.localpinned
        }

        if (adminPinnedParticipant != null) {
            adminPinnedParticipant.second.mediaContainer.subscribeVideo(VideoQuality.LOW)
            remoteVideoOnScreenshareLiveData.postValue(adminPinnedParticipant.second)
        } else if (localPinnedParticipant != null) {
            localPinnedParticipant.second.mediaContainer.subscribeVideo(VideoQuality.LOW)
            remoteVideoOnScreenshareLiveData.postValue(localPinnedParticipant.second)
        } else {
            if (participantSpeaking != null) {
                // The speaking participant must have an entry in totalVideoMap whose container id
                // equals their callID, or this lookup throws.
                val videoParticipantSpeaking = totalVideoMap.toList()
                    .find { it.second.mediaContainer.id == participantSpeaking.callID }!!
                videoParticipantSpeaking.second.mediaContainer.subscribeVideo(VideoQuality.LOW)
                remoteVideoOnScreenshareLiveData.postValue(videoParticipantSpeaking.second)
            } else {
                if (totalVideoMap.isNotEmpty()) {
                    val firstParticipant = totalVideoMap.toList().first()
                    firstParticipant.second.mediaContainer.subscribeVideo(VideoQuality.LOW)
                    remoteVideoOnScreenshareLiveData.postValue(firstParticipant.second)
                }
            }
        }
    }

    fun openSwitchMeetingDialog() {
        try {
            val action =
                SfuMeetingFragmentDirections.actionSfuMeetingFragmentToExitOnNewMeetingBottomSheetV2()
            NavHostFragment.findNavController(sfuMeetingFragment).navigate(action)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun clearChatNotification() {
        // postValue makes this callable from any thread. Both the chat badge and the general badge
        // are cleared.
        showNotificationBadgeForChat.run {
            postValue(false)
        }
        showNotificationBadgeLiveData.run {
            postValue(false)
        }
    }

    fun handleWebinarStop() {
        val me = conferenceManager?.me()?.role
        if (me == "moderator") {
            //If moderator can show dialog else skip that
            val navController = sfuMeetingFragment.findNavController()
            val currentDestionationId = navController.currentDestination?.id
            // Navigating this action from any other destination would throw, so it runs only while
            // the meeting screen is on top.
            if (currentDestionationId==R.id.sfuMeetingFragment){
                SfuMeetingFragmentDirections.actionSfuMeetingFragmentToConfirmationDialogV2Fragment(
                    4
                ).apply {
                    navController.navigate(this)
                }
            }

        }
    }

    fun moveToRejoinPage(isMeetingExit:Boolean=false) {
        val bundle = Bundle()
        bundle.putParcelable("params", conferenceData)
        bundle.putBoolean("isMeetingExit", isMeetingExit)
        bundle.putBoolean("isMeetingDeleted", isMeetingDeleted)
        bundle.putInt("meetingRating", meetingRating)
        val navController = Navigation.findNavController(
            sfuMeetingFragment.requireView()
        )
        // Popping the meeting fragment inclusively removes it from the back stack, so Back from
        // rejoin does not reopen the finished meeting.
        navController.navigate(R.id.rejoinV2Fragment, bundle, NavOptions.Builder().setPopUpTo(
            R.id.sfuMeetingFragment, true).build())
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initializeWebViewForYouTubeplayer() {
        cowatchYoutubeInit.value?.let {
            //WebView setup
            webView?.clearCache(true)
            webView= WebView(sfuMeetingFragment.requireContext()).apply {
                settings.javaScriptEnabled = true
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
                webViewClient = WebViewClient()
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }

            //YouTube HTML
            val htmlData = it.video?.id!!.getHTMLData(0.dp, 0.dp)
            // The youtube.com base URL gives the inline HTML that origin and lets the embedded
            // player's relative URLs resolve.
            webView!!.loadDataWithBaseURL("https://www.youtube.com", htmlData, "text/html", "UTF-8", null)
        }
    }


    fun handleCowatchVideoSeek(cowatchData: CowatchData) {
        // The callback runs later, after the page returns the current time, so the comparison uses
        // the player's position at that moment.
        webView?.evaluateJavascript("javascript:getCurrentTime();") { value ->
            playerCurrtTime = KotlinUtlis.stringToInt(value).toInt()
            val videoTimeString = cowatchData.video!!.time!!.toString()
            val videoTimeInt: Int = KotlinUtlis.stringToInt(videoTimeString).toInt()
            // Seeks only when the remote time is new since the last call and no pause is pending.
            // This stops a repeated time from causing repeated seeks.
            if (youtubeSeektime!=cowatchData.video!!.time.toString() && cowatchYoutubePause.value==null) {
                // Small drift is tolerated, and a seek happens only when getAbsoluteValue of the
                // two times exceeds 8.
                if (CowatchUtil.getAbsoluteValue(videoTimeInt, playerCurrtTime) > 8) {
                    val time = cowatchData.video!!.time.toString()
                    webView?.loadUrl("javascript:seekTo($time);")
                }
            }
            // Recorded after the check, so the next call compares against this time whether or not
            // a seek happened.
            youtubeSeektime = cowatchData.video!!.time.toString()
        }
    }

    fun handleCowatchPlay(cowatchData: CowatchData) {
        // A pending pause is cleared so the seek check treats the player as playing again.
        cowatchYoutubePause.postValue(null)
        webView?.loadUrl("javascript:playVideo();")
    }

    fun handleCowatchPause(cowatchData: CowatchData) {
        // Play and pause each clear the other's value.
        cowatchYoutubePlay.postValue(null)
        webView?.loadUrl("javascript:pauseVideo();")
    }

    fun handleCowatchStop() {
        cowatchYoutubePause.postValue(null)
        webView?.loadUrl("javascript:stopVideo();")
        // closeCowatchWindow sends stopVideo again, then clears the cache and dismisses the
        // viewer.
        closeCowatchWindow()
    }

    fun closeCowatchWindow() {
        webView?.loadUrl("javascript:stopVideo();")
        webView?.clearCache(true)
        cowatchVideoViewerFragmentV2?.dismiss()
    }

    fun resizeCowatchWindow(videoId: String?) {
        val orientation = cowatchVideoViewerFragmentV2?.resources?.configuration?.orientation
        // lastOrientation starts at 0, so the first call always reloads. After that, the player
        // HTML is reloaded only when orientation changes.
        if (orientation!=lastOrientation) {
            lastOrientation = orientation!!

            //YouTube HTML
            val htmlData = videoId!!.getHTMLData(0.dp, 0.dp)
            webView!!.loadDataWithBaseURL("https://www.youtube.com", htmlData, "text/html", "UTF-8", null)
        }
    }

    /**
     * Back keeps the meeting running by sending the user to the home screen. NEW_TASK is needed
     * because the home activity lives outside this task.
     */
    fun handleMeetingBackPressed() {
        //Internally moving to background
        val setIntent = Intent(Intent.ACTION_MAIN)
        setIntent.addCategory(Intent.CATEGORY_HOME)
        setIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        sfuMeetingFragment.startActivity(setIntent)
    }

    fun visibilityOfVideoContextMenu(mediaContainer: MediaContainer): Boolean {
        val participant = activeParticipantLiveData.find { it.callID == mediaContainer.id }
        // && binds tighter than ||. The menu shows when the participant has unmuted video with a
        // sink, or whenever none of the three passive flags is set.
        return participant != null && !participant.videoMuted && mediaContainer.proxyVideoSink != null
                || (!isPassive && !isPassiveActive && !isActivePassive)
    }

    fun revokeContentPermission() {
        val contentShareParticipantId = contentShareParticipant?.callID
        if (contentShareParticipantId != null)
            conferenceManager?.revokeContentPermission(contentShareParticipantId)
    }

    fun lowerHand(participantCallId: String?) {
        participantCallId?.let { conferenceManager?.lowerHand(listOf(participantCallId)) }
    }

    fun updateChatTypeList(
        allChatTabsList: ArrayList<ChatTypeData>,
        conferenceManager: IConferenceFunctions?,
        conferenceInfo: ConferenceInfo?,
        connectionData: ConnectionData?,
        isWaiting: Boolean?,
        isDemoted: Boolean?,
        isPassive: Boolean,
        passiveParticipantsSize: Int
    ) {
        // Waiting and passive users see only their own tab, so the list is cleared first. The
        // active path keeps existing tabs and adds or removes per rule.
        if (isWaiting==true) {
            allChatTabsList.clear()
            addTab("waiting-room-chat", allChatTabsList)
        } else if (isPassive || isDemoted==true) {
            allChatTabsList.clear()
            addTab("passive-chat", allChatTabsList)
        } else {
            addTab("active-chat", allChatTabsList)
            managePassiveTab(allChatTabsList, connectionData,passiveParticipantsSize)
            managePrivateTab(allChatTabsList)
            manageWaitingTab(allChatTabsList, conferenceManager, conferenceInfo)
        }
        // chatTypesList is replaced as a whole so observers see the final tab set.
        chatTypesList.clear()
        chatTypesList.addAll(allChatTabsList)
    }

    fun manageWaitingTab(
        allChatTabsList: ArrayList<ChatTypeData>,
        conferenceManager: IConferenceFunctions?,
        conferenceInfo: ConferenceInfo?
    ) {
        val me = conferenceManager?.me()?.role
        // Only a moderator gets the waiting tab, and only while a waiting room is enabled or
        // someone is waiting.
        if (me == "moderator" &&
            (conferenceInfo != null && conferenceInfo.waitingRoom
                    || (conferenceInfo != null && conferenceInfo.passiveWaitingRoom)
                    || waitingParticipantLiveData.size != 0)
        ) {
            addTab("waiting-room-chat", allChatTabsList)
        } else {
            removeTab("waiting-room-chat", allChatTabsList)
            // When the waiting tab is removed, private chat is marked selected if it is enabled
            // and present.
            setPrivateChatAsSelected(allChatTabsList)
        }
    }

    private fun setPrivateChatAsSelected(allChatTabsList: ArrayList<ChatTypeData>) {
        if (isPrivateChatEnable && isAlreadyAvailable("private-chat", allChatTabsList)) {
            allChatTabsList.find { it.chatType == "private-chat" }?.run {
                selected = true
            }
        }
    }


    fun managePrivateTab(allChatTabsList: ArrayList<ChatTypeData>) {
        if (isPrivateChatEnable) {
            addTab("private-chat", allChatTabsList)
        } else {
            removeTab("private-chat", allChatTabsList)
        }
    }



}
