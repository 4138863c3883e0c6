/*
 * Shows a non-cancelable dialog asking whether to unmute audio or video, with a Compose screen as
 * its body. When the view is created it reads the type and requester from the arguments and
 * observes the meeting view model from the activity-scoped shared view model. The first view model
 * delivered is stored, its matching opened flag is set, and the Compose content is built with that
 * view model and this fragment. The accept and reject handlers use the stored view model, so they
 * must run only after that first delivery.
 */
package com.jalronex.vconsol.ui.meetingv2.unmutepermission

import androidx.fragment.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.meetingv2.unmutepermissiondialog.UnmutePermissionDialogV2Compose
import com.jalronex.vconsol.databinding.FragmentUnmutePermissionDialogV2Binding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class UnmutePermissionDialogFragmentV2 : Hilt_UnmutePermissionDialogFragmentV2() {
    private lateinit var meetingViewModel: SfuMeetingViewModel
    private lateinit var binding: FragmentUnmutePermissionDialogV2Binding
    var muteType: String? = null
    var mutedBy: String? = null
    private lateinit var meetingSharedViewModel: MeetingSharedViewModel
    /**
     * Set after the first delivery so later emissions neither rebuild the content nor replace the
     * stored view model.
     */
    private var initialized: Boolean = false


     @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUnmutePermissionDialogV2Binding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both "type" and "mutedBy" arguments are required: a missing value throws here through
        // the non-null assertion.
        muteType = requireArguments().getString("type")!!
        mutedBy = requireArguments().getString("mutedBy")!!
        meetingSharedViewModel =
            ViewModelProvider(requireActivity())[MeetingSharedViewModel::class.java]

        meetingSharedViewModel.sfuMeetingViewModelLiveData.observe(viewLifecycleOwner) { scopedMeetingViewModel ->
            // The dialog content is set up only for the first delivered view model
            if (!initialized) {
                // The first value delivered must be non-null, or this assertion throws.
                meetingViewModel = scopedMeetingViewModel!!
                setDialogOpeningStatus()
                binding.composeView?.setContent {
                // The palette follows the system dark-mode setting each time this content is
                // composed.
                val themeColors = if (isSystemInDarkTheme()) {
                                themingConfiguration.darkTheme
                            } else {
                                themingConfiguration.lightTheme
                            }

                    AppTheme(colors = themeColors) {

                        UnmutePermissionDialogV2Compose(
                            scopedMeetingViewModel!!, muteType!!, mutedBy!!,
                            this@UnmutePermissionDialogFragmentV2
                        )
                    }
                }
                initialized = true
            }
        }
    }

    private fun setDialogOpeningStatus() {
        // Any type other than "video", including null, is treated as audio.
        if (muteType == "video") {
            meetingViewModel.isVideoUnmuteDialogOpend = true

        } else {
            meetingViewModel.isAudioUnmuteDialogOpend = true
        }
    }

    private fun setDialogClosingStatus() {
        if (muteType == "video") {
            meetingViewModel.isVideoUnmuteDialogOpend = false

        } else {
            meetingViewModel.isAudioUnmuteDialogOpend = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, when the dialog window exists: full width, height sized to content.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onResume() {
        super.onResume()
        // Back presses and outside taps do not close the dialog, so it closes through the two
        // handlers below, which clear the opened flag.
        dialog?.setCancelable(false);
    }

    /**
     * Passes true to the handler for the chosen media type, then clears the opened flag and
     * dismisses.
     */
    fun handlePermissionAccept() {
        if (muteType == "video") {
            meetingViewModel.handleVideoMuteAndUnMute(true)
        } else {
            meetingViewModel.handleAudioMuteAndUnMute(true)
        }
        setDialogClosingStatus()
        dialog?.dismiss()
    }

    /**
     * Leaves the mute state unchanged and only clears the opened flag before dismissing.
     */
    fun handlePermissionReject() {
        setDialogClosingStatus()
        dialog?.dismiss()
    }

}
