/*
 * Hosts the Compose list of content-share requests inside a bottom sheet and sends each allow or
 * deny decision to the conference manager. The binding supplies a ComposeView. The sheet then
 * waits for the activity-scoped MeetingSharedViewModel to publish the meeting view model. On the
 * first value it sets the Compose content from the meeting's request LiveData and starts listening
 * for the meeting's close-all signal, which dismisses the sheet.
 */
package com.jalronex.vconsol.ui.meetingv2.contentpermissiondialogv2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalronex.jetpackui.screens.meetingv2.contentpermissiondialogv2.ContentPermissionDialogComposeV2
import com.jalronex.vconsol.databinding.FragmentContentPermissionDialogV2Binding
import com.jalronex.vconsol.ui.meetingv2.MeetingSharedViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The moderator's list of people asking to share content, each with allow and deny.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ContentPermissionDialogFragmentV2 : Hilt_ContentPermissionDialogFragmentV2() {
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    private lateinit var binding: FragmentContentPermissionDialogV2Binding
    /**
     * Stops setup from running twice: the meeting LiveData can emit again, and every later
     * emission is ignored, so the first meeting view model stays in use for the sheet's life.
     */
    private var initialized = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentContentPermissionDialogV2Binding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewModelProvider(requireActivity())[MeetingSharedViewModel::class.java]
            .sfuMeetingViewModelLiveData.observe(viewLifecycleOwner) { meetingViewModel ->
                if (initialized) return@observe
                initialized = true
                // Bound to the view's lifecycle, so the listener stops with the view; a false
                // value leaves the sheet open.
                meetingViewModel.closeAllDialogsLiveData.observe(viewLifecycleOwner) { if (it) dismiss() }
                binding.composeView.setContent {
                    AppTheme(if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme) {
                        // Each decision goes out with the participant's call ID; while the
                        // conference manager is null, a tap does nothing.
                        ContentPermissionDialogComposeV2(meetingViewModel.contentShareRequestMutableLiveData) { participant, allowed ->
                            meetingViewModel.conferenceManager?.approveContentPermission(participant.callID, allowed)
                        }
                    }
                }
            }
    }
}
