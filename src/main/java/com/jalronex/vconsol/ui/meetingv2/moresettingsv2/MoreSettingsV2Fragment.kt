/*
 * Shows a bottom sheet that hosts a Compose settings screen for the current meeting. The
 * activity-scoped MeetingSharedViewModel supplies an SfuMeetingViewModel through LiveData. Each
 * value is stored, its conference info is observed into a field, and the Compose content is
 * rebuilt with it under the dark or light theme from the injected configuration. The binding must
 * exist before onStart, which expands the sheet.
 */
package com.jalronex.vconsol.ui.meetingv2.moresettingsv2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalronex.jetpackui.screens.meetingv2.moresettingsv2.MoreSettingsV2Compose
import com.jalronex.vconsol.databinding.FragmentMoreSettingsV2Binding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.meetingv2.SfuMeetingViewModel
import com.jalronex.vconsol.ui.meetingv2.entity.ConferenceInfo
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class MoreSettingsV2Fragment : Hilt_MoreSettingsV2Fragment() {
    var binding: FragmentMoreSettingsV2Binding? = null
    var conferenceInfo: ConferenceInfo? = null
    var meetingSharedViewModel: MeetingSharedViewModel? = null
    var meetingViewModel: SfuMeetingViewModel? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMoreSettingsV2Binding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this is the same instance the activity and its other
        // fragments use.
        meetingSharedViewModel =
            ViewModelProvider(requireActivity()).get(
                MeetingSharedViewModel::class.java
            )

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, and every
        // new view model replaces the whole Compose content.
        meetingSharedViewModel!!.sfuMeetingViewModelLiveData.observe(viewLifecycleOwner) {
            meetingViewModel = it
            listenMeetingViewModel()
            binding?.composeView?.setContent {
                AppTheme(
                    if (isSystemInDarkTheme())
                        themingConfiguration.darkTheme
                    else
                        themingConfiguration.lightTheme
                ) {
                    // The !! throws if the LiveData holds null.
                    MoreSettingsV2Compose(this, meetingViewModel = it!!)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Show the bottom sheet fully expanded and without a width limit
        val behavior = BottomSheetBehavior.from(binding!!.root.parent as View)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
    }


    private fun listenMeetingViewModel() {
        meetingViewModel!!.conferenceInfoMutableLiveData.observe(viewLifecycleOwner) {
            // Kept only as a field, since the Compose screen receives the view model rather than
            // this value.
            conferenceInfo = it
        }
    }
}
