/*
 * Hosts a running meeting screen and drives it through its lifecycle. onViewCreated builds the
 * fragment-scoped SfuMeetingViewModel and an SfuMeetingHelper, and links them to two
 * activity-scoped view models. It then checks camera, microphone and (on Android 12+) phone-state
 * permissions, and starts the meeting with viewModel.initMeeting only when they are held;
 * otherwise it exits. LiveData observers turn view-model events into helper calls, screen-share
 * start and stop, dialog closing and picture-in-picture gating. Screen sharing chains two
 * launchers registered in onAttach: media-projection consent, then overlay permission. When the
 * meeting disconnects, chat and transcript state are copied into MeetingSharedViewModel, keyed by
 * meeting id, before the exit runs.
 */
package com.jalronex.vconsol.ui.meetingv2

import com.jalronex.vconsol.ui.meetingv2.unmutepermission.UnmutePermissionDialogFragmentV2
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentSfuMeetingBinding
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.auth.join.entity.PreAuthResponse
import com.jalronex.vconsol.ui.home.chat.CallHelper
import com.jalronex.vconsol.ui.meetingv2.entity.AllChatData
import com.jalronex.vconsol.ui.meetingv2.entity.ChatTypeData
import com.jalronex.vconsol.ui.meetingv2.entity.PrivateChatAndParticipant
import com.jalronex.vconsol.ui.meetingv2.helpers.SfuMeetingHelper
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.utils.CallStateListner
import com.jalronex.vconsol.utils.Constants
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import com.jalronex.vconsol.utils.cookie.PersistentCookieStore
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.ConcurrentHashMap
import java.net.URI
import javax.inject.Inject
import vc.lib.core.lib.ExitType
import vc.lib.entity.Chat
import vc.lib.entity.ConnectionData
import vc.lib.utils.VCLogger
import androidx.fragment.app.Fragment

@AndroidEntryPoint(Fragment::class)
class SfuMeetingFragment : Hilt_SfuMeetingFragment(), CallStateListner.OnCallStateListner {

    private val TAG = "SfuMeetingFragment"
    /**
     * Set in setInitialSettings during onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity

    lateinit var decorView: View

    private lateinit var viewModel: SfuMeetingViewModel
    private var binding: FragmentSfuMeetingBinding? = null
    /**
     * Holds the latest deep-link intent delivered through applicationActivityViewModel;
     * Utilities.getHost reads it from this field rather than from the lambda parameter.
     */
    private var intent: Intent? = null
    lateinit var meetingHelper: SfuMeetingHelper
    /**
     * Parcelled under the "params" argument; several calls below use !!, so the fragment cannot
     * run without it.
     */
    var conferenceData: ConferanceData? = null
    private lateinit var meetingSharedViewModel: MeetingSharedViewModel
    private var applicationActivityViewModel: ApplicationActivityViewModel? = null

    /**
     * Registered in onViewCreated and launched from requestHardwarePermission, so registration has
     * to happen first.
     */
    lateinit var mPermissionResultLauncher: ActivityResultLauncher<Array<String>>
    /**
     * The permission flags start from checkSelfPermission and are overwritten only for the
     * permissions that appear in the launcher result map.
     */
    private var isCameraPermissionGranted: Boolean = false
    private var isMicPermissionGranted: Boolean = false
    private var isPhoneStatePermissionGranted: Boolean = false
    private var isBluetoothPermissionGranted: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before inflation so that activity and decorView are filled before any later method
        // reads them.
        setInitialSettings()
        binding = FragmentSfuMeetingBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    @Inject
    lateinit var persistentCookieStore: PersistentCookieStore

    var callHelper: CallHelper? = null
    /**
     * Filled by the connectionDataMutableLiveData observer; the content-permission observer writes
     * into it, so connection data must arrive before any content-permission event.
     */
    private lateinit var connectionData: ConnectionData

