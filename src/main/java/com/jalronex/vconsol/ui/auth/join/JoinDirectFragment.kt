/*
 * Gathers microphone, camera and, on Android 12 and later, phone-state and Bluetooth-connect
 * permissions before a conference is started or joined. On tablets it is shown as a full-screen
 * dialog and on phones as a normal fragment. onViewCreated sets up the view models, registers two
 * permission launchers, fires a first request and then hosts a Compose screen that calls back into
 * joinMeeting and close. Joining rechecks permissions, and the proceed launcher's callback either
 * moves on or hands off to askForMandatoryPermission, which retries the request or opens a custom
 * dialog. moveToMeetingPage asks the view model to start or join while roomParams is null; once it
 * is set, it builds ConferanceData and navigates to the meeting graph.
 */
package com.jalronex.vconsol.ui.auth.join

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.jetpackui.screens.join.JoinDirectlyCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentJoinDirectBinding
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.auth.join.entity.RoomParams
import com.jalronex.vconsol.ui.home.HomeSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.theming.AppColors
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import vc.lib.builders.params.IceServers
import javax.inject.Inject
import javax.inject.Named

@AndroidEntryPoint(DialogFragment::class)
class JoinDirectFragment : Hilt_JoinDirectFragment() {

    /**
     * Cached grant flags. The checks and launcher callbacks refresh them, and the proceed callback
     * and askForMandatoryPermission read them.
     */
    private var isMicPermissionGranted: Boolean = false
    private var isReadPhoneStatePermissionGranted: Boolean = false
    private var isCameraPermissionGranted: Boolean = false
    private var binding: FragmentJoinDirectBinding? = null

    var micEnabled: Boolean = true

    private lateinit var applicationActivityViewModel: ApplicationActivityViewModel
    private lateinit var homeSharedViewModel: HomeSharedViewModel

    lateinit var viewModel: JoinDirectViewModel
    lateinit var meetingSharedViewModel: MeetingSharedViewModel
    private var isBlueToothPermissionGranted: Boolean = false

    /**
     * Set from branding in onViewCreated. When true, phone state joins mic and camera as a
     * requirement for joining on API 31+.
     */
    private var isCallPermissionMandatory = false

    @Inject
    @JvmField
    @Named("isTablet")
    var isTablet: Boolean = false

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With showsDialog true the fragment draws inside its own dialog. With false its view goes
        // into the container like any fragment and dialog stays null.
        showsDialog = isTablet
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        this.binding = FragmentJoinDirectBinding.inflate(inflater, container, false)
        return binding!!.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val branding = brandingConfiguration.brand

        // Only an explicit true counts. A null brand or null mdefault leaves the phone permission
        // optional.
        isCallPermissionMandatory =
            branding?.mdefault?.ANDROID_CALL_PERMISSION_REQUIRED == true

        // The activity-scoped view models are shared with other screens, while JoinDirectViewModel
        // lives and dies with this fragment.
        applicationActivityViewModel =
            ViewModelProvider(requireActivity()).get(ApplicationActivityViewModel::class.java)
        viewModel = ViewModelProvider(this).get(JoinDirectViewModel::class.java)
        viewModel.initialize(this)

        homeSharedViewModel = ViewModelProvider(requireActivity()).get(HomeSharedViewModel::class.java)
        meetingSharedViewModel = ViewModelProvider(requireActivity()).get(MeetingSharedViewModel::class.java)

