/*
 * Hosts a Compose screen showing one conference's attachment history inside a view-binding layout.
 * onCreateView inflates the binding. onViewCreated then gets the fragment-scoped view model,
 * passes it the conference_id argument and sets the Compose content. The content uses the dark or
 * light theme from the injected ThemingConfiguration, chosen by the system dark mode when it
 * composes, so the view model is initialized before it is first drawn.
 */
package com.jalronex.vconsol.ui.home.history.attachments

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.history.HistoryAttachmentsCompose
import com.jalronex.vconsol.databinding.FragmentHistoryAttachmentsBinding
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class HistoryAttachmentsFragment : Hilt_HistoryAttachmentsFragment() {
    lateinit var binding: FragmentHistoryAttachmentsBinding
    lateinit var viewModel: HistoryAttachmentsViewModel
    /**
     * Set from the conference_id argument in onViewCreated; as a lateinit, reading it before then
     * throws.
     */
    lateinit var conferenceID: String

    @Inject
    lateinit var themingConfiguration : ThemingConfiguration
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHistoryAttachmentsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(HistoryAttachmentsViewModel::class.java)
        conferenceID = requireArguments().getString("conference_id").toString()
        viewModel.initialize(this, conferenceID)
        binding.composeView.setContent {
            val  themeFromConfiguration = if (isSystemInDarkTheme()) {
                themingConfiguration.darkTheme
            } else {
                themingConfiguration.lightTheme
            }
            // When the theme configured for the current mode is null, nothing is composed.
            themeFromConfiguration?.let {
                AppTheme(it) {
                    HistoryAttachmentsCompose(viewModel = viewModel)
                }
            }
        }
    }
}