    private fun setInitialSettings() {
        activity = requireActivity()
        decorView = requireActivity().window.decorView

        // The keep-screen-on flag stays set until the conference-disconnection observer clears it.
        requireActivity().window.addFlags((WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        VCLogger.print(TAG, "onViewCreated ... ")
        super.onViewCreated(view, savedInstanceState)
        // The orientation follows the sensor while the meeting is shown; resetScreenOrientation
        // pins it again.
        enableAutoRotateMode()

        // This view model is scoped to the fragment, while the two fetched below are scoped to the
        // activity and outlive this screen.
        viewModel = ViewModelProvider(this).get(SfuMeetingViewModel::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // isInPictureInPictureMode exists only from API 26; postValue delivers the value on a
            // later main-thread pass, not immediately.
            viewModel.pictureInPictureModeEnabled.postValue(requireActivity().isInPictureInPictureMode)
        }

        meetingSharedViewModel =
            ViewModelProvider(requireActivity()).get(MeetingSharedViewModel::class.java)

        applicationActivityViewModel =
            ViewModelProvider(requireActivity()).get(ApplicationActivityViewModel::class.java)

        viewModel.meetingSharedViewModel = meetingSharedViewModel


        conferenceData = arguments?.getParcelable("params")

        // Bundle.getInt returns 0 when the key is absent.
        viewModel.meetingRating = requireArguments().getInt("meetingRating")

        // For phone calls this branch only logs the audio-only setting.
        if (conferenceData?.phoneCall == true) {
            VCLogger.print(TAG, "audioOnlycall : ${conferenceData?.audioOnlyCall}")

        }


        callHelper = CallHelper(activity = activity)

        // The helper receives this fragment and the view model so it can call back into both; it
        // must exist before initialize, which takes it as an argument.
        meetingHelper = SfuMeetingHelper(
            viewModel = viewModel,
            fragment = this,
            meetingSharedViewModel = meetingSharedViewModel,
            brandingConfiguration = brandingConfiguration,
            persistentCookieStore = persistentCookieStore,
            callHelper = callHelper!!
        )

        viewModel.initialize(
            requireContext(),
            this,
            meetingHelper,
            conferenceData!!,
            applicationActivityViewModel!!
        )

        meetingHelper = SfuMeetingHelper(
            viewModel = viewModel,
            fragment = this,
            meetingSharedViewModel = meetingSharedViewModel,
            brandingConfiguration = brandingConfiguration,
            persistentCookieStore = persistentCookieStore,
            callHelper = callHelper!!
        )

        viewModel.initialize(
            requireContext(),
            this,
            meetingHelper,
            conferenceData!!,
            applicationActivityViewModel!!
        )
        // Publishing the view model through the activity-scoped view model lets other screens
        // reach the running meeting.
        meetingSharedViewModel.sfuMeetingViewModelLiveData.postValue(viewModel)
        viewModel.conferenceMutableLiveData.postValue(conferenceData)

        // The launcher is registered before requestHardwarePermission, which may launch it at once
        // or call initMeeting directly when nothing is missing.
        registerPermissionResults()
        requestHardwarePermission(conferenceData!!)



        // Observers are attached after initialize, so they see the view model's LiveData once it
        // is fully wired.
        viewModelObservers()
        listenApplicationActivityViewModel()

    }


    private fun registerPermissionResults() {

        // This is called from onViewCreated, which runs before the fragment reaches STARTED;
        // AndroidX rejects registrations made after that point.
        mPermissionResultLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result: Map<String, Boolean> ->
                if (result[Manifest.permission.CAMERA] != null) {
                    isCameraPermissionGranted = result[Manifest.permission.CAMERA]!!
                }

                if (result[Manifest.permission.RECORD_AUDIO] != null) {
                    isMicPermissionGranted = result[Manifest.permission.RECORD_AUDIO]!!
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (result[Manifest.permission.READ_PHONE_STATE] != null) {
                        isPhoneStatePermissionGranted = result[Manifest.permission.READ_PHONE_STATE]!!
                    }
                }

                // On Android 12+ phone-state access is a third requirement for starting; below
                // that only camera and microphone count.
                when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    true -> {
                        if (isCameraPermissionGranted && isMicPermissionGranted && isPhoneStatePermissionGranted) {
                            viewModel.initMeeting(conferenceData, binding)
                        } else {
                            Utilities.showToast(
                                context,
                                getString(R.string.meeting_disconnected_due_to_permission_deniel)
                            )
                            // Any denial ends the meeting instead of starting it: a toast appears,
                            // the exit is marked as manual, and the helper's exit path runs.
                            viewModel.isMeetingExitTypeManually = true
                            viewModel.meetingHelper.handleMeetingExit()

                        }


                    }

                    else -> {
                        if (isCameraPermissionGranted && isMicPermissionGranted) {
                            viewModel.initMeeting(conferenceData, binding)
                        } else {
                            Utilities.showToast(
                                context,
                                getString(R.string.meeting_disconnected_due_to_permission_deniel)
                            )
                            viewModel.isMeetingExitTypeManually = true
                            viewModel.meetingHelper.handleMeetingExit()

                        }
                    }

                }

            }
    }

