package com.jalronex.vconsol.ui.meetingv2

import android.content.Context
import android.os.CountDownTimer
import android.util.Log
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.ApplicationActivity
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.databinding.FragmentSfuMeetingBinding
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.meetingv2.entity.AllChatData
import com.jalronex.vconsol.ui.meetingv2.entity.ChatTypeData
import com.jalronex.vconsol.ui.meetingv2.entity.PrivateChatAndParticipant
import com.jalronex.vconsol.ui.meetingv2.helpers.SfuMeetingHelper
import com.jalronex.vconsol.ui.theming.AppColors
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.CommonUtils
import com.jalronex.vconsol.utils.ConfigUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import org.webrtc.EglBase
import vc.lib.OnConferenceEvents
import vc.lib.builders.ConfernceParam
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.entity.Chat

@HiltViewModel
class SfuMeetingViewModel @Inject constructor(
) : ViewModel(), OnConferenceEvents {
    private val TAG: String = "SfuMeetingViewModel"

    private lateinit var commonUtils: CommonUtils
    lateinit var meetingRepo: MeetingRepo
    private var detectMeetingInactivityTimer: CountDownTimer? = null
    lateinit var conferenceData: ConferanceData
    private var meetingInitialized = false
    var remotePinndedList: ArrayList<String>? = null
    private var confernceParam: ConfernceParam? = null
    var isConferenceInitilized: Boolean = false
    private lateinit var conferenceManager: IConferenceFunctions
    private var context: Context? = null
    var isMeetingDeleted = false
    var isMeetingExitTypeBreakOut = false
    var isMeetingExitTypeRejoinMeeting = false
    var meetingEgl: EglBase? = null
    var whiteBoarActive = false
    var userinAnotherCall: Boolean = false
    var applicationActivityViewModel: ApplicationActivityViewModel? = null
    var meetingRating: Int = 0
    var isAudioUnmuteDialogOpend = false
    var isVideoUnmuteDialogOpend = false
    var isNeedToShowChatDeleteDialog: Boolean = false
    var isDeleteChatEnabled: Boolean = false
    var conferenceInfoAdditionalMessage: String = ""

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    var isMicEnabled: Boolean = false
    var isVideoEnabled: Boolean = false
    var callStateListenerRegistered: Boolean = false

    var isMediaServerV1 = false

    private var meetingSharedViewModel: MeetingSharedViewModel? = null

    private lateinit var activeChats: MutableList<Chat>
    private lateinit var passiveChats: MutableList<Chat>
    private lateinit var waitingRoomChat: MutableList<Chat>
    lateinit var activeChatMutable: SnapshotStateList<Chat>

    private lateinit var privateChatMap: ConcurrentHashMap<String?, PrivateChatAndParticipant?>

    lateinit var passiveChatMutable: SnapshotStateList<Chat>
    private lateinit var waitingRoomChatMutable: SnapshotStateList<Chat>
    var isFeedbackFormEnabled: Boolean = false
    private var chatTabNotInitialized: Boolean = false
    private lateinit var chatTypesList: SnapshotStateList<ChatTypeData>

    fun setConferenceManager1(conferenceManager: IConferenceFunctions) {
        this.conferenceManager = conferenceManager
    }

    fun initialize(
        context: Context,
        sfuMeetingFragment: SfuMeetingFragment,
        meetingHelper: SfuMeetingHelper,
        conferenceData: ConferanceData,
        applicationActivityViewModel: ApplicationActivityViewModel
    ) {
        this.context = context
        this.sfuMeetingFragment = sfuMeetingFragment
        this.meetingHelper = meetingHelper
        this.conferenceData = conferenceData
        this.applicationActivityViewModel=applicationActivityViewModel
        // meetingRepo must exist before callLayoutsApi and callAgendaApi, which use it.
        meetingRepo = MeetingRepo(this, meetingApis)
        // commonUtils must be built before initMeeting, which calls generateMeetingParameters on
        // it.
        commonUtils = CommonUtils(
            sfuMeetingFragment.activity, sfuMeetingFragment,
            this
        )
        setSpeakerIcon()
        callLayoutsApi()
        callAgendaApi()
        setAllChatData()
        getConfigs()
        updateMeetingControlIConsVisibilityOnInteraction()

        // Only the exact string "V1" counts. A missing feature block gives false.
        isMediaServerV1 = brandingConfiguration.feature?.mediaServer == "V1"
    }

    private fun getConfigs() {
        isNeedToShowChatDeleteDialog =
            ConfigUtils.getChatDeleteConfirmationEnabled(brandingConfiguration)
        isDeleteChatEnabled =
            ConfigUtils.getChatDeleteEnabledForModerator(brandingConfiguration)
        conferenceInfoAdditionalMessage =
            ConfigUtils.getConferenceInfoAdditionalMessageOnCopy(brandingConfiguration)
        isFeedbackFormEnabled =
            ConfigUtils.getFeedbackformEnabled(brandingConfiguration)
    }

    private fun setAllChatData() {
        // Chat state is restored from the shared map keyed by meetingId, so that the chat history
        // survives a new view model for the same meeting.
        if (!meetingSharedViewModel?.allChatMap.isNullOrEmpty()) {
            Log.d(TAG, "setAllChatData: hashmap not null" + conferenceData.meetingId)
            Log.d(TAG, "setAllChatData: hashmap not null" + meetingSharedViewModel?.allChatMap)
            var allChatData: AllChatData? = null
            meetingSharedViewModel?.allChatMap?.let {
                allChatData = it[conferenceData.meetingId]
            }
            allChatData?.let { data ->
                Log.d(TAG, "setAllChatData: chat available")

                // Active
                activeChats.clear()
                // Null stored lists leave the matching list empty after the clear, rather than
                // keeping stale entries.
                data.activeChatMutable?.let { activeChats.addAll(it) }
                activeChatMutable.clear()
                activeChatMutable.addAll(activeChats)

                // Passive
                passiveChats.clear()
                data.passiveChatMutable?.let { passiveChats.addAll(it) }
                passiveChatMutable.clear()
                passiveChatMutable.addAll(passiveChats)

                // Waiting Room
                waitingRoomChat.clear()
                data.waitingRoomChatMutable?.let { waitingRoomChat.addAll(it) }
                waitingRoomChatMutable.clear()
                waitingRoomChatMutable.addAll(waitingRoomChat)

                // Private
                privateChatMap.clear()
                data.privateChatMap?.let { privateChatMap.putAll(it) }

                // Stored chat tabs replace the current ones only when the stored list is
                // non-empty. Otherwise the existing tabs and chatTabNotInitialized stay as they
                // were.
                if(data.chatTypesList?.isNotEmpty()==true){
                    chatTabNotInitialized=false
                    chatTypesList.clear()
                    data.chatTypesList?.let { chatTypesList.addAll(it) }

                }


            } ?: run {
                Log.d(TAG, "setAllChatData: chat not available")
            }


        } else {
            Log.d(TAG, "setAllChatData: hashmap null")
        }
    }

    private fun callAgendaApi() {
        var agendaEnabled = false
        brandingConfiguration.brand?.config?.let {
            // The agenda is fetched only when the brand config exists and enables it.
            if (it.MEETING_AGENDA_ENABLED) {
                agendaEnabled = true
            }
        }

        if (agendaEnabled) {
            // Token and meetingId must be non-null here, or this throws.
            meetingRepo.callAgendaApi(conferenceData.token!!, conferenceData.meetingId!!)
        }
    }

    fun initMeeting(conferanceData: ConferanceData?, binding: FragmentSfuMeetingBinding?) {
        if (!meetingInitialized) {
            confernceParam = commonUtils.generateMeetingParameters(conferanceData)
            if (conferanceData != null) {
                if (conferanceData.breakout) {
                    // A breakout meeting must carry breakoutParentMeetingID, or this throws.
                    confernceParam?.setParentMeetingId(conferanceData.breakoutParentMeetingID!!)
                }
            }
            // Joining happens only once per view model, because meetingInitialized gates it. A
            // null result from joinConference throws here.
            conferenceManager = ApplicationActivity.vc.joinConference(confernceParam!!)!!
            setConferenceManager1(conferenceManager!!)

            loadConferenceInfo()
            // This is set only after the join and loadConferenceInfo, so a failure above leaves
            // the meeting uninitialized and lets a later call retry.
            meetingInitialized = true
            setChatTabFirstTime()
            reconnectMeetingIfNoMeetingEvetnsFired()
        }

        // Content is rebuilt on every call, even when the meeting is already joined, so a
        // recreated fragment view gets its UI back without rejoining.
        if (binding != null) {
            binding.myComposable.setContent {
                val currentTheme: AppColors? = if (isSystemInDarkTheme()) {
                    themingConfiguration?.darkTheme
                } else {
                    themingConfiguration?.lightTheme
                }

                // If the theme for the current system mode is null, no meeting content is shown.
                currentTheme?.let {
                    AppTheme(
                        theme = it
                    ) {
                        initMeetingContent(this@SfuMeetingViewModel)
                    }
                }

            }
        }
    }

    // Reconnects when no connection data has arrived within 20 seconds and the meeting is not in waiting mode
    private fun reconnectMeetingIfNoMeetingEvetnsFired() {
        // The timer starts only on the first successful join. Ticks do nothing, and only the
        // single check after 20000 ms matters.
        detectMeetingInactivityTimer =
            object : CountDownTimer(20000, 1000) {
                override fun onTick(l: Long) {}
                override fun onFinish() {
                    // This throws if the waiting-mode value was never set.
                    val modeWaiting = modeWaitingLiveData.value!!
                    if (connectionData == null && !modeWaiting) {
                        reconnectMeeting()
                    }
                }
            }.start()
    }

}
