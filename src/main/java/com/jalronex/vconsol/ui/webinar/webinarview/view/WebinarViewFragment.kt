package com.jalronex.vconsol.ui.webinar.webinarview.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.jalronex.jetpackui.screens.webinar.WebinarViewScreenCompose
import com.jalronex.vconsol.databinding.WebinarViewFragmentBinding
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.ui.webinar.webinarview.WebinarBaseViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The video page of the webinar pager: the stream of the webinar held by viewModel.
 */
@AndroidEntryPoint(Fragment::class)
class WebinarViewFragment(private val viewModel: WebinarBaseViewModel) : Hilt_WebinarViewFragment() {

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = WebinarViewFragmentBinding.inflate(inflater, container, false)
        binding.root.addView(ComposeView(requireContext()).apply {
            setContent {
                val colors = if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme
                AppTheme(colors) {
                    WebinarViewScreenCompose(viewModel)
                }
            }
        })
        return binding.root
    }
}
