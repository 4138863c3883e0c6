/*
 * Shows a bottom sheet of video options with a Compose screen as its content. The screen is built
 * once the activity-scoped shared view model first delivers the SFU meeting view model. That
 * captured view model backs both the Compose content and the permission-revoke navigation, so both
 * need that first emission to have happened. The sheet opens expanded with no background dim. The
 * Compose screen gets this fragment so it can call back into its dismiss and confirmation methods.
 */
package com.jalronex.vconsol.ui.meetingv2.sfu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalronex.jetpackui.screens.meetingv2.sfu.VideoOptionsCompose
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentVideoOptionsBottomsheetBinding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class VideoOptionsBottomsheet : Hilt_VideoOptionsBottomsheet() {
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    private lateinit var meetingSharedViewModel: MeetingSharedViewModel
    private lateinit var sfuMeetingViewModel: SfuMeetingViewModel
    private lateinit var binding: FragmentVideoOptionsBottomsheetBinding
    /**
     * Guards against repeated LiveData emissions and stays true for the rest of the fragment's
     * lifetime once set.
     */
    private var initialized = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVideoOptionsBottomsheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this sheet gets the same instance as the meeting screen
        // hosting it.
        meetingSharedViewModel =
            ViewModelProvider(requireActivity())[MeetingSharedViewModel::class.java]
        meetingSharedViewModel.sfuMeetingViewModelLiveData.observe(viewLifecycleOwner) {
            // Only the first emitted view model sets up the sheet content
            if (!initialized) {
                sfuMeetingViewModel = it
                listenViewModelObservers()
                initialized = true


                // Inside this block, it still means the observer's view model, because
                // setContent's lambda takes no parameter.
                binding.composeView.setContent {
                    // Re-evaluated on recomposition, so a change in system dark mode swaps the
                    // theme.
                    val themeConfig =
                        if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme
                    AppTheme(themeConfig) {
                        VideoOptionsCompose(
                            viewModel = it,
                            videoOptionsBottomsheet = this
                        )
                    }
                }
            }
        }
    }


    fun dismissDialog() {
         (childFragmentManager.findFragmentById(R.id.videoOptionsBottomsheet))?.findNavController()
            ?.popBackStack()
    }

    override fun onStart() {
        super.onStart()
        // A zero dim amount leaves the meeting behind the sheet undarkened.
        dialog?.window?.setDimAmount(0f)
        // The root's parent is the dialog's sheet container, so this relies on the view being
        // attached, which holds by onStart.
        BottomSheetBehavior.from(binding.getRoot().parent as View)
            .setState(BottomSheetBehavior.STATE_EXPANDED)
        BottomSheetBehavior.from(binding.getRoot().parent as View).maxWidth =
            ViewGroup.LayoutParams.MATCH_PARENT
    }

    fun openRevokeContentPermissionConfirmation(){
        // Posts false to this flag before the confirmation dialog opens.
        sfuMeetingViewModel.contentRevokeConfirmationDialogClose.postValue(false)

        val bundle = Bundle()
        bundle.putInt("type", 5)
        findNavController().navigate(R.id.confirmationDialogV2Fragment, bundle)

     }

    private fun listenViewModelObservers() {
    }
}