    /**
     * Collects only the permissions that are missing. An empty list starts the meeting here;
     * otherwise the launcher callback decides.
     */
    private fun requestHardwarePermission(conferanceData: ConferanceData) {
        isCameraPermissionGranted = (ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED)

        isMicPermissionGranted = (ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED)

        // Phone state is checked on every version but only requested on Android 12+, matching the
        // start condition in the launcher callback.
        isPhoneStatePermissionGranted =
            (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED)

        val permissions = ArrayList<String>()

        if (!isCameraPermissionGranted) permissions.add(Manifest.permission.CAMERA)
        if (!isMicPermissionGranted) permissions.add(Manifest.permission.RECORD_AUDIO)


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!isPhoneStatePermissionGranted) permissions.add(Manifest.permission.READ_PHONE_STATE)
        }

        // Example: camera granted, microphone missing, phone state missing on Android 12+ gives a
        // launch with [RECORD_AUDIO, READ_PHONE_STATE].
        if (permissions.isNotEmpty()) {
            mPermissionResultLauncher.launch(permissions.toTypedArray())
        } else {
            viewModel.initMeeting(conferanceData, binding)
        }

    }


    /**
     * Exists only on Android 12+ and is null below that. IDLE restores media. OFFHOOK either
     * mutes, when the brand flag is set, or flags the user as in another call and leaves for
     * rejoin. Ringing and other states are ignored.
     */
    private val callStateListener = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        object : CallStateListener() {
            override fun onCallStateChanged(state: Int) {
                when (state) {
                    TelephonyManager.CALL_STATE_IDLE -> {
                        enableRemoteAudio(true)
                    }

                    TelephonyManager.CALL_STATE_OFFHOOK -> {
                        // The == true comparison treats a missing brand, default section or flag
                        // as false.
                        val muteAudioValue =
                            brandingConfiguration.brand?.mdefault?.ANDROID_MUTE_ON_PHONE_CALL == true

                        if (muteAudioValue) {
                            enableRemoteAudio(false)
                        } else {
                            viewModel.userinAnotherCall = true
                            handleOnCallAccept()
                        }
                    }

                    else -> {}
                }
            }
        }
    } else null

    /**
     * Pre-Android-12 counterpart of callStateListener with the same state handling; it is null on
     * Android 12+.
     */
    private val phoneStateListener = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        object : PhoneStateListener() {
            // Callback for api level below 31
            override fun onCallStateChanged(state: Int, phoneNumber: String) {
                when (state) {
                    TelephonyManager.CALL_STATE_IDLE -> {
                        enableRemoteAudio(true)
                    }

                    TelephonyManager.CALL_STATE_OFFHOOK -> {
                        val muteAudioValue =
                            brandingConfiguration.brand?.mdefault?.ANDROID_MUTE_ON_PHONE_CALL == true

                        if (muteAudioValue) {
                            enableRemoteAudio(false)
                        } else {
                            viewModel.userinAnotherCall = true
                            handleOnCallAccept()
                        }
                    }

                    else -> {}
                }
            }
        }
    } else null

    private fun initPhoneCallStateListner() {

    }


    /**
     * Applies a phone-call pause or resume. The conference manager's remote audio is toggled only
     * when the brand flag is set. Once the meeting is initialized, video returns to the shared
     * videoEnabled value or is forced off. Disabling also marks the user as in another call.
     */
    private fun enableRemoteAudio(enable: Boolean) {
        val muteAudioValue = brandingConfiguration.brand?.mdefault?.ANDROID_MUTE_ON_PHONE_CALL == true

        if (muteAudioValue) {
            if (viewModel.conferenceManager != null) {
                viewModel.conferenceManager!!.enableRemoteAudio(enable)
            }
        }

        // The video state is touched only after initMeeting has finished; before that there is
        // nothing to mute.
        if (viewModel.meetingInitialized) {
            if (enable) {
                viewModel.handleVideoMuteAndUnMute(meetingSharedViewModel.videoEnabled)
            } else {
                viewModel.handleVideoMuteAndUnMute(false)
            }
        }

        if (!enable) {
            viewModel.userinAnotherCall = true

            if (viewModel.meetingInitialized) {
                // The branch runs only when the status is true, so the toggle always passes false.
                // Example: audioMuteStatus true leads to handleAudioMuteAndUnMute(false).
                if (viewModel.audioMuteStatusLiveData.value == true) {
                    val audioMuteStatusCurrent = viewModel.audioMuteStatusLiveData.value as Boolean
                    viewModel.handleAudioMuteAndUnMute(!audioMuteStatusCurrent)
                }

                if (viewModel.videoMuteStatusLiveData.value == true) {
                    val videoMuteStatusCurrent = viewModel.videoMuteStatusLiveData.value as Boolean
                    viewModel.handleVideoMuteAndUnMute(!videoMuteStatusCurrent)
                }


            } else {
                // If a call goes off-hook before the meeting is initialized, the user is sent to
                // the rejoin page instead.
                viewModel.moveToRejoinPage()
            }
        }

    }

    override fun onCallAccepted() {

    }

    override fun onCallEnded() {
        TODO("Not yet implemented")
    }

    /**
     * The rejoin flag is set before leaveMeeting so the exit is handled as a rejoin; if
     * conferenceManager is null, nothing is left.
     */
    private fun handleOnCallAccept() {
        viewModel.isMeetingExitTypeRejoinMeeting = true
        viewModel.conferenceManager?.leaveMeeting(ExitType.EXIT)
    }


    /**
     * Handles new deep-link intents that arrive while a meeting is running. A webinar host always
     * offers to switch. Any other link is reduced to a meeting id and compared with the current
     * one. data!! throws for an intent without data.
     */
    private fun listenApplicationActivityViewModel() {
        // Observed with viewLifecycleOwner, so intents stop arriving once the view is destroyed.
        applicationActivityViewModel!!.listenNewIntent()
            .observe(viewLifecycleOwner) { intent: Intent? ->
                if (intent != null) {
                    this.intent = intent
                    val uri = intent.data!!.toString()
                    // URI.create throws IllegalArgumentException for a string that is not a valid
                    // URI; the parsed form is used only for the room-id path.
                    val parsedUri = URI.create(uri)
                    if (Utilities.getHost(this.intent) == requireContext().resources.getString(R.string.webinar_host)) {
                        viewModel.openSwitchMeetingDialog()
                    } else {

                        // Query and fragment are removed before splitting on "/", so the last
                        // segment is the token without parameters.
                        val url = KotlinUtlis.Companion
                            .removeContentFromUrlAfterQuestionMarkAndHash(uri)
                        val urlList = url.split("/")
                        if (urlList.contains(Constants.PRE_AUTH)) {
                            val tokenString = urlList.last()
                            // The token is base64-decoded and parsed as PreAuthResponse JSON; a
                            // null response or meetingID skips the comparison.
                            val decodedToken =
                                KotlinUtlis.Companion.base64Decode(tokenString)
                            val preAuthResponse = Constants.GSON.fromJson(
                                decodedToken,
                                PreAuthResponse::class.java
                            )
                            preAuthResponse?.meetingID?.let {
                                compareMeetingIdAndRejoin(meetingID = it)
                            }
                        } else {
                            val rooomID = Utilities.getRoomID(parsedUri.path)!!
                            // trim with it <= ' ' removes spaces and control characters at both
                            // ends, so a blank room id does nothing.
                            if (rooomID.trim { it <= ' ' }.isNotEmpty()) {
                                compareMeetingIdAndRejoin(rooomID)
                            }
                        }
                    }

                }
            }
    }

    /**
     * The switch dialog opens only when both the current and the incoming id are non-empty and
     * differ; a link to the same meeting is ignored. Exceptions are printed and swallowed.
     */
    private fun compareMeetingIdAndRejoin(meetingID: String) {
        if (KotlinUtlis.Companion.isNotNullOrEmpty(meetingID)) {
            try {
                val currentMeetingId =
                    viewModel.conferenceMutableLiveData.value?.meetingId
                if (KotlinUtlis.Companion.isNotNullOrEmpty(currentMeetingId) && KotlinUtlis.Companion.isNotNullOrEmpty(
                        meetingID
                    )
                ) {
                    if (currentMeetingId != meetingID) {
                        viewModel.openSwitchMeetingDialog()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    private fun viewModelObservers() {

        viewModel.cowatchDataMutableLiveData.observe(viewLifecycleOwner) {
            meetingHelper.handleCowatchEvents(it)
        }

        viewModel.userSpeakLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                // LiveData observers already run on the main thread, so runOnUiThread executes the
                // block immediately.
                activity.runOnUiThread {
                    viewModel.hideVadAfterDelay()
                }
            }
        }

        // Fans each conference-info field out into its own LiveData, then resets the chat tab.
        viewModel.conferenceInfoMutableLiveData.observe(viewLifecycleOwner) {
            viewModel.lockedMutableLiveData.postValue(it.locked)
            viewModel.muteOnJoinEnabledLiveData.postValue(it.audioMuted)
            viewModel.needContentPermissionEnabledLiveData.postValue(it.needsContentPermission)
            viewModel.activeWaitingRoomEnabledLiveData.postValue(it.waitingRoom)
            viewModel.passiveWaitingRoomEnabledLiveData.postValue(it.passiveWaitingRoom)
            viewModel.setChatTabFirstTime()
        }

        viewModel.breakoutRoomInvitation.observe(viewLifecycleOwner) {
            if (it != null) {
                meetingHelper.handleBreakoutRoomInvitation(it)
            }
        }

        viewModel.brekoutroomInvitationAcceptStatus.observe(viewLifecycleOwner) {
            if (it) {
                meetingHelper.handleBreakoutAccept()
            }
        }

        viewModel.breakoutRoomRecall.observe(viewLifecycleOwner) {
            if (it != null) {
                meetingHelper.handleBreakoutroomRecall(it)
            }
        }

        viewModel.brekoutroomRecallAcceptStatus.observe(viewLifecycleOwner) {
            if (it) {
                meetingHelper.handleRecallAccept()
            }
        }

        // The chat snapshot goes into the shared view model before handleMeetingExit, so it is
        // stored while the view-model data still exists.
        viewModel.conferenceDisconnectionStatusLiveData.observe(viewLifecycleOwner) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            setDataToSharedViewModel()
            meetingHelper.handleMeetingExit()
        }

        viewModel.connectionDataMutableLiveData.observe(viewLifecycleOwner) {
            connectionData = it
        }

        viewModel.contentPermissionDataMutableLiveData.observe(viewLifecycleOwner) {
            connectionData.needsContentPermission = it.permission
            viewModel.connectionDataMutableLiveData.postValue(connectionData)
        }

        viewModel.kickedOutMutableLiveData.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.handleKickOut()
            }

        }
        // false starts the media-projection consent flow; true stops the share, clears
        // contentShareStarted and stops the border overlay.
        viewModel.startContentMutable.observe(viewLifecycleOwner) {
            if (!it) {
                startScreenCapture()
                VCLogger.print(TAG, "Start capture 1 ....")

            } else {
                viewModel.conferenceManager?.stopScreenShare()
                viewModel.contentShareStarted.postValue(false)
                viewModel.stopBorderOverlayService()
                VCLogger.print(TAG, "Stoping screen share.")
            }
            VCLogger.print(TAG, "Start capture ....")

        }

        viewModel.modeWaitingLiveData.observe(viewLifecycleOwner) {
            if (it == true) {
                viewModel.contentShareStarted.postValue(false)
                viewModel.setChatTabFirstTime()
            }
        }

        viewModel.modePassiveLiveData.observe(viewLifecycleOwner) {
            if (it == true) {
                viewModel.contentShareStarted.postValue(false)
            }
        }

        // A second observer on userSpeakLiveData; this one shows the speaking user on the first
        // page.
        viewModel.userSpeakLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                viewModel.showVadUserOnFirstPage(it)
            }
        }
        viewModel.cowatchYoutubeStop.observe(viewLifecycleOwner) {
            if (it != null) {
                viewModel.handleCowatchStop()
            }
        }

        viewModel.modeWaitingLiveData.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.closeCowatchWindow()
            }
        }
        viewModel.cowatchDataMutableLiveData.observe(viewLifecycleOwner) {
            // Only the "close" event shuts the cowatch window; all events also reach
            // handleCowatchEvents through the first observer.
            if (it.event == "close") {
                viewModel.closeCowatchWindow()
            }
        }

        // Dialogs close only when a previous mode was recorded and it differs. Example: modeValue
        // null, mode A posts false and stores A; a later mode B posts true and stores B.
        viewModel.modeChangeLiveData?.observe(viewLifecycleOwner) { mode ->
            if (viewModel.modeValue != null && viewModel.modeValue != mode.mode) {
                viewModel.closeAllDialogsLiveData.postValue(true)
                viewModel.modeValue = mode.mode // Update mode
            } else {
                viewModel.closeAllDialogsLiveData.postValue(false)
                viewModel.modeValue = mode.mode
            }
        }
        viewModel.closeAllDialogsLiveData?.observe(viewLifecycleOwner) {
            if (it){
                // Resetting to false right after true makes the value a one-shot pulse, so a later
                // observer does not close dialogs again on stale data.
                viewModel.closeAllDialogsLiveData?.postValue(false)
            }
        }
        viewModel.showCowatchShareInAudioCallLivedata?.observe(viewLifecycleOwner) {
            if (it){
                // The viewer opens half a second after the flag is raised; the flag is cleared in
                // the same delayed step.
                val handler = Handler(Looper.getMainLooper())
                val runnable = Runnable {
                    viewModel.showCowatchShareInAudioCallLivedata?.postValue(false)
                    viewModel.meetingHelper?.openRequirdViewerBasedOnType()
                }
                handler.postDelayed(runnable, 500) // 500 milliseconds = half a second
            }
        }

        viewModel.lastParticipantExitLiveData?.observe(viewLifecycleOwner) {
            if (it){
                // Applies only to phone calls: the flag is reset and the meeting is left one
                // second later with a manual exit.
                if (viewModel.conferenceData?.phoneCall == true) {
                    viewModel.lastParticipantExitLiveData?.postValue(false)
                    val runnable = Runnable {
                        viewModel.isMeetingExitTypeManually = true
                        viewModel.conferenceManager!!.leaveMeeting(ExitType.EXIT)
                    }
                    Handler().postDelayed(runnable, 1000)
                }
            }

        }

        // Both observers pass the other LiveData's current value so that each change re-evaluates
        // the pair together.
        viewModel.openTranscriptionLanguageChooserDialog.observe(viewLifecycleOwner) {
            updatePipModeState(it, viewModel.showTranscriptionViewer.value)
        }

        viewModel.showTranscriptionViewer.observe(viewLifecycleOwner) {
            updatePipModeState(viewModel.openTranscriptionLanguageChooserDialog.value, it)
        }

    }


    private fun updatePipModeState(isLanguageChooserOpen: Boolean?, isTranscriptionViewerOpen: Boolean?) {
        // Picture-in-picture is allowed only when neither view is open; null counts as closed.
        // Example: (null, true) gives false.
        applicationActivityViewModel?.setCanGoPipMode(isLanguageChooserOpen != true && isTranscriptionViewerOpen != true)
    }

    /**
     * Builds a snapshot of the chat state. The lists and the private-chat map are new containers,
     * but their elements are shared with the view model.
     */
    private fun setDataToSharedViewModel() {
        val chatTypesList = ArrayList<ChatTypeData>()
        chatTypesList.addAll(viewModel.chatTypesList)

        val activeChatMutable = ArrayList<Chat>()
        activeChatMutable.addAll((viewModel.activeChats))

        val passiveChatMutable = ArrayList<Chat>()
        passiveChatMutable.addAll((viewModel.passiveChats))

        val waitingRoomChatMutable = ArrayList<Chat>()
        waitingRoomChatMutable.addAll((viewModel.waitingRoomChat))

        val privateChatMap: ConcurrentHashMap<String, PrivateChatAndParticipant> =
            ConcurrentHashMap(viewModel.privateChatMap)
        val allChatRepository = AllChatData(
            privateChatMap = privateChatMap,
            chatTypesList = chatTypesList,
            activeChatMutable = activeChatMutable,
            passiveChatMutable = passiveChatMutable,
            waitingRoomChatMutable = waitingRoomChatMutable
        )
        // The old entry's collections are emptied in place before replacement, so anyone still
        // holding that AllChatData sees empty data.
        meetingSharedViewModel.allChatMap[conferenceData?.meetingId]?.privateChatMap?.clear()
        meetingSharedViewModel.allChatMap[conferenceData?.meetingId]?.chatTypesList?.clear()
        meetingSharedViewModel.allChatMap[conferenceData?.meetingId]?.activeChatMutable?.clear()
        meetingSharedViewModel.allChatMap[conferenceData?.meetingId]?.passiveChatMutable?.clear()
        meetingSharedViewModel.allChatMap[conferenceData?.meetingId]?.waitingRoomChatMutable?.clear()

        // The new snapshot is stored only when the meeting id is non-null.
        conferenceData?.meetingId?.let {
            meetingSharedViewModel.allChatMap.put(
                it,
                allChatRepository
            )
        }

        // Without a meeting id these entries are stored under ""; transcriptMap is passed as is,
        // and the notification flag defaults to false.
        meetingSharedViewModel.allTranscriptMaps.put(conferenceData?.meetingId ?: "", viewModel.transcriptMap)
        meetingSharedViewModel.transcriptionNotificationMap.put(conferenceData?.meetingId ?: "", viewModel.showTranscriptionNotification.value ?: false)
    }

    /**
     * Opens the overlay settings page for this package; the outcome is handled by
     * requestOverlayPermissionLauncher.
     */
    private fun askSystemAlertWindowPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val packageName = requireContext().packageName
            if (!Settings.canDrawOverlays(getActivity())) {
                val overlayPermissionIntent =
                    Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                overlayPermissionIntent.data = Uri.parse("package:$packageName")
                requestOverlayPermissionLauncher.launch(overlayPermissionIntent)
            }
        }
    }

    private fun isSystemAlertWindowPermissionGranted(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 this returns false.
            Settings.canDrawOverlays(context) // android M and above
        } else false
    }

    /**
     * Set by the media-projection callback and read by startScreenshareWithOverlay, possibly after
     * the overlay-permission round trip.
     */
    var screenShareResult: ActivityResult? = null

    override fun onDestroy() {
        try {
            // viewModel is lateinit; if the fragment is destroyed before onViewCreated, the access
            // throws and is ignored here.
            viewModel.stopBorderOverlayService(true)
        } catch (e: UninitializedPropertyAccessException) {
        }

        super.onDestroy()
    }


    override fun onDestroyView() {
        super.onDestroyView()

        // Listeners are removed when the view goes away, matching the view-bound observers.
        deregisterPhoneCallStateListener()
    }


    private fun deregisterPhoneCallStateListener() {
        // Uses the API that matches whichever listener was created; with a null telephonyManager
        // both calls are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (callStateListener != null) {
                VCLogger.print(TAG, "deregisterPhoneCallStateListener: 31+")
                telephonyManager?.unregisterTelephonyCallback(callStateListener)
            }
        } else {
            if (phoneStateListener != null) {
                VCLogger.print(TAG, "deregisterPhoneCallStateListener: <31")
                telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
            }
        }
    }


    var startMediaProjection: ActivityResultLauncher<Intent>? = null
    private lateinit var requestOverlayPermissionLauncher: ActivityResultLauncher<Intent>

    private var telephonyManager: TelephonyManager? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both launchers are registered during attach, before the fragment is created, which
        // AndroidX permits.
        startMediaProjection = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            VCLogger.print(
                TAG,
                "Activity result :" + result.data + "  code :" + result.resultCode
            )
            // A cancelled consent is ignored. An accepted one is kept and used either at once or
            // after the overlay permission is granted.
            if (result.resultCode == Activity.RESULT_OK) {
                VCLogger.print(TAG, "Activity result :" + result.data + "  ")
                screenShareResult = result
                if (isSystemAlertWindowPermissionGranted()) {
                    startScreenshareWithOverlay()
                } else {
                    askSystemAlertWindowPermission()
                }
            }
        }

        requestOverlayPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {

            // The settings screen returns no useful result code, so the permission is re-checked
            // directly; if it is still refused, the share does not start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(requireContext())) {
                    //granted
                    startScreenshareWithOverlay()
                }
            }
        }



    }

    /**
     * Starts sharing with the stored consent data, starts the overlay service, and flips
     * contentShareStarted. Example: false becomes true. value!! requires that contentShareStarted
     * already holds a value.
     */
    private fun startScreenshareWithOverlay() {
        if (screenShareResult != null) {
            viewModel.conferenceManager?.startScreenShare(
                screenShareResult!!.data!!,
                screenShareResult!!.resultCode
            )

            viewModel.startOverlayService()

            viewModel.contentShareStarted.postValue(!viewModel.contentShareStarted.value!!)
        }
    }

    /**
     * Shows the system screen-capture consent dialog; the answer arrives in the
     * startMediaProjection callback.
     */
    private fun startScreenCapture() {
        val mediaProjectionManager = activity.application
            .getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        if (startMediaProjection != null) {
            startMediaProjection!!.launch(mediaProjectionManager.createScreenCaptureIntent())
        }
    }

    private fun enableAutoRotateMode() {
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }

    fun resetScreenOrientation() {
        try {
            // Tablets, as set by the isTablet boolean resource, are pinned to landscape and others
            // to portrait; any failure is printed.
            val isTablet = resources.getBoolean(R.bool.isTablet)
            if (isTablet) {
                requireActivity().requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                requireActivity().requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /** Asks the user to accept an unmute request (type and mutedBy in the bundle). */
    fun handleAudioUnMutePermissionDialog(message: Bundle) {
        UnmutePermissionDialogFragmentV2().apply { arguments = message }
            .show(childFragmentManager, UnmutePermissionDialogFragmentV2::class.java.simpleName)
    }

    /**
     * Video unmute requests reuse the same dialog; only the bundle contents differ.
     */
    fun handleVideoUnMutePermissionDialog(message: Bundle) = handleAudioUnMutePermissionDialog(message)

    /**
     * Both flags are set before leaving so the exit is treated as a manual session-out;
     * conferenceManager must be non-null.
     */
    fun exitMeetingWhileSessionOut() {
        viewModel.isMeetingExitTypeManually = true
        viewModel.meetingIsExitedBySessionOut = true
        viewModel.conferenceManager!!.leaveMeeting(ExitType.EXIT)
    }


    fun handlePictureInPicutreMode(enabled: Boolean) {
        when (enabled) {
            true -> {
                viewModel.pictureInPictureModeEnabled.postValue(true)
            }
            else -> viewModel.pictureInPictureModeEnabled.postValue(false)
        }
    }

    /**
     * Joins TelephonyCallback with its CallStateListener interface, so a single anonymous object
     * can be both registered and unregistered as a callback. These types exist only from API 31,
     * which is why the instance is created only behind the Android 12 check.
     */
    private abstract class CallStateListener : TelephonyCallback(), TelephonyCallback.CallStateListener {
        abstract override fun onCallStateChanged(state: Int)
    }
}
