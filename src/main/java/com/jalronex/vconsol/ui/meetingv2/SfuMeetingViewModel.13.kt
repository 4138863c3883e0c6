package com.jalronex.vconsol.ui.meetingv2

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.widget.TextView
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.cowatchsharev2.BorderOverlayService
import com.jalronex.vconsol.ui.meetingv2.entity.ChatTypeData
import com.jalronex.vconsol.utils.Constants
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.webrtc.PeerConnection
import org.webrtc.RTCStatsReport
import vc.lib.OnConferenceEvents
import vc.lib.core.breakout.data.BreakoutRoomEnd
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.core.lib.InternalReconnectionStatus
import vc.lib.entity.ConnectionData
import vc.lib.entity.Participant
import vc.lib.entity.PendingData
import vc.lib.utils.VCLogger
import vc.v1.core.log.VConsolLogger

@SuppressLint("StaticFieldLeak")
class SfuMeetingViewModel : ViewModel(), OnConferenceEvents {

    /** View model of [ApplicationActivity] */
    private var applicationActivityViewModel: ApplicationActivityViewModel? = null

    /** Process connection object */
    private val connection: ServiceConnection = SfuMeetingViewModelConnection()

    /** Reference of conference manager */
    private var conferenceManager: IConferenceFunctions? = null

    private val TAG = ""

    /**
     * Must be assigned before stopScreenShareAndOverlay runs, or access throws.
     */
    private lateinit var contentShareStarted: MutableLiveData<Boolean>

    /*
    * Participant handling variables
    * */
    lateinit var activeParticipantLiveData: SnapshotStateList<Participant>
    lateinit var passiveParticipantLiveData: SnapshotStateList<Participant>
    lateinit var waitingParticipantLiveData: SnapshotStateList<Participant>

    // chat handling features
    lateinit var showPrivateChatScreen: MutableLiveData<Boolean>
    lateinit var showDeleteChatBottomSheet: MutableLiveData<Boolean>
    lateinit var chatTypesList: SnapshotStateList<ChatTypeData>
    lateinit var showChatDeleteDialog: MutableLiveData<Boolean>


    /*
    * Meeting control iCons
    * */

    /**
     * Saves latest interaction on the meeting screen.
     * Whenever meeting screen is updates, it will automatically update interaction timeStamp
     */
    private val _lastInteractionTimestamp = MutableLiveData<Long?>()


    /**
     * Flag to determine if meeting controls should be visible
     */
    val shouldShowControls = MutableLiveData<Boolean?>()


    /**
     * Method used to manage addition and removal of passive tab
     * 1. Remove passive tab if conference passive is not supported and there are no passive participants
     * 2. Add tab in other cases if tab is not there yet
     */
    fun managePassiveTab(
        allChatTabsList: ArrayList<ChatTypeData>,
        connectionData: ConnectionData?,
        passiveParticipantsSize: Int) {
        // connectionData must not be null, and neither may its feature, or the !! throws. The
        // passive tab stays while any passive participant is present, even when the feature is
        // off.
        if (!connectionData?.feature!!.passive && passiveParticipantsSize == 0) {
            removeTab("passive-chat", allChatTabsList)
        } else {
            addTab("passive-chat", allChatTabsList)
        }
    }

    /**
     * Removes tab from the list if tab is available
     */
    fun removeTab(chatType: String, allChatTabsList: ArrayList<ChatTypeData>) {
        if (isAlreadyAvailable(chatType, allChatTabsList)) {
            val data = allChatTabsList.filter {
                it.chatType == chatType
            }
            // addTab never adds a type twice, so removing the first match removes the tab.
            allChatTabsList.remove(data.first())
        }
    }

    /**
     * Adds tab to the list if tab is not available
     */
    fun addTab(chatType: String, allChatTabsList: ArrayList<ChatTypeData>) {
        if (!isAlreadyAvailable(chatType, allChatTabsList)) {
            // A new tab starts selected only while fewer than 3 tabs are selected. For example,
            // with 3 selected it is added unselected, and into an empty list it is added selected.
            allChatTabsList.add(ChatTypeData(chatType, getTabTitle(chatType), isNeedToSelect(allChatTabsList)))
        }
    }

    /** Checks if tab is available in tab list */
    private fun isAlreadyAvailable(chatType: String, allChatTabsList: ArrayList<ChatTypeData>): Boolean {
        return if (allChatTabsList.size == 0) {
            false
        } else {
            allChatTabsList.map { it.chatType }.contains(chatType)
        }
    }

