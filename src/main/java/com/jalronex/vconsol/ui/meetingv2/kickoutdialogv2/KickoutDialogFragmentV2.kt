/*
 * Shows a dialog that cannot be cancelled and whose content is a Compose kick-out screen. When the
 * view is created, it gets the MeetingSharedViewModel, which is scoped to the activity, and its
 * own KickoutDialogFragmentV2ViewModel. It then waits for the shared model to publish an
 * SfuMeetingViewModel. The first value it receives initializes the dialog's view model with that
 * meeting model and this fragment, then sets the Compose content in the light or dark palette. The
 * initialized flag turns every later value into a no-op. onStart widens the dialog window to the
 * full screen width.
 */
package com.jalronex.vconsol.ui.meetingv2.kickoutdialogv2

import androidx.fragment.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.meetingv2.kickoutdialog.KickoutDialogComposeV2
import com.jalronex.vconsol.databinding.FragmentKickoutDialogFragmentV2Binding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.theming.AppColors
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class KickoutDialogFragmentV2 : Hilt_KickoutDialogFragmentV2() {
    /**
     * Scoped to this fragment, so it survives configuration changes; it is assigned in
     * onViewCreated before the observer can run.
     */
    internal lateinit var viewModel: KickoutDialogFragmentV2ViewModel

    /**
     * Stays null until the shared LiveData first emits.
     */
    var meetingViewModel: SfuMeetingViewModel? = null
    var meetingSharedViewModel: MeetingSharedViewModel? = null

    private lateinit var binding: FragmentKickoutDialogFragmentV2Binding

    /**
     * Keeps the setup and setContent from running again when the shared LiveData emits more
     * values.
     */
    private var initialized: Boolean = false

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentKickoutDialogFragmentV2Binding.inflate(layoutInflater)
        // With cancelable off, the back key and touches outside the dialog do not dismiss it.
        dialog!!.setCancelable(false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity scope returns the same instance that the meeting screen uses, which is how
        // the meeting model reaches this dialog.
        meetingSharedViewModel =
            ViewModelProvider(requireActivity())[MeetingSharedViewModel::class.java]
        viewModel = ViewModelProvider(this)[KickoutDialogFragmentV2ViewModel::class.java]

        // Observing with viewLifecycleOwner removes the observer when the dialog's view is
        // destroyed.
        meetingSharedViewModel!!.sfuMeetingViewModelLiveData.observe(
            viewLifecycleOwner,
            Observer { sfuMeetingViewModel ->
                if (!initialized) {
                    meetingViewModel = sfuMeetingViewModel
                    // This runs before setContent, so the conference data the timer reads is
                    // already stored when the screen is composed.
                    viewModel.initialize(meetingViewModel!!, this@KickoutDialogFragmentV2)
                    binding.composeView.setContent {
                        // This is read inside composition, so a change in the system theme selects
                        // the other palette when the content recomposes.
                        val useDarkTheme = isSystemInDarkTheme()
                        val theming: AppColors = if (useDarkTheme) {
                            themingConfiguration.darkTheme
                        } else {
                            themingConfiguration.lightTheme
                        }

                        AppTheme(
                            theming
                        ) {
                            KickoutDialogComposeV2(
                                sfuMeetingViewModel!!,
                                viewModel,
                                brandingConfiguration
                            )
                        }
                    }
                    // The flag is set only after the content is attached, so any later emission
                    // skips the whole block.
                    initialized = true
                }
            })
    }

    companion object {
        fun newInstance(): KickoutDialogFragmentV2 {
            return KickoutDialogFragmentV2()
        }
    }

    override fun onStart() {
        super.onStart()
        // The window is sized here rather than in onCreateView, so the full width and wrapped
        // height are applied when the dialog starts.
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
