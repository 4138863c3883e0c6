/*
 * Shows the preferences screen by filling the binding's compose view with PreferencesCompose
 * inside the app theme. On view creation it fetches the activity-scoped ChatBaseViewModel and a
 * fragment-scoped PreferencesViewModel. It links them through initialize before setting content,
 * so the composable receives both already linked. The injected configurations and shared
 * preferences pass straight through to the composable.
 */
package com.jalronex.vconsol.ui.home.profile.preferences

import androidx.fragment.app.Fragment
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.profile.PreferencesCompose
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.databinding.FragmentPreferencesBinding
import com.jalronex.vconsol.ui.home.chat.ChatBaseViewModel
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class PreferencesFragment : Hilt_PreferencesFragment() {
    @Inject lateinit var sharedPreferences: SharedPreferences

    @Inject lateinit var profileConfiguration: ProfileConfiguration

    @Inject lateinit var themingConfiguration: ThemingConfiguration

    @Inject lateinit var brandingConfiguration: BrandingConfiguration

    var preferencesViewModel: PreferencesViewModel? = null

    var chatBaseViewModel: ChatBaseViewModel? = null

    lateinit var binding: FragmentPreferencesBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentPreferencesBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        chatBaseViewModel = ViewModelProvider(requireActivity())[ChatBaseViewModel::class.java]

        // The view model outlives view recreation, so initialize runs again on each onViewCreated
        // and rebinds it to the current fragment.
        preferencesViewModel = ViewModelProvider(this)[PreferencesViewModel::class.java]
        preferencesViewModel?.initialize(this, chatBaseViewModel)
        binding.composeView.setContent {
            val isDarkTheme = isSystemInDarkTheme()
            // Read inside composition so the theme switches when the system dark mode setting
            // changes.
            val appTheme =
                if (isDarkTheme) themingConfiguration.darkTheme else themingConfiguration.lightTheme
            AppTheme(appTheme) {
                PreferencesCompose(
                    profileConfiguration,
                    this,
                    brandingConfiguration,
                    sharedPreferences,
                    chatBaseViewModel,
                    preferencesViewModel,
                )
            }
        }
    }
}
