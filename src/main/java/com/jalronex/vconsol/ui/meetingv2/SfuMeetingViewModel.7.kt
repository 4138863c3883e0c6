package com.jalronex.vconsol.ui.meetingv2

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.entity.ChatTypeData
import com.jalronex.vconsol.ui.meetingv2.sfu.VideoContainer
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import org.json.JSONObject
import vc.lib.OnConferenceEvents
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.core.lib.ChatType
import vc.lib.entity.Chat
import vc.lib.entity.ConnectionData
import vc.lib.entity.ContentPermissionData
import vc.lib.entity.ContentPermissionResponseData
import vc.lib.entity.Feature
import vc.lib.entity.LockedData
import vc.lib.entity.MultiBroadcastListItem
import vc.lib.entity.Participant
import vc.lib.entity.SmartAppEventData
import vc.lib.entity.Transcript
import vc.lib.entity.TranscriptionData
import vc.lib.utils.VCLogger

class SfuMeetingViewModel : ViewModel(), OnConferenceEvents {
    private val TAG = "SfuMeetingViewModel"
    private var applicationActivityViewModel: ApplicationActivityViewModel? = null
    private var conferenceManager: IConferenceFunctions? = null
    private val connectionDataMutableLiveData = MutableLiveData<ConnectionData>()
    private var chatTypesList: SnapshotStateList<ChatTypeData> = mutableStateListOf()

    private var whiteBoarActive = false
    private var connectionData: ConnectionData? = null

    private val recordMutableLiveData = MutableLiveData<Boolean>()

    // locked  state
    private val lockedMutableLiveData = MutableLiveData<Boolean>()

    private val rtmpStatusMutableLiveData = MutableLiveData<Boolean>()

    private val contentPermissionAcceptedOrNot = MutableLiveData<Boolean>()

    private val kickedOutMutableLiveData = MutableLiveData<Boolean>()

    // rtmp multi broadcast list
    private val multiBroadcastListLiveData = MutableLiveData<List<MultiBroadcastListItem>>()

    private var meetingSharedViewModel: MeetingSharedViewModel? = null

    // map for show transcript in ui
    var transcriptMap: SnapshotStateMap<String, Transcript> = mutableStateMapOf()

    @Suppress("UNCHECKED_CAST")
    private fun setTranscriptionData(connectionData: ConnectionData) {

        // A null meetingID is looked up under the empty-string key.
        val meetingID = connectionData.meetingID ?: ""
        // transcript map
        if (meetingSharedViewModel?.getAllTranscriptMaps()?.get(meetingID) != null) {
            val mutableMap =
                meetingSharedViewModel?.getAllTranscriptMaps()?.get(meetingID)
            // The shared map instance replaces this field, so transcripts already stored for the
            // meeting stay visible. The cast checks only the map class, not its key and value
            // types. With no stored map, the current map is kept.
            transcriptMap = mutableMap as SnapshotStateMap<String, Transcript>

        }
        // update the transcript notification data
        val showNotificationTranscription =
            meetingSharedViewModel?.getTranscriptionNotificationMap()?.get(meetingID)
                ?: connectionData.transcriptionStarted
        showTranscriptionNotification.postValue(showNotificationTranscription)

        if (connectionData.transcriptionStarted) {
            transcriptionStatus.postValue(
                TranscriptionData(
                    connectionData.transcriptionLangCode,
                    "started", ""
                )
            )
        }


    }

    private fun handleRecordFromConnectionSuccess(connectionData: ConnectionData) {
        recordMutableLiveData.postValue(connectionData.record)
    }

    private var contentShareParticipant: Participant? = null

    private lateinit var context: Context

    private val contentPermissionDataMutableLiveData = MutableLiveData<ContentPermissionData>()

    // participants requesting content share
    private val contentShareRequestMutableLiveData =
        mutableStateListOf<Participant?>()

    private val contentShareRequestNotificationMutableLiveData = MutableLiveData<Boolean>()
    private var contentRevokeConfirmationDialogClose = MutableLiveData<Boolean>()

