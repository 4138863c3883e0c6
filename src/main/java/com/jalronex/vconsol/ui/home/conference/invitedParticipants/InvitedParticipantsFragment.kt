/*
 * Builds its UI in Compose from view models owned by the activity. ConferenceSharedViewModel
 * supplies the info view model through LiveData, and ApplicationActivityViewModel is passed to the
 * composable together with this fragment. The screen renders only once that LiveData holds a
 * value. handleBackButton leaves the screen by popping the navigation back stack.
 */
package com.jalronex.vconsol.ui.home.conference.invitedParticipants

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.jalronex.jetpackui.screens.conference.InvitedParticipantsCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.ui.home.conference.ConferenceSharedViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named

/**
 * Invitees of the conference open on the info screen (or its live participants for a running
 * one). The info screen's view model is reached through the activity's ConferenceSharedViewModel.
 * Shown as a page on phones and as a dialog on tablets.
 */
@AndroidEntryPoint(DialogFragment::class)
class InvitedParticipantsFragment : Hilt_InvitedParticipantsFragment() {

    @Inject
    @Named("isTablet")
    @JvmField
    var isTablet: Boolean = false

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Taken from the activity, so this screen reads the same instance that other fragments of
        // the activity write to.
        val sharedViewModel = ViewModelProvider(requireActivity())[ConferenceSharedViewModel::class.java]
        val applicationActivityViewModel =
            ViewModelProvider(requireActivity())[ApplicationActivityViewModel::class.java]
        return ComposeView(requireContext()).apply {
            setContent {
                // observeAsState recomposes on each new value; the value is null until the
                // LiveData is first set.
                val infoViewModel by sharedViewModel.conferenceInfoViewModelMutableLiveData.observeAsState()
                val colors = if (isSystemInDarkTheme()) themingConfiguration.darkTheme
                else themingConfiguration.lightTheme
                // While no info view model is available nothing is drawn, and the ComposeView
                // stays empty.
                infoViewModel?.let {
                    AppTheme(colors) {
                        InvitedParticipantsCompose(it, this@InvitedParticipantsFragment, applicationActivityViewModel)
                    }
                }
            }
        }
    }

    fun handleBackButton() {
        // Popping the NavController removes this destination whether it is shown as a page or as a
        // dialog.
        findNavController().popBackStack()
    }
}
