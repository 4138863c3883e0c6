/*
 * Shows the About screen as Compose content and hands the screen this fragment. The screen can
 * then trigger three actions: going back, opening the privacy policy and opening the system page
 * for this app. The theme follows the system dark setting, using the injected configuration.
 */
package com.jalronex.vconsol.ui.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.jalronex.jetpackui.screens.AboutScreenCompose
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** The About page: the app version, the privacy policy and the system's settings page of the app. */
@AndroidEntryPoint(Fragment::class)
class AboutFragment : Hilt_AboutFragment() {

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    /**
     * Returns a ComposeView directly, so inflater and container are not used and no layout file is
     * involved.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // isSystemInDarkTheme is read during composition, so a change in the system
                // setting switches between the two configured themes.
                AppTheme(if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme) {
                    AboutScreenCompose(this@AboutFragment)
                }
            }
        }

    fun backButtonAction() {
        // If the back stack has nothing to pop, this returns false and the screen stays.
        findNavController().popBackStack()
    }

    fun moveToPrivacyPage() {
        findNavController().navigate(R.id.privacyPolicyFragment)
    }

    fun moveToAppSettings() {
        // The package URI makes the system open this app's own details page rather than the
        // general settings list.
        startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null))
        )
    }
}
