/*
 * Hosts the one-time-password verification screen in a Compose view inside a view-bound fragment.
 * onViewCreated copies the join context from the fragment arguments into a fragment-scoped view
 * model before the Compose content and observers use it. listenViewModel then drives the flow from
 * the view model's LiveData events: a verified code leads to the agenda call or straight to
 * meeting-token validation, depending on branding config. Agenda results lead to the agenda page
 * or to validation, and join results lead to the meeting page, or to a toast and going back.
 * checkMandatoryPermission asks for any missing runtime permissions, or moves on when none are
 * missing.
 */
package com.jalronex.vconsol.ui.auth.join

import androidx.fragment.app.Fragment
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.join.SecureOtpVerificationScreen
import com.jalronex.vconsol.databinding.FragmentSecureOtpVerificationBinding
import com.jalronex.vconsol.ui.agenda.entity.AgendaFiles
import com.jalronex.vconsol.ui.auth.join.entity.Authentication
import com.jalronex.vconsol.ui.auth.join.entity.GenerateOtpResponse
import com.jalronex.vconsol.ui.auth.join.entity.JoinErrorResponse
import com.jalronex.vconsol.ui.auth.join.entity.JoinParamsToServer
import com.jalronex.vconsol.ui.auth.join.entity.MeetingDataFromServer
import com.jalronex.vconsol.ui.auth.join.entity.PreAuthResponse
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class SecureOtpVerificationFragment : Hilt_SecureOtpVerificationFragment() {

    /**
     * Set in onCreateView and read with !! there; onViewCreated reaches it through safe calls.
     */
    private var binding: FragmentSecureOtpVerificationBinding? = null

    /**
     * Assigned in onViewCreated. The observers, the permission callback and
     * checkMandatoryPermission all read it, so none of them may run before that point.
     */
    lateinit var viewModel: SecureOtpVerificationViewModel

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    private val TAG = "SecureOtpVerificationFr"
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSecureOtpVerificationBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model outlives a recreated view and keeps the
        // fields set below.
        viewModel = ViewModelProvider(this).get(SecureOtpVerificationViewModel::class.java)
        // Get the arguments
        viewModel.audioOnly = requireArguments().getBoolean("audio_only")
        // Runs after audioOnly is set but before the remaining arguments are copied in.
        viewModel.initialize(context, this)
        // These casts target nullable types, so a missing key leaves the field null rather than
        // throwing.
        viewModel.joinErrorResponse = requireArguments().getSerializable("join_error_response") as JoinErrorResponse?
        viewModel.joinParamsToServer = requireArguments().getSerializable("join_params") as JoinParamsToServer?
        viewModel.authentication = requireArguments().getSerializable("authentication_data") as Authentication?
        viewModel.phoneNumberVerificationRequired = requireArguments().getBoolean("phoneNumberVerficationRequired")
        viewModel.selectedAuthentication = requireArguments().getString("selectedAuthentication")
        // Computed once here, after the argument fields above are assigned; nothing in this file
        // recomputes it.
        viewModel.emailVerificationRequired = viewModel.isEmailAuthenticationRequired()
        if (viewModel.phoneNumberVerificationRequired) {
            // Cast to a non-null type, so when phone verification is required this argument must
            // be present or the cast throws.
            viewModel.generateOtpResponse = requireArguments().getSerializable("generateOtpResponse") as GenerateOtpResponse
        }
        // postValue delivers on the main thread later, so observers see these after this method
        // returns; a missing authentication posts null.
        viewModel.email.postValue(viewModel.authentication?.email)
        viewModel.phone.postValue(viewModel.authentication?.phone)
        binding?.composeView?.setContent {
            // Picks the dark or light palette from themingConfiguration and recomposes when the
            // system setting changes.
            val isDarkTheme = isSystemInDarkTheme()
            AppTheme(
                colors = if (isDarkTheme) themingConfiguration.darkTheme else themingConfiguration.lightTheme
            ) {
                SecureOtpVerificationScreen(viewModel)
            }
        }

        listenViewModel()

    }

    private fun listenViewModel() {
       // The value is reset to null after handling, so a new view observing the replayed value
       // does not rerun the flow; the null check skips that reset value.
       viewModel.otpVerificationSuccessLiveData.observe(viewLifecycleOwner) { response: PreAuthResponse? ->
            if (response != null) {
                // A missing brand, a missing config or a flag of false or null all take the else
                // branch, which validates the meeting token without fetching the agenda.
                if (brandingConfiguration.brand?.config?.MEETING_AGENDA_ENABLED == true) {
                    viewModel.preAuthResponse = response
                    viewModel.callAgendaApi(response)
                } else {
                    viewModel.preAuthResponse = response
                    viewModel.validateMeetingToken()
                }
                viewModel.otpVerificationSuccessLiveData.postValue(null)
            }
        }

       // Shows the failure message as a long toast; the message may be null.
       viewModel.otpVerificationFailLiveData.observe(viewLifecycleOwner) { message: String? ->
            Toast.makeText(
                context, message,
                Toast.LENGTH_LONG
            ).show()
        }

       viewModel.agendaFilesMutableLiveData.observe(viewLifecycleOwner) { agendaFileResponse: AgendaFiles? ->
            if (agendaFileResponse != null) {
                // The file list is asserted non-null; an empty list takes the else branch.
                if (!agendaFileResponse.agendaFiles!!.isEmpty()) {
                    viewModel.agendaFiles = agendaFileResponse
                    viewModel.moveToAgendaPage()
                    // Cleared after navigating to the agenda page, so a returning view does
                    // not open it again.
                    viewModel.agendaFilesMutableLiveData.postValue(null)
                } else {
                    // For example, an empty list with this flag true still opens the agenda page;
                    // with it false or unset, the meeting token is validated instead.
                    if (brandingConfiguration.brand?.config?.SHOW_AGENDA_DETAILS_PAGE_IF_NO_FILES == true) {
                        viewModel.moveToAgendaPage()
                    } else {
                        viewModel.validateMeetingToken()
                    }
                    viewModel.agendaFilesMutableLiveData.postValue(null)
                }
            }
        }

        // The response is asserted non-null and stored before navigating, so the meeting page can
        // read it from the view model.
        viewModel.joinSuccessMutableLiveData.observe(viewLifecycleOwner) { response: MeetingDataFromServer? ->
            viewModel.meetingDataFromServer = response!!
            viewModel.moveToMeetingPage()
        }

        // A true value restarts the timer; false is ignored.
        viewModel.authenticationSuccessLiveData.observe(viewLifecycleOwner) { success: Boolean ->
            if (success) {
                viewModel.restartTimer()
            }
        }

        viewModel.joinFailMutableLiveData.observe(viewLifecycleOwner) { message: String? ->
            Toast.makeText(
                context, message,
                Toast.LENGTH_LONG
            ).show()
            // Goes back after showing the join failure.
            viewModel.onBackPressed()
        }

        // A true value restarts the timer, as after authentication; false is ignored.
        viewModel.reSendOtpSuccessLiveData.observe(viewLifecycleOwner) { aBoolean: Boolean ->
            if (aBoolean) {
                viewModel.restartTimer()
            }
        }

    }

    private lateinit var mPermissionResultLauncher: ActivityResultLauncher<Array<String>>

    /**
     * These four flags hold the result of the most recent checkMandatoryPermission call.
     */
    private var isMicPermissionGranted = false
    private var isReadPhoneStatePermissionGranted = false
    private var isCameraPermissionGranted = false
    private var isBlueToothPermissionGranted = false

    // Registered with the fragment, as launchers must be; mic and camera are needed to move on, as on the join page.
    private val mProceedClickPermissionResultLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result[Manifest.permission.RECORD_AUDIO] != false && result[Manifest.permission.CAMERA] != false) viewModel.moveToMeetingPage()
        }

    /**
     * Checks four runtime permissions and collects the denied ones into a list.
     */
    fun checkMandatoryPermission() {
        isMicPermissionGranted = (ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED)
        isReadPhoneStatePermissionGranted = (ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED)
        isCameraPermissionGranted = (ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED)
        isBlueToothPermissionGranted = (ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.BLUETOOTH_CONNECT
        ) == PackageManager.PERMISSION_GRANTED)

        // if permission not granted, add them into list
        val permissionList = ArrayList<String>()
        if (!isMicPermissionGranted) {
            permissionList.add(Manifest.permission.RECORD_AUDIO)
        }
        if (!isReadPhoneStatePermissionGranted) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE)
        }
        if (!isCameraPermissionGranted) {
            permissionList.add(Manifest.permission.CAMERA)
        }
        if (!isBlueToothPermissionGranted) {
            permissionList.add(Manifest.permission.BLUETOOTH_CONNECT)
        }


        // if permission not granted, launch dialog for permission
        if (permissionList.isNotEmpty()) {
            // The result callback proceeds only if mic and camera are not false. A permission
            // absent from the result map was not requested, because it was already granted, so it
            // counts as granted. For example, if only BLUETOOTH_CONNECT is missing, the map lacks
            // RECORD_AUDIO and CAMERA, and the meeting page opens whatever the Bluetooth answer
            // is.
            mProceedClickPermissionResultLauncher.launch(permissionList.toTypedArray())
        } else {
            // All four are already granted, so the meeting page opens without a dialog.
            viewModel.moveToMeetingPage()
        }
    }
}
