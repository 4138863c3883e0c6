/*
 * Shows the exit-meeting screen as a bottom sheet whose content is a Compose dialog. onCreateView
 * inflates the layout, then onViewCreated sizes the dialog window, gets the activity-scoped shared
 * view model and observes it for the current meeting view model. Each meeting view model it
 * receives goes into a Compose-backed field that drives what the sheet renders, and that view
 * model's close-all signal dismisses the sheet. onStart then expands the sheet fully.
 */
package com.jalronex.vconsol.ui.meetingv2.exitmeetingv2

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalronex.jetpackui.screens.meetingv2.meetingexit.ExitMeetingDialogComposeV2
import com.jalronex.vconsol.databinding.ExitDialogFragmentV2Binding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import vc.v1.core.core.ConferenceManager

/**
 * Hilt generates the Hilt_ExitDialogFragmentV2 base, which extends BottomSheetDialogFragment and
 * does the field injection.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ExitDialogFragmentV2 : Hilt_ExitDialogFragmentV2() {
    var meetingSharedViewModel: MeetingSharedViewModel? = null
    var meetingViewModel: SfuMeetingViewModel? by mutableStateOf(null)
    var binding: ExitDialogFragmentV2Binding? = null
    var conferenceManager: ConferenceManager? = null

    /**
     * Injected when the fragment attaches, so it is set before the Compose content reads it.
     */
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ExitDialogFragmentV2Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the instance is shared with anything else that asks the same
        // activity for it.
        meetingSharedViewModel =
            ViewModelProvider(requireActivity())[MeetingSharedViewModel::class.java]
        val dialog = dialog
        // The dialog and its window exist only when the fragment is shown as a dialog; embedding
        // it as a plain fragment makes these assertions throw.
        val window = dialog!!.window
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window!!.attributes = lp
        meetingSharedViewModel!!.sfuMeetingViewModelLiveData.observe(
            viewLifecycleOwner
        ) { sfuMeetingViewModel: SfuMeetingViewModel? ->
            meetingViewModel = sfuMeetingViewModel
            // Observers are bound to viewLifecycleOwner, so they stop when this view is destroyed.
            viewModelObservers(sfuMeetingViewModel)
        }
        binding?.composeView?.setContent {
            val colors = if (isSystemInDarkTheme()) {
                themingConfiguration.getDarkTheme()
            } else {
                themingConfiguration.getLightTheme()
            }
            AppTheme(
                colors = colors
            ) {
                // This reads the field set by the observer above. It is backed by compose state,
                // so later assignments trigger recomposition; nothing is shown while it is null.
                meetingViewModel?.let { currentViewModel ->
                    ExitMeetingDialogComposeV2(
                        viewModel = currentViewModel,
                        fragment = this@ExitDialogFragmentV2
                    )
                }
            }
        }
    }

    private fun viewModelObservers(meetingViewModel: SfuMeetingViewModel?) {
        meetingViewModel?.closeAllDialogsLiveData?.observe(viewLifecycleOwner) {
            // Only true dismisses and false leaves the sheet open; a null meeting view model
            // registers no observer at all.
            if (it) {
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // BottomSheetBehavior.from needs the sheet container around the inflated root and throws
        // if that view has no BottomSheetBehavior; binding is already set by onCreateView.
        val parentView = binding!!.root.parent as View

        //expanding the bottom-sheet on start
        val bottomSheetBehavior = BottomSheetBehavior.from(parentView)
        // Opens at full height instead of the collapsed peek height.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        //assign view width to the maximum width -parent width
        BottomSheetBehavior.from(parentView).maxWidth =
            ViewGroup.LayoutParams.MATCH_PARENT
    }
}
