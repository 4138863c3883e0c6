/*
 * Shows the meeting join screen, rendering Compose content inside a view-binding layout and wiring
 * together a fragment-scoped JoinViewModel and two activity-scoped view models. onViewCreated
 * fixes the order of setup: view models first, then the incoming-intent observer, the permission
 * launchers, the first permission request, the LiveData observers and finally the Compose content.
 * Join results arrive through LiveData. Success hands mic and video state to the shared model; a
 * secure-meeting failure navigates to a login or SSO page; other failures show a message; pre-auth
 * success goes through the agenda API or token validation. Permission flags are cached in fields,
 * refreshed from system checks and launcher results, and gate the move to the next page.
 */
package com.jalronex.vconsol.ui.auth.join

import androidx.fragment.app.Fragment
import android.Manifest
import android.Manifest.permission
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.common.util.concurrent.ListenableFuture
import com.jalronex.jetpackui.screens.JoinScreenCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.databinding.JoinFragmentBinding
import com.jalronex.vconsol.ui.auth.join.entity.JoinErrorResponse
import com.jalronex.vconsol.ui.auth.welcome.entity.SsoLoginResponseDataList
import com.jalronex.vconsol.ui.auth.welcome.entity.SsoResponseData
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.KotlinUtlis
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import vc.v1.core.log.VConsolLogger

/**
 * Hilt injects the brandingConfiguration and themingConfiguration fields through the generated
 * Hilt_JoinFragment base class, so both are set by the time onViewCreated reads them.
 */
@AndroidEntryPoint(Fragment::class)
/**
 * A fragment that displays the join screen.
 */
class JoinFragment : Hilt_JoinFragment() {


    /**
     * Set in onCreateView, which asserts it non-null right after assigning it. Later uses go
     * through safe calls.
     */
    private var binding: JoinFragmentBinding? = null
    /**
     * Nullable but assigned in onViewCreated. Every observer and launcher callback dereferences it
     * with !!, so none of them may run before onViewCreated.
     */
    var viewModel: JoinViewModel? = null
    private var applicationActivityViewModel: ApplicationActivityViewModel? = null
    private var isVideoEnabled = true
    private var isFrontCam = true

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    /**
     * Used only by the startup request, and its callback only records results. Because both
     * launchers are lateinit, registerPermissionResults must run before requestPermission or
     * checkMandatoryPermission launches them.
     */
    private lateinit var mPermissionResultLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Used by the proceed path. Unlike the startup launcher, its callback also decides whether to
     * move to the next page or ask again.
     */
    private lateinit var mProceedClickPermissionResultLauncher: ActivityResultLauncher<Array<String>>
    var cameraProvider: ProcessCameraProvider? = null
    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    /**
     * Cached grant flags, overwritten by checkSelfPermission calls and by launcher results. The
     * proceed gate and askForMandatoryPermission read these values rather than querying the system
     * again.
     */
    private var isCameraPermissionGranted: Boolean = false
    private var isMicPermissionGranted: Boolean = false
    /**
     * Comes from branding and is false when the brand or its default section is missing. When
     * false, READ_PHONE_STATE is never requested and never blocks moving on.
     */
    private var isCallPermissionMandatory: Boolean = false
    private var isReadPhoneStatePermissionGranted: Boolean = false
    private var isBlueToothPermissionGranted: Boolean = false

    /**
     * Obtained from the activity's ViewModelProvider, so it outlives this fragment and carries
     * camera-permission and mic/video state to any other fragment of the activity that asks for
     * it.
     */
    lateinit var meetingSharedViewModel: MeetingSharedViewModel

    //For SSO
    var ssoLoginTypeList: List<SsoResponseData>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = JoinFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCallPermissionMandatory =
            brandingConfiguration.brand?.mdefault?.ANDROID_CALL_PERMISSION_REQUIRED ?: false

