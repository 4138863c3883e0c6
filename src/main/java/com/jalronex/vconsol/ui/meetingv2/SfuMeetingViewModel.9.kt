package com.jalronex.vconsol.ui.meetingv2

import android.content.Context
import android.util.Log
import androidx.camera.view.PreviewView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.meetingv2.entity.AudioDevice
import com.jalronex.vconsol.ui.meetingv2.entity.MeetingIndicator
import com.jalronex.vconsol.ui.meetingv2.sfu.VideoContainer
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.webrtc.EglBase
import vc.lib.OnConferenceEvents
import vc.lib.core.audio.AppRTCAudioManager
import vc.lib.core.interfaces.IConferenceFunctions
import vc.lib.core.lib.MediaContainer
import vc.lib.core.stat.NetworkStatMessage
import vc.lib.core.video.VideoType
import vc.lib.entity.Participant
import vc.lib.entity.RecordData
import vc.lib.entity.RevokeContentPermission
import vc.lib.entity.RtmpDataFromServer
import vc.lib.entity.SnapshotData
import vc.lib.entity.Webinar
import vc.lib.utils.VCLogger

// Conference event callbacks, which update live data for audio, video, content sharing,
// recording and whiteboard.
class SfuMeetingViewModel : ViewModel(), OnConferenceEvents {

    private val TAG: String = this::class.java.simpleName
    private var conferenceManager: IConferenceFunctions? = null

    /**
     * Set after a weak-network warning is posted and cleared on BEST or MODERATE, so the warning
     * shows once per drop in quality.
     */
    var qualityDown = false
    private var totalVideoMap = LinkedHashMap<String, VideoContainer>()
    private var remotePinndedList: ArrayList<String>? = null
    private lateinit var context: Context
    private var meetingEgl: EglBase? = null
    private var isMediaServerV1 = false


    private val userSpeakLiveData = MutableLiveData<Participant>()
    private val userSpeakLiveDataForAudioOnly = MutableLiveData<Participant?>()
    private val cameraxPreviewViewLiveData = MutableLiveData<PreviewView>()
    private val camera2PreviewViewLiveData = MutableLiveData<Camera2PreviewData>()
    val meetingMessageIndicator = MutableLiveData<MeetingIndicator?>()
    private val recordMutableLiveData = MutableLiveData<Boolean?>()
    private val rtmpStatusMutableLiveData = MutableLiveData<Boolean>()
    private val webinarStatusMutableLiveData = MutableLiveData<Boolean>()
    private val changeAudioDeviceMutableLiveData = MutableLiveData<List<AudioDevice>?>()
    private val audioOutDeviceNameLiveData = MutableLiveData<String>()
    var startContentMutable = MutableLiveData<Boolean>()
    var screenShareMutableLiveData = MutableLiveData<VideoContainer>()
    var meetingEglMutableLiveData = MutableLiveData<EglBase?>()
    var contentShareStarted = MutableLiveData<Boolean>()
    var mcuVideoContainerLiveData = MutableLiveData<VideoContainer>()

    private val modeWaitingLiveData = MutableLiveData<Boolean>()
    var showAudioOnlyAlertDialog = MutableLiveData<Boolean>()
    private val vadVisibilityLiveData = MutableLiveData<Boolean>()

    val revokeContentPermissionMutableLiveData=MutableLiveData<Boolean>()
    /**
     * A participant present in both lists is counted twice.
     */
    private fun getHandRaisedUsers(activeParticipants: List<Participant>, passiveParticipants: List<Participant>): Int {
        return activeParticipants.count { it.raised } + passiveParticipants.count { it.raised }
    }


