/*
 * Shows a full-screen dialog that cannot be cancelled, where a meeting participant picks a PNG or
 * JPEG image to share during cowatch. Setup waits until the activity-scoped MeetingSharedViewModel
 * emits the SfuMeetingViewModel. It then passes the binding, the conference data and the
 * conference manager to this fragment's own view model and renders the Compose screen. An upload
 * goes through a storage permission check (skipped on Android 13 and later), then a document
 * picker, then processIntentData on the view model. The dialog dismisses itself when cowatch
 * starts, when screen sharing starts, when all dialogs are closed, or when content permission is
 * revoked.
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
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.meetingv2.cowatchsharev2.CowatchShareImageComposeV2
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentCowatchImageShareV2Binding
import com.jalronex.vconsol.ui.auth.join.entity.ConferanceData
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.entity.FileUploadResponse
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Utilities
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import javax.inject.Inject
import vc.v1.core.core.ConferenceManager

/**
 * Hilt generates the base class, which extends DialogFragment, and injects themingConfiguration
 * when the fragment attaches.
 */
@AndroidEntryPoint(DialogFragment::class)
class CowatchImageShareFragmentV2 : Hilt_CowatchImageShareFragmentV2() {
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    /**
     * Recomputed on each requestHardwarePermission call and read only there.
     */
    private var isStoragePermissionGranted = false
    /**
     * Set in onViewCreated, and requestHardwarePermission dereferences it with !!, so an upload
     * must come after the view exists.
     */
    private var mPermissionResultLauncher: ActivityResultLauncher<String>? = null
    /**
     * Keeps listenViewModelObservers from attaching its observers again each time the shared live
     * data emits.
     */
    private var initialized = false
    var binding: FragmentCowatchImageShareV2Binding? = null
    var cowatchImageShareViewModelV2: CowatchImageShareViewModelV2? = null

    /**
     * Null until sfuMeetingViewModelLiveData first emits, and every observer in
     * listenViewModelObservers relies on it being set.
     */
    var meetingViewModel: SfuMeetingViewModel? = null
    var meetingSharedViewModel: MeetingSharedViewModel? = null
    var conferenceManager: ConferenceManager?=null
    var fileUploadResponse: FileUploadResponse?=null
    var conferenceData: ConferanceData?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the dialog frame so the content fills the window under the device's day/night
        // theme.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_DayNight)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentCowatchImageShareV2Binding.inflate(inflater)
        // With cancelling off, back presses and outside taps do nothing, so only closeButtonClick
        // or an observer's dismiss closes the dialog.
        dialog!!.setCancelable(false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This view model is scoped to the fragment, while the shared one is scoped to the
        // activity, so the meeting state comes from outside the dialog.
        cowatchImageShareViewModelV2 = ViewModelProvider(this)[CowatchImageShareViewModelV2::class.java]
        meetingSharedViewModel = ViewModelProvider(requireActivity())[MeetingSharedViewModel::class.java]
        cowatchImageShareViewModelV2?.setContext(context)
        registerPermissionResults()

        meetingSharedViewModel!!.sfuMeetingViewModelLiveData.observe(viewLifecycleOwner) { sfuMeetingViewModel ->
            this.meetingViewModel = sfuMeetingViewModel
            if (!initialized) {
                listenViewModelObservers()
                initialized = true
            }
        }
    }

    private fun registerPermissionResults() {
        mPermissionResultLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                openFileChooser()
            } else {
                Utilities.showToast(
                    context,
                    getString(R.string.gallary_not_open_due_to_permission_deniel)
                )
            }
        }
    }


    /**
     * If the permission is already held or not needed on this version, the chooser opens
     * directly; otherwise the launcher's callback opens it or shows a toast.
     */
    fun requestHardwarePermission() {
        // From API 33 (TIRAMISU) on, READ_EXTERNAL_STORAGE is not checked and access counts as
        // granted.
        isStoragePermissionGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        if (!isStoragePermissionGranted) {
            mPermissionResultLauncher!!.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            openFileChooser()
        }
    }

    /**
     * Registered as a field initializer, so registration happens before the fragment is created,
     * as the Activity Result API requires.
     */
    var cowatchImagePickerResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            try {
                cowatchImageShareViewModelV2!!.processIntentData(data)
            } catch (e: IOException) {
                e.printStackTrace()
                // Falls back to toString when the exception has no localized message, so the toast
                // never shows null text.
                Utilities.showToast(context, e.localizedMessage ?: e.toString())
            }
        }
    }

    // The header's back button, offered while nothing is shared.
    fun closeButtonClick() = dismiss()

    // The upload button picks the image to share.
    fun uploadButtonClick() = requestHardwarePermission()

    @SuppressLint("QueryPermissionsNeeded")
    fun openFileChooser() {
        val intent: Intent = Intent(Intent.ACTION_GET_CONTENT)
        val mimetypes: Array<String> = arrayOf(
            "image/png",
            "image/jpg",
            "image/jpeg"
        )
        intent.setType("image/*")
        intent.putExtra(
            Intent.EXTRA_MIME_TYPES,
            mimetypes
        )
        // Limits results to content that can be opened as a stream, which processIntentData can
        // then read.
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        cowatchImagePickerResult.launch(intent)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume because the bars can reappear after the picker or the permission
        // dialog. A swipe shows them only briefly.
        dialog?.window?.decorView?.let { decorView ->
            ViewCompat.getWindowInsetsController(decorView)
                ?.let { controller ->
                    controller.systemBarsBehavior =
                        BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    controller.hide(WindowInsetsCompat.Type.systemBars())
                }
        }
    }

    private fun listenViewModelObservers() {
        // On each emission the view model is initialized again and the Compose content is
        // replaced. This fragment is passed in along with both view models.
        meetingViewModel!!.conferenceMutableLiveData.observe(viewLifecycleOwner) { conferenceData ->
            this.conferenceData = conferenceData
            cowatchImageShareViewModelV2!!.initialize(
                binding,
                conferenceData,
                meetingViewModel!!.conferenceManager
            )
            binding?.composeView?.setContent {
                AppTheme(
                    colors = if (isSystemInDarkTheme()) {
                        themingConfiguration.darkTheme
                    } else {
                        themingConfiguration.lightTheme
                    }
                ) {
                    CowatchShareImageComposeV2(
                        this,
                        meetingViewModel!!,
                        cowatchImageShareViewModelV2!!
                    )
                }
            }
        }
        // Dismisses once cowatch becomes active. A false value is ignored.
        meetingViewModel!!.cowatchStatus.observe(viewLifecycleOwner) {
            if (it) {
                dismiss()
            }
        }
        // A screen share starting also closes this dialog.
        meetingViewModel!!.screenShareStatusMutableLiveData.observe(viewLifecycleOwner) {
            if (it) {
                dismiss()
            }
        }
        // Lets the meeting close every open dialog at once, this one included.
        meetingViewModel!!.closeAllDialogsLiveData.observe(viewLifecycleOwner) {
            if (it) {
                dismiss()
            }
        }
        meetingViewModel!!.cowatchStatus
        meetingViewModel!!.revokeContentPermissionMutableLiveData.observe(viewLifecycleOwner) {
            if (it) {
                // Stops any image share before the dialog closes.
                cowatchImageShareViewModelV2?.stopShare()
                // Resets the flag so that a later observer of this live data does not act on the
                // stale true. postValue applies the change asynchronously.
                meetingViewModel!!.revokeContentPermissionMutableLiveData.postValue(false)
                dismiss()
            }
        }

    }

}
