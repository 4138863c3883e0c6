/*
 * Shows a meeting agenda, either as a full-screen dialog or as an ordinary navigation destination,
 * and drives the join flow from it. onViewCreated copies the bundle arguments into AgendaViewModel
 * and then registers observers that form a chain: agenda files render the Compose screen, a
 * pre-auth success stores the response and requests meeting parameters, and arriving meeting
 * parameters start the permission check. checkMandatoryPermission either navigates straight to the
 * SFU meeting fragment or launches a permission request. The request callback re-evaluates the
 * grants and then either navigates or routes to a custom permission dialog. The permission flags
 * are fields shared by the check and the callbacks, and the camera result is mirrored into the
 * activity-scoped MeetingSharedViewModel.
 */
package com.jalronex.vconsol.ui.agenda

import android.Manifest
import android.app.ProgressDialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.jalronex.jetpackui.screens.AgendaScreenCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.databinding.FragmentAgendaBinding
import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer
import com.jalronex.vconsol.ui.auth.join.entity.MeetingDataFromServer
import com.jalronex.vconsol.ui.auth.join.entity.PreAuthErrorResponse
import com.jalronex.vconsol.ui.auth.join.entity.PreAuthResponse
import com.jalronex.vconsol.ui.home.conference.entity.ActiveConference
import com.jalronex.vconsol.ui.home.conference.entity.Conference
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.KotlinUtlis
import com.jalronex.vconsol.utils.Utilities
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class AgendaFragment : Hilt_AgendaFragment() {
    lateinit var viewModel: AgendaViewModel
    private val TAG = "AgendaFragment"
    var dowloadUrl: String? = null
    var progressDialog: ProgressDialog? = null
    private var agendaFiles: AgendaFiles? = null
    private var joinParamsToServer: JoinParamsToServer? = null
    private var preAuthResponse: PreAuthResponse? = null
    private var conference: Conference? = null
    private var activeConference: ActiveConference? = null
    private lateinit var meetingSharedViewModel: MeetingSharedViewModel
    /**
     * Stays false until onViewCreated reads the branding flag; it decides whether READ_PHONE_STATE
     * is requested and whether it blocks joining.
     */
    private var isCallPermissionMandatory = false
    private lateinit var mPermissionResultLauncher: ActivityResultLauncher<Array<String>>
    /**
     * The four grant flags are written by checkMandatoryPermission and by both launcher callbacks;
     * a callback only overwrites a flag whose permission appears in the result map, so a
     * permission that was not requested keeps the value from the last check.
     */
    private var isMicPermissionGranted = false
    private var isCameraPermissionGranted = false
    private var isReadPhoneStatePermissionGranted = false
    private var isBlueToothPermissionGranted = false
    private lateinit var mProceedClickPermissionResultLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Set only by the meeting-params observer; every navigation to the meeting page is skipped
     * while this is null.
     */
    var meetingDataFromServer: MeetingDataFromServer? = null
    private var binding: FragmentAgendaBinding? = null

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    private lateinit var applicationActivityViewModel : ApplicationActivityViewModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAgendaBinding.inflate(inflater,container,false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing key yields false, so the fragment is embedded rather than shown as a dialog;
        // requireArguments throws if no bundle was passed.
        showsDialog = requireArguments().getBoolean("agenda_view_only")
        // Together with the MATCH_PARENT layout in onStart, this makes the dialog cover the whole
        // screen without a frame.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_DayNight)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any null along the branding chain counts as not mandatory.
        isCallPermissionMandatory = brandingConfiguration.brand?.mdefault?.ANDROID_CALL_PERMISSION_REQUIRED == true
        // The application and meeting view models are activity-scoped so values written here reach
        // later screens, while AgendaViewModel lives only as long as this fragment.
        applicationActivityViewModel = ViewModelProvider(requireActivity())[ApplicationActivityViewModel::class.java]
        viewModel = ViewModelProvider(this)[AgendaViewModel::class.java]
        meetingSharedViewModel = ViewModelProvider(requireActivity())[MeetingSharedViewModel::class.java]
        viewModel.initialise(this, context)
        // A missing key gives null; a value of another type would throw ClassCastException at the
        // cast. postValue delivers later on the main thread, and the observer added in
        // viewModelObservers still receives it because LiveData hands its latest value to a newly
        // active observer.
        agendaFiles = requireArguments().getSerializable("agenda_files") as AgendaFiles?
        viewModel.agendaFilesLiveData.postValue(agendaFiles)
        joinParamsToServer = requireArguments().getSerializable("join_params") as JoinParamsToServer?
        preAuthResponse = requireArguments().getSerializable("pre_auth_response") as PreAuthResponse?
        conference = requireArguments().getSerializable("conference") as Conference?
        activeConference = requireArguments().getSerializable("active_conference") as ActiveConference?
        viewModel.conference = conference
        viewModel.agendaViewOnly = requireArguments().getBoolean("agenda_view_only")
        viewModel.audioOnly = requireArguments().getBoolean("audio_only")
        viewModel.activeConference = activeConference
        // Title precedence is conference, then active conference, then the pre-auth title, falling
        // back to an empty string.
        if (conference != null) {
            viewModel.conferenceTitle = conference!!.title
        } else if (activeConference != null) {
            viewModel.conferenceTitle = activeConference!!.title
        } else if (preAuthResponse != null) {
            viewModel.conferenceTitle = preAuthResponse!!.title.toString()
        } else {
            viewModel.conferenceTitle = ""
        }
        if (preAuthResponse != null) {
            // Expiry is absolute wall-clock time: with expiryInSec = 600, the stored value is now
            // plus 600,000 ms.
            var sessionExpireTime = System.currentTimeMillis()
            sessionExpireTime += preAuthResponse!!.expiryInSec * 1000
            viewModel.sessionExpireTime = sessionExpireTime
        }
        // Only non-null arguments are copied, so otherwise the view model keeps whatever values it
        // already holds.
        if (joinParamsToServer != null) {
            viewModel.joinParamsToServer = joinParamsToServer!!
        }
        if (preAuthResponse != null) {
            viewModel.preAuthResponse = preAuthResponse!!
        }

        // Observers are attached only after the view model is populated, so the first emissions
        // see the title, flags and parameters set above.
        viewModelObservers()
        registerPermissionResults()
    }


    private fun viewModelObservers(){
        viewModel.preAuthErrorResponseLiveData.observe(viewLifecycleOwner) { response: PreAuthErrorResponse ->
            Utilities.showNormalToast(context, response.message)
        }
        // Each non-null emission replaces the whole composition. The theme is chosen from the
        // system dark-mode setting, and if the configured theme for that mode is null, nothing is
        // drawn.
        viewModel.agendaFilesLiveData.observe(viewLifecycleOwner){ files->
            if(files != null) {
                val composeView = binding?.composeView
                if (composeView != null) {
                    composeView.setContent {
                        val dynamicTheme =
                            if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme
                        if (dynamicTheme != null) {
                            AppTheme(dynamicTheme) {
                                AgendaScreenCompose(this@AgendaFragment, viewModel,files)
                            }
                        }
                    }
                }
            }
        }
        // Second step of the join chain: the fresh pre-auth response replaces the stored one
        // before meeting parameters are requested with it.
        viewModel.preAuthJoinSuccessLiveData.observe(viewLifecycleOwner) { response: PreAuthResponse? ->
            if (response != null) {
                viewModel.preAuthResponse = response
                viewModel.getMeetingParams()
            }
        }
        // Third step: storing the server data before the check is required, because every
        // navigation path in the permission code reads this field.
        viewModel.meetingParamsSuccessLiveData.observe(viewLifecycleOwner) { server: MeetingDataFromServer? ->
            if (server != null) {
                meetingDataFromServer = server
                checkMandatoryPermission()
            }
        }
        // The message can be null; Toast.makeText accepts a nullable CharSequence.
        viewModel.listenJoinFail().observe(viewLifecycleOwner) { message: String? ->
            Toast.makeText(
                context, message, Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Converts the server data, together with the audio-only argument, into ConferanceData. The
     * call's audio-only flag, with null treated as false, is stored in the activity view model
     * before navigating. navigate throws IllegalArgumentException when the current destination has
     * no such action, for example after a first navigation has already left this screen; that
     * exception is caught and only printed.
     */
    private fun moveToMeetingPage(meetingDataFromServer: MeetingDataFromServer) {
        val data: ConferanceData = KotlinUtlis.createMeetingData(meetingDataFromServer, viewModel.audioOnly)
        val audioOnlyCall = data.audioOnlyCall
        applicationActivityViewModel.isAudioOnlyCallInitially = audioOnlyCall ?: false
        try {
            val action: NavDirections = AgendaFragmentDirections.actionAgendaFragmentToSfuMeetingFragment().setParams(data)
            NavHostFragment.findNavController(this).navigate(action)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment is embedded, so this only affects dialog mode.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Leaves the screen the same way it was shown: dismiss for dialog mode, otherwise pop the
     * navigation back stack.
     */
    fun close() {
        if (viewModel.agendaViewOnly) {
            dismiss()
        } else {
            findNavController().popBackStack()
        }
    }

    /**
     * Both launchers are registered during onViewCreated, before the fragment is started, as
     * registerForActivityResult requires. Only the second one is launched from this fragment.
     */
    private fun registerPermissionResults() {
        mPermissionResultLauncher =
            registerForActivityResult<Array<String>, Map<String, Boolean>>(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { result ->
                if (result[Manifest.permission.RECORD_AUDIO] != null) {
                    isMicPermissionGranted = result[Manifest.permission.RECORD_AUDIO] == true
                }
                if (result[Manifest.permission.CAMERA] != null) {
                    isCameraPermissionGranted = result[Manifest.permission.CAMERA] == true
                    meetingSharedViewModel.isCameraPermissionGrantedMutable.postValue(isCameraPermissionGranted)
                }
                // Phone-state and Bluetooth results are only read on API 31 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (result[Manifest.permission.READ_PHONE_STATE] != null) {
                        isReadPhoneStatePermissionGranted = result[Manifest.permission.READ_PHONE_STATE] == true
                    }
                    if (result[Manifest.permission.BLUETOOTH_CONNECT] != null) {
                        isBlueToothPermissionGranted =
                            result[Manifest.permission.BLUETOOTH_CONNECT] == true
                    }
                }
            }
        // Joins the meeting once the required permissions are granted, otherwise points the user to settings
        mProceedClickPermissionResultLauncher =
            registerForActivityResult<Array<String>, Map<String, Boolean>>(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { result ->
                if (result[Manifest.permission.RECORD_AUDIO] != null) {
                    isMicPermissionGranted = result[Manifest.permission.RECORD_AUDIO] == true
                }
                if (result[Manifest.permission.CAMERA] != null) {
                    isCameraPermissionGranted = result[Manifest.permission.CAMERA] == true
                    meetingSharedViewModel.isCameraPermissionGrantedMutable.postValue(isCameraPermissionGranted)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (result[Manifest.permission.READ_PHONE_STATE] != null) {
                        isReadPhoneStatePermissionGranted = result[Manifest.permission.READ_PHONE_STATE] == true
                    }
                    if (result[Manifest.permission.BLUETOOTH_CONNECT] != null) {
                        isBlueToothPermissionGranted =
                            result[Manifest.permission.BLUETOOTH_CONNECT] == true
                    }
                }
                // On API 31+, mic and camera must be granted, and phone state only when the brand
                // makes it mandatory; Bluetooth never blocks joining. Example: not mandatory, mic
                // granted, camera denied leads to askForMandatoryPermission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if ((isReadPhoneStatePermissionGranted || !isCallPermissionMandatory) && isMicPermissionGranted && isCameraPermissionGranted) {
                        if (meetingDataFromServer != null) {
                            moveToMeetingPage(meetingDataFromServer!!)
                        }
                    } else {
                        askForMandatoryPermission()
                    }
                } else {
                    // Below API 31, phone state is ignored even when it is marked mandatory.
                    if (isMicPermissionGranted && isCameraPermissionGranted) {
                        if (meetingDataFromServer != null) {
                            moveToMeetingPage(meetingDataFromServer!!)
                        }
                    } else {
                        askForMandatoryPermission()
                    }
                }
            }
    }

    /**
     * Rereads all four grants from the system and requests only the missing ones. READ_PHONE_STATE
     * is requested only when mandatory, while Bluetooth is requested whenever missing. Example:
     * mic granted, camera and Bluetooth missing, not mandatory launches [CAMERA,
     * BLUETOOTH_CONNECT]. When the list is empty, it navigates immediately.
     */
    fun checkMandatoryPermission() {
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
        // Publishes the current camera grant before any request, so observers see a value even
        // when no dialog is launched.
        meetingSharedViewModel.isCameraPermissionGrantedMutable.postValue(isCameraPermissionGranted)
        isBlueToothPermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.BLUETOOTH_CONNECT
        ) == PackageManager.PERMISSION_GRANTED
        val permissionsToAsk: MutableList<String> = ArrayList()
        if (!isMicPermissionGranted) {
            permissionsToAsk.add(Manifest.permission.RECORD_AUDIO)
        }
        if (!isReadPhoneStatePermissionGranted && isCallPermissionMandatory) {
            permissionsToAsk.add(Manifest.permission.READ_PHONE_STATE)
        }
        if (!isCameraPermissionGranted) {
            permissionsToAsk.add(Manifest.permission.CAMERA)
        }
        if (!isBlueToothPermissionGranted) {
            permissionsToAsk.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        if (permissionsToAsk.isNotEmpty()) {
            mProceedClickPermissionResultLauncher.launch(permissionsToAsk.toTypedArray())
        } else {
            if (meetingDataFromServer != null) {
                moveToMeetingPage(meetingDataFromServer!!)
            }
        }
    }

    /**
     * Shows the custom dialog only for missing permissions whose rationale flag is false, which
     * after a denial means the system will not prompt again. A permission denied once, with the
     * rationale flag true, produces no dialog here. Several missing permissions each trigger their
     * own navigation attempt.
     */
    private fun askForMandatoryPermission() {
        if (isCallPermissionMandatory) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !isReadPhoneStatePermissionGranted && !ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.READ_PHONE_STATE
                )
            ) {
                callCustomPermissionDialog("Read Phone")
            }
        }
        if (!isMicPermissionGranted && !ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            callCustomPermissionDialog("Mic ")
        }
        if (!isCameraPermissionGranted && !ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.CAMERA
            )
        ) {
            callCustomPermissionDialog("Camera ")
        }
    }

    /**
     * Navigates to the permission dialog destination, passing the name as given; a failed
     * navigation is caught and printed, so later calls in askForMandatoryPermission still run.
     */
    private fun callCustomPermissionDialog(permissionName: String) {
        try {
            val action: NavDirections = AgendaFragmentDirections.actionAgendaFragmentToPermissionCustomDialog(permissionName)
            NavHostFragment.findNavController(this).navigate(action)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
