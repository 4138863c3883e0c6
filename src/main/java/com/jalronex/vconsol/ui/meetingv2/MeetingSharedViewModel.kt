/*
 * Holds meeting state shared across screens. It keeps LiveData holders for the chat, SFU meeting
 * and participants view models, the camera and microphone flags, and the chat and transcript
 * collections. The snapshot lists and maps let Compose recompose when entries change, while the
 * concurrent maps hold chat data by key. clearMeetingData puts most of this state back to its
 * starting values.
 */
package com.jalronex.vconsol.ui.meetingv2

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.ui.meetingv2.chatv2.ChatsV2ViewModel
import com.jalronex.vconsol.ui.meetingv2.entity.AllChatData
import com.jalronex.vconsol.ui.meetingv2.entity.ChatTypeData
import com.jalronex.vconsol.ui.meetingv2.entity.PrivateChatAndParticipant
import com.jalronex.vconsol.ui.meetingv2.participantsv2.ParticipantsV2ViewModel
import com.jalronex.vconsol.utils.Constants
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import vc.lib.entity.Chat
import vc.lib.entity.Transcript

class MeetingSharedViewModel @Inject constructor() : ViewModel() {
    var chatsV2ViewModelLiveData =
        MutableLiveData<ChatsV2ViewModel>()
    @JvmField
    var sfuMeetingViewModelLiveData =
        MutableLiveData<SfuMeetingViewModel>()
    var participantsV2ViewModelLiveData =
        MutableLiveData<ParticipantsV2ViewModel>()
    /**
     * Renaming the generated setters stops them from clashing on the JVM with the explicit
     * setVideoEnabled and setMicEnabled functions below.
     */
    @set:JvmName("videoEnabledProperty") var videoEnabled: Boolean = true
    @set:JvmName("micEnabledProperty") var micEnabled: Boolean = true
    // Callers also write them in the set form.
    fun setVideoEnabled(enabled: Boolean) { videoEnabled = enabled }
    fun setMicEnabled(enabled: Boolean) { micEnabled = enabled }
    var allChatMap = ConcurrentHashMap<String, AllChatData>()
    /**
     * Only adding, removing or replacing outer keys is observed; edits inside an inner MutableMap
     * do not trigger recomposition.
     */
    val allTranscriptMaps: SnapshotStateMap<String, MutableMap<String, Transcript>> = mutableStateMapOf()
    val transcriptionNotificationMap = HashMap<String, Boolean>()

    var privateChatMap =
        ConcurrentHashMap<String, PrivateChatAndParticipant>() //sid,participant and chats list for private chat
    var chatTypesList: SnapshotStateList<ChatTypeData> = mutableStateListOf()
    @JvmField
    var activeChatMutable: SnapshotStateList<Chat> = mutableStateListOf()
    @JvmField
    var passiveChatMutable: SnapshotStateList<Chat> = mutableStateListOf()
    @JvmField
    var waitingRoomChatMutable: SnapshotStateList<Chat> = mutableStateListOf()

    @JvmField
    var isCameraPermissionGrantedMutable: MutableLiveData<Boolean> = MutableLiveData(false)
    var reconnectionStatusForRecordingNotify = false
    var cohostStatusForRecordingNotify = false
    /**
     * The three view-model LiveData holders and the camera permission flag are not reset here and
     * keep their values into the next meeting.
     */
    fun clearMeetingData() {
        videoEnabled = true
        micEnabled = true

        activeChatMutable.clear()
        passiveChatMutable.clear()
        waitingRoomChatMutable.clear()
        privateChatMap.clear()
        chatTypesList.clear()
        // This clears global state outside this view model, so it affects every reader of
        // Constants.
        Constants.exitUrlFromIntent = null
        allChatMap.clear()
        reconnectionStatusForRecordingNotify = false
        cohostStatusForRecordingNotify = false
        allTranscriptMaps.clear()
        transcriptionNotificationMap.clear()
    }
}