    override fun onQualityUpdate(message: String, code: NetworkStatMessage) {

        // updating meetingIndicator for network
        if (conferenceData.audioOnlyCall == false) {
            // A null audioOnlyCall also skips all network indicators, not only true.
            when (code) {
                NetworkStatMessage.BEST -> {
                    qualityDown = false
                    meetingMessageIndicator.postValue(null)
                    showAudioOnlyAlertDialog.postValue(false)
                }

                NetworkStatMessage.MODERATE -> {
                    qualityDown = false
                    meetingMessageIndicator.postValue(null)
                    showAudioOnlyAlertDialog.postValue(false)
                }

                NetworkStatMessage.POOR_SWITCH_TO_AUDIO -> {
                    if (!qualityDown) {
                        meetingMessageIndicator.postValue(MeetingIndicator(context.getString(R.string.network_weak_message)))
                        qualityDown = true
                        if (KotlinUtlis.AUDIO_ONLY_ENABLED && isMediaServerV1)
                            showAudioOnlyAlertDialog.postValue(true)

                    }
                }

                NetworkStatMessage.VERY_POOR_TRY_ANOTHER_NETWORK -> {
                    // Reconnect only when the audio-only fallback cannot be offered. Otherwise the
                    // dialog below is shown instead.
                    if (!KotlinUtlis.AUDIO_ONLY_ENABLED || !isMediaServerV1) {
                        reconnectMeeting()
                    }
                    if (!qualityDown) {
                        meetingMessageIndicator.postValue(MeetingIndicator(context.getString(R.string.network_weak_message)))
                        qualityDown = true
                        // A null value, when nothing has been posted yet, also keeps the dialog
                        // from being posted.
                        if (showAudioOnlyAlertDialog.value == false && KotlinUtlis.AUDIO_ONLY_ENABLED && isMediaServerV1)
                            showAudioOnlyAlertDialog.postValue(true)

                    }
                }

                else -> {}
            }
        }
    }
    /**
     * The helper is notified before observers get the new recording state.
     */
    override fun onRecord(started: Boolean, record: RecordData) {
        meetingHelper.handleRecordNotification(started)
        recordMutableLiveData.postValue(started)
    }

    override fun onRevokeContentPermission(data: RevokeContentPermission) {
        revokeContentPermissionMutableLiveData.postValue(true)
        // A null value counts as not sharing, so nothing is stopped.
        if (contentShareStarted.value==true) {
            // Always posts true here, because this branch runs only when sharing has started.
            startContentMutable.postValue(contentShareStarted.value)
            conferenceManager?.stopScreenShare()
            contentShareStarted.postValue(false)
            stopBorderOverlayService()
            revokeContentPermissionMutableLiveData.postValue(false)
            VCLogger.print(TAG,"Stoping screen share.")
        }
        // The toast is shown whether or not a share was active.
        Utilities.meetingToasts(context,context.getString(R.string.revoke_toast_msg))
    }

    override fun onRtmp(started: Boolean, rtmp: RtmpDataFromServer) {
        rtmpStatusMutableLiveData.postValue(started)
    }


    override fun onUserPinned(pinids: ArrayList<String>) {
        // Kept even for other media servers, so handlePinning can use the latest pins when it
        // runs.
        remotePinndedList = pinids
        // The comparison is case-sensitive, so only the exact "V2" enables pinning.
        if( conferenceData.mediaServer.equals("V2")){
            handlePinning()
        }
    }

    override fun onUserSpeaks(participant: Participant?) {
        VCLogger.print(TAG, "onUserSpeaks :" + participant?.name)
        if (participant != null) {
            vadVisibilityLiveData.postValue(true)
        }
        if (conferenceData.audioOnlyCall == true) {
            if (participant != null)
                addAndFindSpeakParticipantForAudioOnly(participant)
            userSpeakLiveDataForAudioOnly.postValue(null)
            userSpeakLiveDataForAudioOnly.postValue(participant)

        }
        userSpeakLiveData.postValue(participant!!)
    }