    /** Checks if a new tab should be selected, i.e. fewer than 3 tabs are selected */
    private fun isNeedToSelect(allChatTabsList: ArrayList<ChatTypeData>): Boolean {
        return if (allChatTabsList.size == 0) {
            true
        } else {
            allChatTabsList.filter { it.selected }
                .map { it.chatType }.size < 3
        }
    }

    /** Get chat type tab title */
    fun getTabTitle(chatType: String): String {
        // Unknown chat types get an empty title.
        return when (chatType) {
            "active-chat" -> getSfuMeetingFragment().getString(R.string.active)
            "passive-chat" -> getSfuMeetingFragment().getString(R.string.passive)
            "waiting-room-chat" -> getSfuMeetingFragment().getString(R.string.waiting)
            "private-chat" -> getSfuMeetingFragment().getString(R.string.private_chat)
            else -> ""
        }
    }

    /**
     * Selects the private chat tab in the chat list.
     * If it is not selected yet, the last selected tab is deselected in its place.
     */
    fun setPrivateChatToTabList() {
        // The draft holds the same ChatTypeData objects as chatTypesList, so flags set on draft
        // items also change the listed items.
        val newChatTypeDraft: ArrayList<ChatTypeData?> = ArrayList()
        newChatTypeDraft.addAll(chatTypesList)

        // check if chat list is not empty
        if (newChatTypeDraft.size != 0) {
            VConsolLogger.print(TAG, "setPrivateChatToTabList: chat list not Empty")
            val data = newChatTypeDraft.firstOrNull {
                it!!.chatType == "private-chat" && it.selected
            }

            // check if private chat is selected or not
            if (data != null) {
                VConsolLogger.print(TAG, "setPrivateChatToTabList: private chat available")
            } else {
                // get last selected chat, and set it false that we can select private chat in place of that
                VConsolLogger.print(TAG, "setPrivateChatToTabList: private chat not available")
                // last throws when no tab is selected, so at least one selected tab is required.
                // The last selected tab gives up its place, which keeps the number of selected
                // tabs unchanged.
                newChatTypeDraft.last {
                    it!!.selected
                }?.selected = false

                // set selected true for private chat to add it in tab
                newChatTypeDraft.firstOrNull {
                    it?.chatType == "private-chat"
                }?.selected = true
            }

            // Refilling the list makes this a structural change, so readers of chatTypesList see
            // it even when only selected flags changed on the same objects.
            chatTypesList.clear()
            chatTypesList.addAll(newChatTypeDraft.filterNotNull())
        } else {
            VConsolLogger.print(TAG, "setPrivateChatToTabList: chat list Empty")
        }
    }

    /**
     * Check if private chat is enabled
     *
     * @return true, false
     */
    fun isPrivateChatEnable(): Boolean {
        // A branding value overrides the default. Without one, private chat is enabled.
        return if (getBrandingConfiguration().brand?.config?.CONFERENCE_PRIVATE_CHAT_ENABLED != null) {
            VCLogger.print(TAG, "isPrivateChatEnable: branding available")
            getBrandingConfiguration().brand?.config?.CONFERENCE_PRIVATE_CHAT_ENABLED!!
        } else {
            VCLogger.print(TAG, "isPrivateChatEnable: branding null")
            true
        }
    }

    /** Starts overlay service and binds it to process */
    fun startOverlayService() {
        applicationActivityViewModel?.setMobileScreenshareStarted(true)

        val intent = Intent(getSfuMeetingFragment().activity, BorderOverlayService::class.java)
        // BIND_AUTO_CREATE creates the service if needed. The binding lasts until
        // stopBorderOverlayService unbinds it.
        getSfuMeetingFragment().activity.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    /** unbinds and stops overlay service */
    @SuppressLint("SuspiciousIndentation")
    fun stopBorderOverlayService(onDestroy: Boolean = false) {
        applicationActivityViewModel?.setMobileScreenshareStarted(false)

        // Unbind service
        if (isServiceRunning(
                BorderOverlayService::class.java,
                getSfuMeetingFragment().context
            )
        ) {
            // The running check guards the unbind. stopService afterwards also ends the service if
            // it was started, not only bound.
            getSfuMeetingFragment().activity.unbindService(connection)
            getSfuMeetingFragment().activity.stopService(
                Intent(
                    getSfuMeetingFragment().activity,
                    BorderOverlayService::class.java
                )
            )
        }
    }

    /** Check Overlay service is running or not */
    fun isServiceRunning(serviceClass: Class<BorderOverlayService>, context: Context?): Boolean {
        // Get the Activity Manager
        val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // Iterate through the running services
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            // Check if the service is running
            if (serviceClass.getName() == service.service.className) {
                // Matches by fully qualified class name.
                return true
            }
        }
        return false
    }

