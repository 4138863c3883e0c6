/*
 * Hosts a Compose welcome screen inside a fragment's inflated layout. Hilt injects the theming and
 * profile configuration before the view is built. onCreateView inflates the binding, and
 * onViewCreated then fills its composeView. The light or dark palette is picked from the system
 * setting each time the content composes.
 */
package com.jalronex.vconsol.ui.home.conference.conferenceInitialTablet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.fragment.app.Fragment
import com.jalronex.jetpackui.screens.conference.WelcomeScreenCompose
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.databinding.FragmentConferenceInitialBinding
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class ConferenceInitialFragment : Hilt_ConferenceInitialFragment() {

    var binding: FragmentConferenceInitialBinding ?= null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    @JvmField
    @Inject
    var profileConfiguration: ProfileConfiguration? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentConferenceInitialBinding.inflate(inflater)
        // The binding was assigned on the line above, so the non-null assertion holds here.
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.composeView?.setContent {
            val isDarkTheme = isSystemInDarkTheme()
            val colors = if (isDarkTheme) themingConfiguration.darkTheme else themingConfiguration.lightTheme
            // If the chosen palette is null, the composable emits nothing and the view stays
            // blank.
            colors?.let {
                AppTheme(colors = it) {
                    // This throws a NullPointerException during composition if the profile
                    // configuration was not injected.
                    WelcomeScreenCompose(profileConfiguration!!)
                }
            }
        }
    }

}