    override fun onVideo(
        id: String,
        type: VideoType,
        eglBase: EglBase?,
        previewView: PreviewView?,
        container: MediaContainer?
    ) {
        VCLogger.print(TAG, "new video received ! id:" + id + " type:" + type + " container :" + container?.name)
        // The last non-null EglBase is kept for later CAMERA_2_PREVIEW events that arrive without
        // one.
        if (eglBase != null) {
            meetingEgl = eglBase
            meetingEglMutableLiveData.postValue(eglBase)
        }
        when (type) {
            VideoType.CAMERA_2_PREVIEW -> {
                // Needs an EglBase from this or an earlier event and a container with a proxy
                // sink. Otherwise the !! throws.
                var data = Camera2PreviewData(meetingEgl!!, container?.proxyVideoSink!!)
                camera2PreviewViewLiveData.postValue(data)
                VCLogger.printi(TAG, "onVideo ${VideoType.CAMERA_2_PREVIEW.name}")
            }
            VideoType.CAMERA_X_PREVIEW -> {
                cameraxPreviewViewLiveData.postValue(previewView!!)
                VCLogger.printi(TAG, "onVideo ${VideoType.CAMERA_X_PREVIEW.name}")
            }
            VideoType.CONTENT -> {
                // All content shares use the fixed id "content", so a later share takes the place
                // of an earlier one.
                var container = VideoContainer("content", container!!, true)

                screenShareMutableLiveData.postValue(container)
                VCLogger.printi(TAG, "onVideo ${VideoType.CONTENT.name}  " + id)
            }
            VideoType.SFU_VIDEO -> {
                var container = VideoContainer(id, container!!)
                // Reusing an id replaces the container but keeps the first insertion position in
                // the LinkedHashMap.
                totalVideoMap.put(id, container)
                VCLogger.printi(TAG, "onVideo ${VideoType.SFU_VIDEO.name}")
            }

            VideoType.MCU_VIDEO -> {
                VCLogger.printi(TAG, "onVideo ${VideoType.MCU_VIDEO.name}")
                var wrap = VideoContainer(id,container!!)
                mcuVideoContainerLiveData.postValue(wrap)
            }

            else -> {

            }
        }
        // For V2, pinning and layout are redone after every video event, including the local
        // preview types.
        if (conferenceData.mediaServer.equals("V2", ignoreCase = false)) {
            handlePinning()
            arrangeLayout()
        }

    }


    override fun onVideoSnapshot(data: SnapshotData) {
        val getModeratorWaitingMode = modeWaitingLiveData.value
        val role = conferenceManager?.me()?.role
        // A null role or a case variant of "moderator" skips the snapshot notice.
        if (role.equals("moderator", ignoreCase = false)) {
            // A null waiting mode also suppresses the notice.
            if (getModeratorWaitingMode == false) {
                KotlinUtlis.playAudio(sfuMeetingFragment.requireContext(), "sounds/snapshot-sound.mp3")
                val backgroundImage = R.drawable.ic_snapshot
                val snapshotMessage = "Snapshot captured"
                val meetingIndicator = MeetingIndicator(snapshotMessage, false, backgroundImage)
                // Post the message after one second
                GlobalScope.launch {
                    delay(1000)
                    meetingMessageIndicator.postValue(meetingIndicator)



            }
                // Clear the message after three seconds
                GlobalScope.launch {
                    delay(3000)
                    meetingMessageIndicator.postValue(null)
                }
            }
        }
    }

    override fun onWebinarStarted(webinar: Webinar) {
        webinarStatusMutableLiveData.postValue(webinar.streaming)
    }

    override fun onWebinarStoped(webinar: Webinar) {
        webinarStatusMutableLiveData.postValue(webinar.streaming)
    }

    override fun onAudioList(
        currentDevice: AppRTCAudioManager.AudioDevice?,
        availableAudioDevices: Set<AppRTCAudioManager.AudioDevice>
    ) {
        var list = ArrayList<AudioDevice>()
        // The speakerphone and selected flags are found by comparing toString() results, not by
        // comparing the devices themselves.
        for (currentAudioDevice in availableAudioDevices) {
            list.add(
                AudioDevice(
                    currentAudioDevice.toString(),
                    "",
                    currentAudioDevice.toString() == "SPEAKER_PHONE",
                    currentAudioDevice.toString() == "${currentDevice}", currentAudioDevice
                )
            )
        }
        changeAudioDeviceMutableLiveData.postValue(list)
        audioOutDeviceNameLiveData.postValue(currentDevice!!.toString())
        Log.d("IMPS", "Current selected audio device : $currentDevice")
        Log.d("IMPS", "All available audio devices : $availableAudioDevices")

    }



    private val whiteBoardOnChangeLiveData = MutableLiveData<String>()

    override fun onWhiteBoardOnChange(data: String) {

        whiteBoardOnChangeLiveData.postValue(data)



    }

    val whiteBoardInitLiveData= MutableLiveData<String?>()

    override fun onWhiteBoardInit(data: String) {
      whiteBoardInitLiveData.postValue(data)
    }

}
