/*
 * Shows the history participant screen as a full-window dialog whose content is drawn with
 * Compose. onCreate sets a frameless day/night style and onCreateView inflates the binding.
 * onViewCreated then gets an activity-scoped and a fragment-scoped view model, initializes the
 * second with the context, this fragment and the arguments, and sets themed Compose content.
 * closeDialog dismisses the dialog by popping the navigation back stack.
 */
package com.jalronex.vconsol.ui.home.history.participants

import androidx.fragment.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.jalronex.jetpackui.screens.history.HistoryParticipantsCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.databinding.FragmentHistoryParticipantBinding
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named

@AndroidEntryPoint(DialogFragment::class)
class HistoryParticipantFragment : Hilt_HistoryParticipantFragment() {

    /**
     * Stays null until onViewCreated, and the `!!` reads below depend on that order.
     */
    var viewModel: HistoryParticipantViewModel? = null
    var binding: FragmentHistoryParticipantBinding? = null

    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance any other
     * requester in that activity gets.
     */
    var applicationActivityViewModel: ApplicationActivityViewModel? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    @JvmField
    @Inject
    @Named("isTablet")
    var isTablet: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // STYLE_NO_FRAME drops the dialog frame, and the DayNight theme makes the window follow
        // the system light or dark mode.
        setStyle(
            STYLE_NO_FRAME,
            android.R.style.Theme_DeviceDefault_DayNight
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHistoryParticipantBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applicationActivityViewModel =
            ViewModelProvider(requireActivity())[ApplicationActivityViewModel::class.java]
        // Scoped to this fragment, so it survives configuration changes but not the fragment
        // itself.
        viewModel = ViewModelProvider(this)[HistoryParticipantViewModel::class.java]
        // Runs on every onViewCreated, including after recreation, and receives this fragment
        // itself.
        viewModel!!.initialize(context, this, arguments)
        binding?.composeView?.setContent {
            val colors = if (isSystemInDarkTheme()) {
                themingConfiguration.darkTheme
            } else {
                themingConfiguration.lightTheme
            }
            // If the configuration has no palette for the current mode, nothing is composed and
            // the dialog stays blank.
            colors?.let {
                AppTheme(colors = it) {
                    HistoryParticipantsCompose(
                        viewModel = viewModel!!,
                        applicationActivityViewModel = applicationActivityViewModel
                    )
                }
            }
        }
    }

    fun closeDialog() {
        findNavController().popBackStack()
    }

}