    // send or cancel the content share request
    private fun contentSharePermissionSend(isOnCheckedChanged: Boolean) {

        val jsonObject = JSONObject()
        jsonObject.put("permission", isOnCheckedChanged)

        // Requires conferenceManager and context to be set first. The request goes to the server
        // whether it is being sent or cancelled.
        conferenceManager!!.sendDataToServer("request-content-permission", jsonObject.toString())
        if (isOnCheckedChanged) {
            Utilities.meetingToasts(context, context!!.getString(R.string.waiting_for_approval))

            isContentShareRequested = true
        } else {
            Utilities.meetingToasts(context, context!!.getString(R.string.cancelled))
            // Cancelling posts true here, as accept and decline do, so observers treat the request
            // as closed.
            contentPermissionAcceptedOrNot.postValue(true)
            isContentShareRequested = false
        }
    }

    private var screenShareStatusMutableLiveData = MutableLiveData<Boolean>()
    private fun handleContentRequestStatus(contentPermissionResponseData: ContentPermissionResponseData?) {
        // Only answers whose `to` matches this client's callID are handled, and connection data
        // must already have been delivered, because its value is read with `!!` before the null
        // check.
        val currentCallID = connectionDataMutableLiveData.value!!.callID
        if (contentPermissionResponseData == null) return
        if (currentCallID == contentPermissionResponseData.to) {
            if (contentPermissionResponseData.permitted) {
                isContentShareRequestAccepted = true
                contentPermissionAcceptedOrNot.postValue(true)
                // The window is 300000 ms, which is 5 minutes, ticking every 1000 ms. If
                // acceptance is withdrawn before it ends, onFinish posts a refusal.
                startContetnSahreRequestCountTimer(300000).start()
                openCowatchShare()
                contentRequestStatusMutableLiveData.postValue(null)
            } else {
                Utilities.meetingToasts(context, context!!.getString(R.string.declined_your_request))
                contentPermissionAcceptedOrNot.postValue(true)
                isContentShareRequestAccepted = false
                isContentShareRequested = false
                contentRequestStatusMutableLiveData.postValue(null)
            }
        }

    }

    fun startContetnSahreRequestCountTimer(totalTime: Long): CountDownTimer {
        return object : CountDownTimer(totalTime, 1000) {
            override fun onTick(l: Long) {
                if (!isContentShareRequestAccepted) {
                    startContetnSahreRequestCountTimer(3000).cancel()
                }
            }

            /**
             * This posts a synthetic response with permitted = false, so observers handle the
             * lapse the same way as a real decline.
             */
            override fun onFinish() {
                if (!isContentShareRequestAccepted) {
                    val entity = ContentPermissionResponseData()
                    entity.permitted = false
                    contentRequestStatusMutableLiveData.postValue(entity)
                }
            }
        }
    }


    private fun openCowatchShare() {
        val moderatorHomeFragment = getSfuMeetingFragment()
        val navController =
            Navigation.findNavController(moderatorHomeFragment.requireView())
        navController.navigate(R.id.cowatchShareBaseFragmentV2)
    }

    fun handleKickOut() {
        // False is posted before navigating to the kick-out dialog.
        kickedOutMutableLiveData.postValue(false)
        val conferenceFragment =
            getSfuMeetingFragment()
        val navController =
            Navigation.findNavController(conferenceFragment.requireView())
        navController.navigate(R.id.kickoutDialogFragmentV2)
    }

    fun moveToHomePage() {
      //   checking the chat option in bottom navigation based on that redirected to chatbase fragment and conference fragment
        if (KotlinUtlis.isChatOptionInBottomNav(applicationActivityViewModel)){
          //  if chat option in bottom naviation redirect to chat sceeen
            gotoToHome(true)
        }else{
            gotoToHome(false)
        }

    }

