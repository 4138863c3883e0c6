/*
 * Draws a privacy policy page entirely in Compose: a header row with the title and an optional
 * back button, above a WebView that loads the brand's policy URL. The theme follows the system
 * dark setting. The injected isTablet flag only decides whether the back button appears.
 */
package com.jalronex.vconsol.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.compose.ui.unit.sp
import androidx.navigation.fragment.findNavController
import com.jalronex.jetpackui.uicomponents.BackButton
import com.jalronex.jetpackui.uicomponents.vconsolTextview
import com.jalronex.vconsol.R
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named

/** The brand's privacy policy page in a web view, under a header with a back button (none on tablets). */
@AndroidEntryPoint(Fragment::class)
class PrivacyPolicyFragment : Hilt_PrivacyPolicyFragment() {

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
                    Column(
                        Modifier
                            .fillMaxSize()
                            .background(AppTheme.colors.bgPrimary)
                            .padding(dimensionResource(R.dimen.dimen_16dp))
                    ) {
                        // The weights 1, 4 and 1 split the row into sixths, so the title takes the
                        // middle four sixths and stays centred.
                        Row(Modifier.fillMaxWidth().height(dimensionResource(R.dimen.dimen_56dp)), verticalAlignment = Alignment.CenterVertically) {
                            Box(Modifier.weight(1f)) {
                                // On tablets the box stays empty but keeps its weight, so the
                                // title does not shift.
                                if (!isTablet) BackButton { findNavController().popBackStack() }
                            }
                            vconsolTextview(
                                stringResource(R.string.privacy_policy),
                                dimensionResource(R.dimen.text_heading_size).value.sp,
                                TextAlign.Center,
                                Modifier.weight(4f)
                            )
                            // This empty box balances the left box; without it the title would sit
                            // off-centre.
                            Box(Modifier.weight(1f))
                        }
                        // Any null along brand, mdefault or PRIVACYPOLICYURL falls back to an
                        // empty string instead of throwing.
                        val url = brandingConfiguration.brand?.mdefault?.PRIVACYPOLICYURL.orEmpty()
                        // The factory runs only when the WebView is created, and there is no
                        // update block, so a later change to url does not reload the page. Setting
                        // a WebViewClient keeps link loads inside this WebView rather than handing
                        // them to another app.
                        AndroidView(
                            factory = { WebView(it).apply { webViewClient = WebViewClient(); loadUrl(url) } },
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }
            }
        }
}