    /** To stop screen share and border at a time */
    fun stopScreenShareAndOverlay() {
        // The conference share stops first, then the flag is cleared and the border removed, so
        // the border never outlives the share.
        conferenceManager?.stopScreenShare()
        contentShareStarted.postValue(false)
        stopBorderOverlayService()
        VCLogger.print(TAG, "Stoping screen share and Border.")
    }

    fun openAppAgain() {
        val packageManager = getSfuMeetingFragment().activity.packageManager
        val intent = packageManager.getLaunchIntentForPackage(getSfuMeetingFragment().activity.packageName)
        if (intent != null) {
            // A launch intent is null when the package has no launcher entry, and then nothing
            // starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            getSfuMeetingFragment().activity.startActivity(intent)
        }
    }

    fun minimizeApp() {
        val startMain = Intent(Intent.ACTION_MAIN)
        // Sends the user to the home screen while the meeting keeps running in the background.
        startMain.addCategory(Intent.CATEGORY_HOME)
        getSfuMeetingFragment().activity.startActivity(startMain)
    }

    /** Sets tooltip text after a delay of 3 seconds */
    fun tooltipIndication(textView: TextView, value: String?) {
        // Handler() takes the calling thread's looper, so this must run on a looper thread such as
        // the main thread. The text is applied 3000 ms later.
        Handler().postDelayed({ textView.text = value }, 3000)
    }

    /**
     * Get participant image
     */
    fun getParticipantImage(from: String?): String? {
        val activeParticipants = activeParticipantLiveData.toList()
        val passiveParticipants = passiveParticipantLiveData.toList()
        val waitingParticipants = waitingParticipantLiveData.toList()
        // Active participants come first, so if a callID appears in several lists the active
        // entry's image wins. Returns null when nothing matches.
        val allParticipants = activeParticipants + passiveParticipants + waitingParticipants

        val profileImage = allParticipants.firstOrNull {
            it.callID == from
        }?.profilePicSmall
        return profileImage
    }

    /**
     * Method to update the visibility of meeting controls on interaction.
     * By default, the controls act as a toggle.
     * If `disableImmediateHide` is true, it force-shows the controls until the auto hide delay has passed.
     */
    fun updateMeetingControlIConsVisibilityOnInteraction(disableImmediateHide: Boolean = false) {
        val interactionTime = System.currentTimeMillis()
        if (disableImmediateHide) {
            shouldShowControls.postValue(true)
        } else {
            // Toggles from the last dispatched value. shouldShowControls must already hold a value
            // here, or the !! throws.
            shouldShowControls.postValue(!shouldShowControls.value!!)
        }
        this._lastInteractionTimestamp.postValue(interactionTime)
        viewModelScope.launch {
            delay(Constants.MEETING_CONTROL_AUTO_HIDE_DELAY)
            val lastInteraction = this@SfuMeetingViewModel._lastInteractionTimestamp?.value ?: 0L
            // Each interaction launches its own timer, but only the latest timestamp counts. With
            // a delay D and taps at 0 and 2000 ms, the first timer wakes at D, sees only D - 2000
            // ms elapsed and leaves the controls alone. The second timer hides them at 2000 + D. A
            // missing timestamp counts as 0, so the controls hide.
            if (System.currentTimeMillis() - lastInteraction >= Constants.MEETING_CONTROL_AUTO_HIDE_DELAY) {
                shouldShowControls.postValue(false)
            }
        }
    }

    /*OnConferenceEvents interface methods implementation for conference events operation */
    override fun onContentRequest(participants: MutableList<Participant>) {

    }

    override fun onPendingAccept(pendingData: PendingData?) {
    }

    override fun onInternalReconnection(
        status: InternalReconnectionStatus,
        message: String,
    ) {
    }

    override fun onCustomConferenceEvent(type: String?, data: String?) {}

    override fun onPConnectionState(peerConnectionState: PeerConnection.PeerConnectionState?) {
    }

    override fun onCustomConferenceEvents(type: String?, data: String?) {
    }

    override fun onPeerStatReport(statsReport: RTCStatsReport) {
    }

    override fun onBreakoutRoomEnd(breakoutRoomEnd: BreakoutRoomEnd) {

    }
}
