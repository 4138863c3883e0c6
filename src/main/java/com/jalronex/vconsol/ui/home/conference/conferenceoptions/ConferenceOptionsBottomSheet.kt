/*
 * Shows the conference options as a Compose screen inside a bottom-sheet dialog, themed from the
 * injected configuration. The composable receives a ConferenceViewModel scoped to this sheet, the
 * branding settings and the sheet itself. For an instant conference, moveToJoinDirectPage records
 * the choice in the activity's HomeSharedViewModel and then navigates to the join screen.
 */
package com.jalronex.vconsol.ui.home.conference.conferenceoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalronex.jetpackui.screens.conference.conferenceoptions.ConferenceOptionsCompose
import com.jalronex.vconsol.ui.home.HomeSharedViewModel
import com.jalronex.vconsol.ui.home.conference.ConferenceViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named

/**
 * The conference tab's add button sheet: start an instant conference, schedule one, join one, or
 * join a webinar.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ConferenceOptionsBottomSheet : Hilt_ConferenceOptionsBottomSheet() {

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    @Inject
    @Named("isTablet")
    @JvmField
    var isTablet: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The sheet owns this view model, so it is dropped when the sheet is destroyed and is not
        // shared with other screens.
        val viewModel = ViewModelProvider(this)[ConferenceViewModel::class.java]
        return ComposeView(requireContext()).apply {
            setContent {
                // Read inside the composition, so switching the system dark mode recomposes the
                // screen with the other palette.
                val colors = if (isSystemInDarkTheme()) themingConfiguration.darkTheme
                else themingConfiguration.lightTheme
                AppTheme(colors) {
                    ConferenceOptionsCompose(viewModel, brandingConfiguration, this@ConferenceOptionsBottomSheet)
                }
            }
        }
    }

    /** Opens the join screen for a new instant conference. */
    fun moveToJoinDirectPage() {
        val homeSharedViewModel = ViewModelProvider(requireActivity())[HomeSharedViewModel::class.java]
        // Stored in the activity-scoped model so the values outlive this sheet. Clearing meetingId
        // keeps an earlier meeting's id from carrying into the instant conference.
        homeSharedViewModel.instantMeeting = true
        homeSharedViewModel.meetingId = null
        NavHostFragment.findNavController(this)
            .navigate(ConferenceOptionsBottomSheetDirections.actionConferenceOptionsBottomSheetToJoinDirectFragment())
    }
}
