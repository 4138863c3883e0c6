/*
 * A full-screen dialog that cannot be cancelled, in which a meeting participant picks a PDF that a
 * view model then renders and shares. It waits for the activity-scoped shared view model to
 * publish the meeting view model. On the first value it wires its observers and sets the Compose
 * content. A pick runs from requestHardwarePermission (permission check or request) to
 * openFileChooser, then to processIntentData, and the file emitted by pdfFileMutableLiveData
 * reaches initializePdfRenderer. A released cowatch, allowed screen share, close-all signal or
 * revoked content permission dismisses the dialog.
 */
package com.jalronex.vconsol.ui.meetingv2.cowatchsharev2

import androidx.fragment.app.DialogFragment
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.meetingv2.cowatchsharev2.CowatchPdfShareComposeV2
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentCowatchPdfShareV2Binding
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Utilities
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject

/**
 * Hilt generates the base class, so themingConfiguration is injected by the time the Compose
 * content reads it.
 */
@AndroidEntryPoint(DialogFragment::class)
class CowatchPdfShareFragmentV2 : Hilt_CowatchPdfShareFragmentV2() {

    /**
     * Set only by requestHardwarePermission: always true from API 33, otherwise it reflects the
     * current READ_EXTERNAL_STORAGE grant.
     */
    private var isStoragePermissionGranted: Boolean = false
    var meetingSharedViewModel: MeetingSharedViewModel? = null
    private var mPermissionResultLauncher: ActivityResultLauncher<String>? = null
    var meetingViewModel: SfuMeetingViewModel? = null
    var binding: FragmentCowatchPdfShareV2Binding? = null

    /**
     * Guards against a second setup: only the first emission of sfuMeetingViewModelLiveData adds
     * observers and sets content; later emissions just replace meetingViewModel.
     */
    private var initialized = false
    var conferenceData: ConferanceData? = null

    var cowatchPdfShareViewModelV2: CowatchPdfShareViewModelV2? = null
    /**
     * Registered as a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires; cancelled or failed picks, with any result code other than
     * RESULT_OK, are ignored.
     */
    var cowatchPdfPickerResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            cowatchPdfShareViewModelV2!!.processIntentData(data)
        }
    }

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No frame plus the DayNight device theme lets the dialog fill the window and follow the
        // system light or dark mode.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_DayNight)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCowatchPdfShareV2Binding.inflate(inflater)

        // Back presses and outside taps do not close the dialog, so it closes only through the
        // dismiss calls in listenViewModelObservers.
        dialog!!.setCancelable(false)

        return binding!!.root
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cowatchPdfShareViewModelV2 = ViewModelProvider(this)[CowatchPdfShareViewModelV2::class.java]
        meetingSharedViewModel = ViewModelProvider(requireActivity())[MeetingSharedViewModel::class.java]

        cowatchPdfShareViewModelV2?.setContext(context)
        // Registration happens here, before the fragment reaches STARTED, so launching from the UI
        // later is allowed.
        registerPermissionResults()
        meetingSharedViewModel!!.sfuMeetingViewModelLiveData.observe(viewLifecycleOwner) {
            this.meetingViewModel = it
            if(!initialized){
                listenViewModelObservers()
                initialized = true
                binding?.composeView?.setContent{
                    AppTheme(if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme) {
                        // The emitted meeting view model is passed straight to the screen together
                        // with this fragment and the PDF view model.
                        CowatchPdfShareComposeV2(fragment = this, it!!, cowatchPdfShareViewModelV2!!)
                    }
                }
            }
        }

    }

    private fun registerPermissionResults(){
        this.mPermissionResultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean->
            if (isGranted) openFileChooser()
            else Utilities.showToast(
                context,
                getString(R.string.gallary_not_open_due_to_permission_deniel)
            )
        }
    }

    /**
     * On older versions a denied request ends in a toast, and a granted one opens the chooser
     * through the callback in registerPermissionResults.
     */
    fun requestHardwarePermission() {
        // If the permission is already granted or not needed on this version, no request is made and the chooser opens directly.
        isStoragePermissionGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        if (!isStoragePermissionGranted) this.mPermissionResultLauncher!!.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        else openFileChooser()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the system bars are hidden again after returning from the
        // file picker; a swipe shows them only briefly.
        dialog?.window?.decorView?.let { decorView ->
            ViewCompat.getWindowInsetsController(decorView)?.let { windowInsetsController ->
                // hiding the system bars
                windowInsetsController.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
            }
        }
    }

    private fun listenViewModelObservers() {
        meetingViewModel!!.conferenceMutableLiveData.observe(viewLifecycleOwner) {
            conferenceData = it
            // Every new conference value initializes the PDF view model again with the current
            // binding and the conference manager.
            cowatchPdfShareViewModelV2!!.initialize(binding, it, meetingViewModel!!.conferenceManager)
        }


        meetingViewModel!!.cowatchStatus.observe(viewLifecycleOwner){released->
            if (released) dismiss()
        }

        meetingViewModel!!.screenShareStatusMutableLiveData.observe(viewLifecycleOwner) { allowed->
            if (allowed) dismiss()
        }

        cowatchPdfShareViewModelV2!!.pdfFileMutableLiveData.observe(viewLifecycleOwner) { file->
            if (file != null) {
                handlePdfFile(file)
            }
        }

        // meeting related
        meetingViewModel!!.closeAllDialogsLiveData.observe(viewLifecycleOwner) { dismissDialog ->
            if (dismissDialog) dismiss()

        }

        meetingViewModel!!.revokeContentPermissionMutableLiveData.observe(viewLifecycleOwner) { revoke ->
            if (revoke) {
                cowatchPdfShareViewModelV2?.stopShare()
                // Resetting to false keeps the stored true from being delivered again to a later
                // observer, which LiveData would do with its latest value, and revoking at once;
                // postValue applies the reset asynchronously.
                meetingViewModel!!.revokeContentPermissionMutableLiveData.postValue(false)
                dismiss()
            }
        }

    }


    private fun handlePdfFile(file: File) {
        cowatchPdfShareViewModelV2!!.initializePdfRenderer(file)

    }

    /**
     * Open file chooser to select a PDF file
     */
    fun openFileChooser() {
        // GET_CONTENT with the openable category limits the picker to items that can be opened as
        // a stream, and the MIME type narrows them to PDFs.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "application/pdf"

        intent.addCategory(Intent.CATEGORY_OPENABLE)

        cowatchPdfPickerResult.launch(intent)
    }

}
