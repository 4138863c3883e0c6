package com.jalronex.vconsol.ui.webinar.webinarview.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.webinar.WebinarViewScreenCompose
import com.jalronex.vconsol.databinding.WebinarViewFragmentBinding
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.ui.webinar.webinarview.WebinarBaseViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The video page of the webinar pager: the stream of the webinar held by the view model of the
 * fragment that hosts the pager. It is looked up there rather than passed in, so that the system
 * can recreate this page with the no-argument constructor.
 */
@AndroidEntryPoint(Fragment::class)
class WebinarViewFragment : Hilt_WebinarViewFragment() {

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    private val viewModel: WebinarBaseViewModel
        get() = ViewModelProvider(requireParentFragment())[WebinarBaseViewModel::class.java]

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
