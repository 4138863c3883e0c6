/*
 * Shows the terms screen in Compose under the theme that matches the system dark setting. It
 * passes the brand's TERMSANDCONDITIONS value and this fragment, so the screen can call
 * backButtonAction.
 */
package com.jalronex.vconsol.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.jalronex.jetpackui.screens.TermsScreenCompose
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named

/** The brand's terms of use page, shown in a web view. */
@AndroidEntryPoint(Fragment::class)
class TermsFragment : Hilt_TermsFragment() {

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    @Inject
    @JvmField
    @Named("isTablet")
    var isTablet: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme(if (isSystemInDarkTheme()) themingConfiguration.darkTheme else themingConfiguration.lightTheme) {
                    // A null brand, mdefault or TERMSANDCONDITIONS becomes an empty string, so the
                    // screen always receives a non-null value.
                    TermsScreenCompose(brandingConfiguration.brand?.mdefault?.TERMSANDCONDITIONS.orEmpty(), this@TermsFragment)
                }
            }
        }

    /**
     * If nothing is on the back stack, popBackStack returns false and nothing changes.
     */
    fun backButtonAction() {
        findNavController().popBackStack()
    }
}