        // Registration must come before requestHardwarePermission, which may launch
        // mPermissionResultLauncher; an unset lateinit launcher would throw.
        registerPermissionResults()
        requestHardwarePermission()
        // instantMeeting decides later in moveToMeetingPage whether a new conference is started or
        // an existing one is joined.
        viewModel.instantMeeting = homeSharedViewModel.instantMeeting
        viewModel.meetingId = homeSharedViewModel.meetingId
        binding?.composeView?.setContent {
            // The palette follows the system dark mode setting. If the chosen scheme is null, the
            // Compose content stays empty.
            val colorScheme: AppColors? = if (isSystemInDarkTheme()) {
                themingConfiguration.darkTheme
            } else {
                themingConfiguration.lightTheme
            }
            colorScheme?.let {

                AppTheme(it) {
                    // The Compose screen receives the fragment itself, which is why joinMeeting
                    // and close are public.
                    JoinDirectlyCompose(
                        joinDirectFragment = this@JoinDirectFragment,
                        viewModel = meetingSharedViewModel,
                        viewModel1 = viewModel
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rechecking on resume picks up a camera grant made outside the app, for example in system
        // settings, and republishes it.
        isCameraPermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        meetingSharedViewModel.isCameraPermissionGrantedMutable.postValue(isCameraPermissionGranted)
    }

    /**
     * First, non-blocking request. Its callback only records results and never navigates. Example
     * on API 33 with mic granted, camera and Bluetooth denied, and phone state not mandatory: the
     * list becomes [CAMERA, BLUETOOTH_CONNECT].
     */
    fun requestHardwarePermission() {
        this.isMicPermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
        this.isCameraPermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

        meetingSharedViewModel.isCameraPermissionGrantedMutable.postValue(isCameraPermissionGranted)
        // Below API 31 the phone-state and Bluetooth flags are not read here and keep their
        // previous values, which start as false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            isReadPhoneStatePermissionGranted = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED

            isBlueToothPermissionGranted = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        }


        val permissionList = ArrayList<String>()

        if (!isMicPermissionGranted) permissionList.add(Manifest.permission.RECORD_AUDIO)
        if (!isCameraPermissionGranted) permissionList.add(Manifest.permission.CAMERA)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!isReadPhoneStatePermissionGranted && isCallPermissionMandatory) permissionList.add(
                Manifest.permission.READ_PHONE_STATE
            )
            if (!isBlueToothPermissionGranted) permissionList.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        // An empty list launches nothing, so a fully granted device sees no prompt.
        if (permissionList.isNotEmpty()) mPermissionResultLauncher.launch(permissionList.toTypedArray())
    }

    /**
     * Records results only. The proceed launcher below uses the same contract but also decides
     * whether to navigate.
     */
    private lateinit var mPermissionResultLauncher: ActivityResultLauncher<Array<String>>

    private lateinit var mProceedClickPermissionResultLauncher: ActivityResultLauncher<Array<String>>

    private fun registerPermissionResults() {
        mPermissionResultLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                // The result map holds only the permissions that were requested. ?.let leaves the
                // flags of permissions that were not asked unchanged.
                it[Manifest.permission.RECORD_AUDIO]?.let { permission ->
                    isMicPermissionGranted = permission
                }

                it[Manifest.permission.CAMERA]?.let { permission ->
                    isCameraPermissionGranted = permission
                    meetingSharedViewModel.isCameraPermissionGrantedMutable.postValue(
                        isCameraPermissionGranted
                    )
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    it[Manifest.permission.READ_PHONE_STATE]?.let { permission ->
                        isReadPhoneStatePermissionGranted = permission
                    }
                    it[Manifest.permission.BLUETOOTH_CONNECT]?.let { permission ->
                        isBlueToothPermissionGranted = permission
                    }
                }
            }

        // Used by checkMandatoryPermission when the user tries to join.
        mProceedClickPermissionResultLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                it[Manifest.permission.RECORD_AUDIO]?.let { permission ->
                    isMicPermissionGranted = permission
                }

                it[Manifest.permission.CAMERA]?.let { permission ->
                    isCameraPermissionGranted = permission
                    meetingSharedViewModel.isCameraPermissionGrantedMutable.postValue(
                        isCameraPermissionGranted
                    )
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    it[Manifest.permission.READ_PHONE_STATE]?.let { permission ->
                        isReadPhoneStatePermissionGranted = permission
                    }
                    it[Manifest.permission.BLUETOOTH_CONNECT]?.let { permission ->
                        isBlueToothPermissionGranted = permission
                    }
                }

                // Bluetooth is recorded but never gates joining. Example: mandatory false, mic and
                // camera granted, phone state denied → moveToMeetingPage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Phone state only blocks joining when the brand makes it mandatory
                    if ((isReadPhoneStatePermissionGranted || !isCallPermissionMandatory) && isMicPermissionGranted && isCameraPermissionGranted) {
                        moveToMeetingPage()
                    } else {
                        askForMandatoryPermission()
                    }
                } else {
                    // Before API 31 only mic and camera decide whether the user can proceed.
                    if (isMicPermissionGranted && isCameraPermissionGranted) {
                        moveToMeetingPage()
                    } else {
                        askForMandatoryPermission()
                    }
                }
            }
    }

    /**
     * shouldShowRequestPermissionRationale is true when the system will still show its prompt, so
     * the request is retried. False, for example after "don't ask again", routes to the custom
     * dialog instead. Only the first missing permission is handled, mandatory phone state first.
     */
    private fun askForMandatoryPermission() {
        // Order of precedence: mandatory phone state, then mic, then camera. Each branch returns,
        // so one call deals with at most one permission.
        if (isCallPermissionMandatory && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !isReadPhoneStatePermissionGranted) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.READ_PHONE_STATE
                )
            ) {
                checkMandatoryPermission()
            } else {
                // The label goes unchanged as the navigation argument of the custom permission
                // dialog.
                callCustomPermissionDialog("Read Phone")
            }
            return
        }

        if (!isMicPermissionGranted) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.RECORD_AUDIO
                )
            ) {
                checkMandatoryPermission()
            } else {
                callCustomPermissionDialog("Mic ")
            }
            return
        }

        if (!isCameraPermissionGranted) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.CAMERA
                )
            ) {
                checkMandatoryPermission()
            } else {
                callCustomPermissionDialog("Camera ")
            }
        }

    }

    private fun callCustomPermissionDialog(permissionName: String) {
        // A failed navigation is caught and printed, and the user stays on this screen.
        try {
            val directions =
                JoinDirectFragmentDirections.actionJoinDirectFragmentToPermissionCustomDialog(
                    permissionName
                )
            NavHostFragment.findNavController(this).navigate(directions)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Entry point for the Compose join action. It always rechecks live permission state rather
     * than trusting the cached flags.
     */
    fun joinMeeting() {
        checkMandatoryPermission()
    }

    /**
     * Unlike requestHardwarePermission, this reads phone state and Bluetooth without an SDK check.
     * Example: everything granted except Bluetooth → launches [BLUETOOTH_CONNECT], and the
     * callback then proceeds whatever the answer, because Bluetooth is not part of its decision.
     */
    private fun checkMandatoryPermission() {
        isMicPermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
        isReadPhoneStatePermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
        isCameraPermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        // Publishes the fresh camera state so the shared meeting view model matches the live grant
        // before any prompt.
        meetingSharedViewModel.isCameraPermissionGrantedMutable.postValue(
            isCameraPermissionGranted
        )

        isBlueToothPermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.BLUETOOTH_CONNECT
        ) == PackageManager.PERMISSION_GRANTED

        val permissionList = ArrayList<String>()

        if (!isMicPermissionGranted) permissionList.add(Manifest.permission.RECORD_AUDIO)

        if (!isReadPhoneStatePermissionGranted && isCallPermissionMandatory) permissionList.add(
            Manifest.permission.READ_PHONE_STATE
        )

        if (!isCameraPermissionGranted) permissionList.add(Manifest.permission.CAMERA)

        if (!isBlueToothPermissionGranted) permissionList.add(Manifest.permission.BLUETOOTH_CONNECT)
        // With nothing missing, no prompt is shown and navigation starts at once.
        if (permissionList.isNotEmpty()) {
            mProceedClickPermissionResultLauncher.launch(permissionList.toTypedArray())
        } else {
            moveToMeetingPage()
        }
    }

    private fun moveToMeetingPage() {
        // With no room parameters yet, this call only asks the view model to start or join.
        // Nothing navigates from that branch here.
        if (viewModel.roomParams == null) {
            if (viewModel.instantMeeting) {
                viewModel.startNewConference()
            } else {
                viewModel.joinExistingMeetingAsModerator()
            }
        } else {
            // Navigation is posted to the UI thread. If the fragment is detached, activity is null
            // and nothing happens.
            activity?.runOnUiThread {
                try {
                    val data = viewModel.roomParams?.let { it -> createMeetingData(it) }
                    data?.let {
                        // Stored on the activity-scoped view model before navigating, so the
                        // meeting flow can read it. A null audioOnlyCall counts as false.
                        applicationActivityViewModel.isAudioOnlyCallInitially =
                            it.audioOnlyCall ?: false
                        val directions =
                            JoinDirectFragmentDirections.actionJoinDirectFragmentToSfuMeetingNavGraph()
                                .setParams(it)
                        // ConferanceData travels as the params argument of the SFU meeting graph.
                        NavHostFragment.findNavController(this).navigate(directions)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Copies RoomParams into ConferanceData. participantCount and ownerName must be non-null,
     * otherwise !! throws, the catch in moveToMeetingPage absorbs it, and no navigation takes
     * place.
     */
    private fun createMeetingData(body: RoomParams?): ConferanceData {
        // Each server is rebuilt as the library's IceServers(username, credential, urls). A null
        // body or list leaves it empty.
        val iceServers = arrayListOf<IceServers>()
        body?.iceServers?.forEach { iceServer ->
            val username = iceServer.username
            val password = iceServer.credential
            val urls = iceServer.urls
            iceServers.add(IceServers(username, password, urls))
        }
        return ConferanceData(
            token = body?.token,
            title = body?.title,
            id = System.nanoTime().toString(),
            server = body?.serverUrl,
            iceServers = iceServers,
            role = body?.role,
            type = body?.type,
            audioMuted = body?.audioMuted ?: false,
            meetingId = body?.meetingId,
            breakout = body?.breakout ?: false,
            breakoutParentMeetingID = body?.breakoutParentMeetingID,
            participantCount = body?.participantCount!!,
            description = body.description,
            configuration = body.config,
            authenticated = body.authenticated,
            secure = body.secure,
            mediaServer = body.mediaServer,
            ownerName = body.ownerName!!,
            audioOnlyCall = viewModel.audioOnlyCall.value,
            feature = body.feature
        )
    }

    override fun onStart() {
        super.onStart()
        // Makes the tablet dialog window fill the screen. On phones dialog is null and the call
        // does nothing.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Tablets dismiss the dialog, while phones leave through the activity's back handling, which
     * pops this fragment.
     */
    fun close() {
        if (isTablet) {
            dismiss()
        } else {
            requireActivity().onBackPressed()
        }
    }
}