    /**
     * popUpTo with inclusive true removes the meeting screen from the back stack, so Back does not
     * return to it.
     */
    fun gotoToHome(instantMessageEnabled : Boolean) {
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.sfuMeetingFragment, true)
            .build()
        if (instantMessageEnabled){
            Navigation.findNavController(getSfuMeetingFragment().requireView())
                .navigate(R.id.chatBaseFragment,null, navOptions)
        }else{
            Navigation.findNavController(getSfuMeetingFragment().requireView())
                .navigate(R.id.conferenceFragment, null, navOptions)
        }
    }

    fun moveToLoginPage() {

        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.sfuMeetingFragment, true)
            .build()
        Navigation.findNavController(getSfuMeetingFragment().requireView())
            .navigate(R.id.loginFragment, null, navOptions)
    }

    fun moveToReconnectionFragment() {
        val bundle = Bundle()
        // The destination reads the conference data under the key "params".
        bundle.putParcelable("params", getConferenceData())
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.sfuMeetingFragment, true)
            .build()
        Navigation.findNavController(getSfuMeetingFragment().requireView())
            .navigate(R.id.reconnectionFragmentV2, bundle, navOptions)

    }

    /**
     * Every chat delivered here is marked incoming and not deleted before it is routed by type.
     */
    override fun onChat(type: ChatType, chat: Chat) {
        chat.isInComing=true
        chat.isDeletedByMe=false

        when (type) {
            ChatType.ACTIVE -> {
                // A null or empty `to` means a public active chat. Anything else is private.
                if (chat.to.isNullOrEmpty()) {
                    updateActiveChat(chat)
                    // A "clear" message still updates the active chat list but raises no
                    // notification or badge.
                    if (chat.chat != "clear") {
                        setNewChatNotification("active-chat", true)
                        setNotificationBadgeForChat(true)
                    }
                } else {
                    updatePrivateChat(chat)
                    if (chat.chat != "clear") {
                        val participant: Participant? =
                            if (chat.from == conferenceManager?.me()?.callID) {
                                getParticipant(chat.to)
                            } else {
                                getParticipant(chat.from)
                            }
                        // With the private chat screen open on the same participant, the
                        // private-chat tab is not flagged, but the badge is still set below.
                        if (showPrivateChatScreen.value==true) {
                            if (participant?.requestID!=privateChatParticipant?.requestID) {
                                setNewChatNotification(
                                    "private-chat",
                                    true
                                )
                            }
                        } else {
                            setNewChatNotification("private-chat", true)

                        }


                        setNotificationBadgeForChat(true)
                    }
                }
            }

            ChatType.PASSIVE -> {
                updatePassiveChat(chat)
                if (chat.chat != "clear") {
                    setNewChatNotification("passive-chat", true)
                    setNotificationBadgeForChat(true)
                }
            }

            ChatType.WAITING -> {
                updateWaitingChat(chat)
                if (chat.chat != "clear") {
                    setNewChatNotification("waiting-room-chat", true)
                    setNotificationBadgeForChat(true)
                }
            }

            else -> {}
        }
    }

    /**
     * A copy is edited and the state list is cleared and refilled so Compose records a change.
     * Only the first item with a matching chatType is updated, in place. An unknown type changes
     * no flag.
     */
    fun setNewChatNotification(chatType: String, available: Boolean) {
        val updatedChatTypes = ArrayList<ChatTypeData>()
        updatedChatTypes.addAll(chatTypesList)
        val chatTypeData = updatedChatTypes.firstOrNull { it.chatType == chatType }
        chatTypeData?.newChatAvailable = available
        chatTypesList.clear()
        chatTypesList.addAll(updatedChatTypes)
    }

    /**
     * Both branches post the same value as chatReceived to both badge LiveData objects.
     */
    private fun setNotificationBadgeForChat(chatReceived: Boolean) {
        if (chatReceived) {
            showNotificationBadgeLiveData.postValue(chatReceived)
            showNotificationBadgeForChat.postValue(chatReceived)
        } else {
            showNotificationBadgeLiveData.postValue(false)
            showNotificationBadgeForChat.postValue(false)
        }
    }

    override fun onCoHostToken(token: String) {
        // cohost token verify
        verifyCohostToken(token)


    }

    override fun onConferenceInfo(message: String?) {
        loadConferenceInfo()

    }

    override fun onConferenceInfoUpdate(conferenceInfo: String?) {
        loadConferenceInfo()
    }

    override fun onConferenceLocked(locked: LockedData) {
        lockedMutableLiveData.postValue(locked.locked)
    }

    override fun onConnectionSuccess(connectionData: ConnectionData) {
        this.connectionData = connectionData
        setInitialiVideoAudioStatus()
        connectionDataMutableLiveData.postValue(connectionData)
        handleRecordFromConnectionSuccess(connectionData)
        rtmpStatusMutableLiveData.postValue(connectionData.rtmp)
        featureMutableLiveData.postValue(connectionData.feature)
        webinarStatusMutableLiveData.postValue(connectionData.streaming)
        layoutchangeMutableLiveData.postValue(connectionData.layout)
        authenticateMutableLiveData.postValue(connectionData.authenticated)
        secureMutableLiveData.postValue(connectionData.secure)
        setTranscriptionData(connectionData)

        // Moderators do not take the lock state from the connection data. For them it comes only
        // from onConferenceLocked.
        if (connectionData.role != "moderator") {
            lockedMutableLiveData.postValue(connectionData.locked)
        }
        // The broadcast list applies only when plain RTMP is off. Any non-empty list marks RTMP as
        // active.
        if (connectionData.multiBroadcastList != null) {
            if (!connectionData.rtmp) {
                multiBroadcastListLiveData.postValue(connectionData.multiBroadcastList?.multiBroadcastList)
                rtmpStatusMutableLiveData.postValue(!connectionData.multiBroadcastList!!.multiBroadcastList
                        .isEmpty())
            }
        }
        // multi broadcast status for rtmp
        val multiBroadcast = connectionData.multiBroadcastStatus
        // If posts are still pending, LiveData delivers only the last one, so this status
        // overrides the RTMP values posted above.
        if (multiBroadcast != null) {
            if (!connectionData.rtmp) {
                rtmpStatusMutableLiveData.postValue(multiBroadcast.multiBroadcastStatus.status)

            }

        }
        // smart app event for whiteboard
        val smartAppEvent = connectionData.smartAppEvent
        if (smartAppEvent != null) {
            smartAppEventMutableLiveData.postValue(smartAppEvent.smartAppEventData)
            // whiteBoarActive is set only here and only to true.
            if (smartAppEvent.smartAppEventData?.type == Constants.TYPE_WHITEBOARD) {
                whiteBoarActive=true

            }
        }
        setChatTabFirstTime()

    }

    private var totalVideoMap: LinkedHashMap<String?, VideoContainer?> =
        LinkedHashMap<String?, VideoContainer?>()
    override fun onContent(started: Boolean, participant: Participant?) {
        if (started) {
            contentShareParticipant = participant
            screenShareStatusMutableLiveData.postValue(true)
            screenShareStatusForWhiteBoard.postValue(true)

        } else {
            contentShareParticipant = null
            screenShareStatusMutableLiveData.postValue(false)
            contentRevokeConfirmationDialogClose.postValue(true)
        }
        // When sharing stops, the "content" tile is removed from the video map. The participant
        // name may be null in the log.
        val action =
            if (started) "Content sharing started by " + participant?.name else run {
                totalVideoMap.remove("content")
                "Content sharing stoped by " + participant?.name
            }
        VCLogger.printi(
            TAG,
            "$action  id : " + participant?.callID
        )
    }

    override fun onContentPermissionResult(
        permissionData: ContentPermissionResponseData?
    ) {
        handleContentRequestStatus(permissionData)
    }

    override fun onContentSettingsChanged(data: ContentPermissionData) {
        contentPermissionDataMutableLiveData.postValue(
            data
        )
    }

    /**
     * The list must not be null. An empty list clears all requests and posts false for the
     * notification.
     */
    override fun onContentShareRequest(participants: List<Participant>?) {
        contentShareRequestMutableLiveData.clear()
        contentShareRequestMutableLiveData.addAll(participants!!)
        // update the notification for a new content share request
        contentShareRequestNotificationMutableLiveData.postValue(participants.isNotEmpty())
    }

    private val featureMutableLiveData = MutableLiveData<Feature?>()

    var isContentShareRequested: Boolean = false
    var isContentShareRequestAccepted: Boolean = false

    @JvmField
    var showNotificationBadgeLiveData = MutableLiveData(false)

    private val contentRequestStatusMutableLiveData = MutableLiveData<ContentPermissionResponseData?>()

    private val webinarStatusMutableLiveData = MutableLiveData<Boolean>()

    private val showNotificationBadgeForChat = MutableLiveData<Boolean>()

    private val authenticateMutableLiveData = MutableLiveData<Boolean?>()

    // set layout change status
    private val layoutchangeMutableLiveData = MutableLiveData<String?>()

    private val secureMutableLiveData = MutableLiveData<Boolean?>()
    var screenShareStatusForWhiteBoard = MutableLiveData<Boolean>()

    // smart app event liveData
    private val smartAppEventMutableLiveData = MutableLiveData<SmartAppEventData>()

    private val transcriptionStatus = MutableLiveData<TranscriptionData?>()

    private val showTranscriptionNotification = MutableLiveData<Boolean?>()

    private var showPrivateChatScreen = MutableLiveData<Boolean?>()

    // participant of the open private chat
    private var privateChatParticipant: Participant? = null
}