        applicationActivityViewModel =
            ViewModelProvider(requireActivity())[ApplicationActivityViewModel::class.java]
        // Scoped to this fragment, unlike the two activity-scoped models. It receives the fragment
        // and the activity model through initialize before anything observes it.
        viewModel = ViewModelProvider(this)[JoinViewModel::class.java]
        viewModel!!.initialize(context, this, applicationActivityViewModel)
        meetingSharedViewModel =
            ViewModelProvider(requireActivity())[MeetingSharedViewModel::class.java]
        // Must be assigned after the shared model is fetched and before the observers and Compose
        // content use the JoinViewModel.
        viewModel!!.meetingSharedViewModel = meetingSharedViewModel
        // The order matters. Launchers must be registered before requestPermission launches one,
        // and the shared models must already be attached to the view model before observers can
        // fire.
        listenApplicationActivityViewModel()
        getDataFromArguments()
        registerPermissionResults()
        requestPermission()
        viewModelListener()
        handleClickEvents()


        binding?.composeView?.setContent {
            // The theme is re-evaluated on recomposition from the system dark-mode setting. If the
            // chosen color set is null, the let block is skipped and nothing is rendered.
            val colorTheme = if (isSystemInDarkTheme()) {
                themingConfiguration.darkTheme
            } else {
                themingConfiguration.lightTheme
            }

            colorTheme?.let { colors ->
                AppTheme(colors) {
                    JoinScreenCompose(viewModel!!, this@JoinFragment, meetingSharedViewModel)
                }
            }
        }

    }

    // Data of the latest incoming intent
    var appLinkData: Uri? = null

    private fun listenApplicationActivityViewModel() {
        // Reads each intent posted to the activity model. A non-empty data URI is stored in
        // appLinkData and passed to setupInvitationData. An empty one is only logged and left in
        // place.
        applicationActivityViewModel!!.listenIntent().observe(viewLifecycleOwner) { intent ->
            if (intent != null) {
                appLinkData = intent.data
                val url = appLinkData?.toString().orEmpty()
                if (url.isNotEmpty()) {
                    // Clearing the intent stops it being processed again when a new view observes
                    // the same LiveData. The later null emission is skipped by the null check
                    // above.
                    applicationActivityViewModel!!.listenIntent().postValue(null)
                    viewModel!!.setupInvitationData(url, appLinkData!!)
                    VConsolLogger.print(TAG, "processIntentData  Intent data $url")
                } else {
                    VConsolLogger.printe(TAG, "processIntentData Intent data is empty ")
                }


            }
        }
    }

    private fun getDataFromArguments() {
    }

    /**
     * Checks current grants, publishes the camera flag, then requests only what is missing. For
     * example, on API 33 with mic granted, camera and Bluetooth denied, and call permission not
     * mandatory, it launches CAMERA and BLUETOOTH_CONNECT. Nothing is launched when the list is
     * empty.
     */
    private fun requestPermission() {
        isMicPermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
        isCameraPermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

        // Posted before any request, so the shared model holds the current camera state even when
        // no dialog is shown.
        meetingSharedViewModel.isCameraPermissionGrantedMutable.postValue(isCameraPermissionGranted)

        // BLUETOOTH_CONNECT exists only from API 31. Below that, both flags keep their false
        // default here.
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


        val listPermissionsNeeded = ArrayList<String>()
        if (!isMicPermissionGranted) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO)
        }
        if (!isCameraPermissionGranted) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!isReadPhoneStatePermissionGranted && isCallPermissionMandatory) {
                listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE)
            }
            if (!isBlueToothPermissionGranted) {
                listPermissionsNeeded.add(Manifest.permission.BLUETOOTH_CONNECT)
            }
        }


        if (listPermissionsNeeded.isNotEmpty()) {
            mPermissionResultLauncher.launch(listPermissionsNeeded.toTypedArray())
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun viewModelListener() {
        // Copies the join screen's video and mic choices into the shared model before handling
        // success. Both values, and the success payload, must be non-null here or the !! throws.
        viewModel!!.listenJoinSuccess().observe(viewLifecycleOwner) { meetingDataFromServer ->
            meetingSharedViewModel.setVideoEnabled(viewModel!!.videoEnabled.value!!)
            meetingSharedViewModel.setMicEnabled(viewModel!!.micEnabled.value!!)
            viewModel!!.meetingDataFromServer = meetingDataFromServer!!
            viewModel!!.handleJoinSuccess()

        }


        // For SECURE_MEETING, a null or empty method list, or a single EMAIL_OTP entry, goes to
        // the login page; any other list goes to SSO join. For example, [EMAIL_OTP] goes to login,
        // while [EMAIL_OTP, another type] goes to SSO. Other reasons re-enable the password field
        // if needed and post the message.
        viewModel!!.joinFailMutableLiveData.observe(viewLifecycleOwner) { joinErrorResponse ->
            joinErrorResponse?.let { response ->
                if (response.reasonCode == "SECURE_MEETING") {
                    ssoLoginTypeList = response.authenticationMethods

                    if (!ssoLoginTypeList.isNullOrEmpty()) {
                        if (ssoLoginTypeList?.size == 1 && ssoLoginTypeList?.get(0)?.ssoType.equals("EMAIL_OTP")) {
                            moveToLoginPage(response)
                        } else {
                            moveToSsoJoinPage(ssoLoginTypeList!!, response)
                        }
                    } else {
                        moveToLoginPage(response)

                    }
                } else {
                    enablePasswordFieldIfBeAuthFails(response)

                    viewModel!!.joinFailMsgLiveData.postValue(response.message)

                }

            }
        }



        // The response is stored either way. The agenda branch calls the agenda API, whose result
        // arrives through listenAgendaFiles below; otherwise the meeting token is validated
        // directly.
        viewModel!!.preAuthJoinSuccessLiveData.observe(
            viewLifecycleOwner
        ) { preAuthResponse ->
            if (preAuthResponse != null) {

                val isMoveToAgendaPage =
                    brandingConfiguration.brand?.config?.MEETING_AGENDA_ENABLED ?: false
                if (isMoveToAgendaPage) {
                    viewModel!!.preAuthResponse = preAuthResponse

                    viewModel!!.callAgendaApi(preAuthResponse)


                } else {
                    viewModel!!.preAuthResponse = preAuthResponse
                    viewModel!!.validateMeetingToken()
                }

                // Reset after handling so a re-observed, still-held value does not start the flow
                // twice.
                viewModel!!.preAuthJoinSuccessLiveData.postValue(null)
            }
        }

        // A non-empty file list opens the agenda page. An empty list opens it only when branding
        // asks for it, and otherwise validates the meeting token. Every branch clears the LiveData
        // afterward. The agendaFiles list itself must be non-null.
        viewModel!!.listenAgendaFiles().observe(viewLifecycleOwner) { agendaFiles ->
            agendaFiles?.let {

                if (it.agendaFiles!!.isNotEmpty()) {
                    viewModel!!.agendaFiles = it
                    viewModel!!.moveToAgendaPage()
                    viewModel!!.agendaFilesMutableLiveData.postValue(null)
                } else {

                    val showAgendaPageOnNoFiles = brandingConfiguration.brand?.config?.SHOW_AGENDA_DETAILS_PAGE_IF_NO_FILES ?: false
                    if(showAgendaPageOnNoFiles){
                        viewModel!!.moveToAgendaPage()
                        viewModel!!.agendaFilesMutableLiveData.postValue(null)
                    }else {
                        viewModel!!.validateMeetingToken()
                        viewModel!!.agendaFilesMutableLiveData.postValue(null)
                    }

                }

            }
        }
    }

    /**
     * Acts only when the app link carries a non-empty be_auth query parameter. A null appLinkData
     * or a missing parameter becomes an empty string and does nothing.
     */
    private fun enablePasswordFieldIfBeAuthFails(joinErrorResponse: JoinErrorResponse) {

        // If the password passed as query param is incorrect, let the user enter it.
        val isPasswordAvailableInUrl = appLinkData?.getQueryParameter("be_auth") ?: ""
        if (KotlinUtlis.isNotNullOrEmpty(isPasswordAvailableInUrl)) {

            // Convert string status to Int to compare
            val status = joinErrorResponse.status?.toInt()
            // For example, "401" gives 401, which is in range, so false is posted to
            // passwordAvailableInIntentData. "500" posts nothing.
            val is4xxStatus = status in 400..404

            if (is4xxStatus) {
                viewModel!!.passwordAvailableInIntentData.postValue(false)
            }
        }
    }


    /**
     * Passes the SSO list, the error, the join parameters and the audio-only flag through Safe
     * Args; the flag defaults to false when unset. The failure LiveData is cleared afterward so
     * returning here does not navigate again.
     */
    private fun moveToSsoJoinPage(
        ssoTypeList: List<SsoResponseData>,
        joinErrorResponse: JoinErrorResponse
    ) {
        val ssoTypeListResponse =
            SsoLoginResponseDataList(ssoTypeList)

        val copyAudio =
            viewModel?.audioOnlyCall?.value ?: false

        val action =
            JoinFragmentDirections.actionJoinFragmentToSsoJoinFragment(copyAudio).setJoinErrorResponse(
                joinErrorResponse
            ).setSsotypelist(ssoTypeListResponse).setJoinParams(viewModel!!.joinParamsToServer)

        NavHostFragment.findNavController(this)
            .navigate(action)

        viewModel!!.joinFailMutableLiveData.postValue(null)
    }

    /**
     * Same as moveToSsoJoinPage but without the SSO list, targeting the authentication screen.
     */
    private fun moveToLoginPage(joinErrorResponse: JoinErrorResponse) {
        val copyAudio =
            viewModel?.audioOnlyCall?.value ?: false
        val action =
            JoinFragmentDirections.actionJoinFragmentToAuthenticationFragment(copyAudio).setJoinErrorResponse(
                joinErrorResponse
            ).setJoinParams(viewModel!!.joinParamsToServer)

        NavHostFragment.findNavController(this)
            .navigate(action)

        viewModel!!.joinFailMutableLiveData.postValue(null)
    }


    /**
     * Opens the custom permission dialog for each mandatory permission that is still denied and
     * for which the system reports no rationale to show. Checks run in the order phone state, mic,
     * camera, so several navigate calls can happen in one pass.
     */
    private fun askForMandatoryPermission() {

        if (isCallPermissionMandatory) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!isReadPhoneStatePermissionGranted && !ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(), permission.READ_PHONE_STATE
                    )
                ) {
                    callCustomPermissionDialog("Read Phone")
                }
            }
        }

        if (!isMicPermissionGranted && !ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(), permission.RECORD_AUDIO
            )
        ) {
            callCustomPermissionDialog("Mic ")
        }
        if (!isCameraPermissionGranted && !ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(), permission.CAMERA
            )
        ) {
            callCustomPermissionDialog("Camera ")
        }
    }

    /**
     * The name is passed unchanged as the dialog argument, trailing space included. An exception
     * from navigate, such as an action not found from the current destination, is printed instead
     * of propagating.
     */
    private fun callCustomPermissionDialog(permissionName: String) {
        try {
            val action = JoinFragmentDirections.actionJoinFragmentToPermissionCustomDialog(permissionName)
            NavHostFragment.findNavController(this)
                .navigate(action)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * In both callbacks, only keys present in the result map update a flag. Permissions left out
     * of the request keep their earlier cached value.
     */
    private fun registerPermissionResults() {
        mPermissionResultLauncher =
            registerForActivityResult<Array<String>, Map<String, Boolean>>(
                RequestMultiplePermissions()
            ) { result ->
                if (result[permission.RECORD_AUDIO] != null) {
                    isMicPermissionGranted = result[permission.RECORD_AUDIO] == true
                }
                if (result[permission.CAMERA] != null) {
                    isCameraPermissionGranted = result[permission.CAMERA] == true
                    meetingSharedViewModel.isCameraPermissionGrantedMutable.postValue(
                        isCameraPermissionGranted
                    )
                }


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (result[permission.READ_PHONE_STATE] != null) {
                        isReadPhoneStatePermissionGranted =
                            result[permission.READ_PHONE_STATE] == true
                    }
                    if (result[permission.BLUETOOTH_CONNECT] != null) {
                        isBlueToothPermissionGranted = result[permission.BLUETOOTH_CONNECT] == true
                    }
                }

            }


        mProceedClickPermissionResultLauncher =
            registerForActivityResult<Array<String>, Map<String, Boolean>>(
                RequestMultiplePermissions()
            ) { result ->
                if (result[permission.RECORD_AUDIO] != null) {
                    isMicPermissionGranted = result[permission.RECORD_AUDIO] == true
                }
                if (result[permission.CAMERA] != null) {
                    isCameraPermissionGranted = result[permission.CAMERA] == true
                    meetingSharedViewModel.isCameraPermissionGrantedMutable.postValue(
                        isCameraPermissionGranted
                    )
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (result[permission.READ_PHONE_STATE] != null) {
                        isReadPhoneStatePermissionGranted =
                            result[permission.READ_PHONE_STATE] == true
                    }
                    if (result[permission.BLUETOOTH_CONNECT] != null) {
                        isBlueToothPermissionGranted = result[permission.BLUETOOTH_CONNECT] == true
                    }
                }

                // On API 31+ moving on needs mic and camera, plus phone state when the brand marks
                // it as required. Bluetooth never blocks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // For example, with call permission not mandatory and phone state denied,
                    // granted mic and camera still move on. With it mandatory, the same state goes
                    // to askForMandatoryPermission.
                    if ((isReadPhoneStatePermissionGranted || !isCallPermissionMandatory) && isMicPermissionGranted && isCameraPermissionGranted) {
                        viewModel!!.moveToNextPage()
                    } else {
                        askForMandatoryPermission()
                    }

                } else if (isMicPermissionGranted && isCameraPermissionGranted) {
                    viewModel!!.moveToNextPage()
                } else {
                    askForMandatoryPermission()
                }

            }


    }


    /**
     * Re-reads all four grants without an API-level check, publishes the camera flag, and launches
     * the proceed launcher for anything missing. Its callback then decides whether to move on.
     * When nothing is missing, it moves to the next page directly.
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

        meetingSharedViewModel.isCameraPermissionGrantedMutable.postValue(isCameraPermissionGranted)

        isBlueToothPermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.BLUETOOTH_CONNECT
        ) == PackageManager.PERMISSION_GRANTED

        val listPermissionsNeeded = ArrayList<String>()
        if (!isMicPermissionGranted) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO)
        }

        // As at startup, phone state is requested only when branding marks it mandatory.
        if (!isReadPhoneStatePermissionGranted && isCallPermissionMandatory) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE)
        }
        if (!isCameraPermissionGranted) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA)
        }

        if (!isBlueToothPermissionGranted) {
            listPermissionsNeeded.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        if (listPermissionsNeeded.isNotEmpty()) {
            mProceedClickPermissionResultLauncher.launch(listPermissionsNeeded.toTypedArray())
        } else {
            viewModel?.moveToNextPage()
        }
    }


    private fun handleClickEvents() {

    }

    /**
     * Hands back handling to the activity's onBackPressed.
     */
    fun onBackPress() {

        requireActivity().onBackPressed()
    }


    /**
     * TAG labels this fragment's log lines. newInstance builds the fragment with no arguments.
     */
    companion object {
        const val TAG = "JoinFragment"

        fun newInstance() =
            JoinFragment()
    }


}
