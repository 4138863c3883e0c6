/*
 * Shows a full-screen, frameless dialog whose only content is the secure authentication Compose
 * screen, themed from injected configuration. onCreate sets the dialog style, onCreateView
 * inflates a binding that holds a ComposeView, and onViewCreated fills that view with the screen
 * wrapped in the light or dark theme. onResume then hides the system bars. Hilt injects both
 * configuration objects before these callbacks run.
 */
package com.jalronex.vconsol.ui.home.schedule.secureauthentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import com.jalronex.jetpackui.screens.schedule.SecureAuthenticationCompose
import com.jalronex.vconsol.databinding.FragmentSecureAuthenticationBinding
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class SecureAuthenticationFragment : Hilt_SecureAuthenticationFragment() {
    /**
     * Assigned in onCreateView, so reading it before that callback throws.
     */
    private lateinit var binding: FragmentSecureAuthenticationBinding
    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    // <editor-fold desc="Lifecycle Methods & Methods For UI">

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, or the frameless style has no
        // effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_DayNight)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSecureAuthenticationBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val authenticate = arguments

        binding.composeView.setContent {
            // The check runs each time the content composes, so the chosen theme follows the
            // system setting.
            val colors = if (isSystemInDarkTheme()) {
                themingConfiguration.darkTheme
            } else {
                themingConfiguration.lightTheme
            }

            // When the chosen theme is null, nothing is composed and the dialog stays blank.
            colors?.let {
                AppTheme(
                    colors
                ) {
                    SecureAuthenticationCompose()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Full-screen dialog: hide system bars, reveal them temporarily on swipe
        dialog?.window?.decorView?.let {
            ViewCompat.getWindowInsetsController(it)?.let { controller ->
                controller.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                controller.hide(WindowInsetsCompat.Type.systemBars())
            }
        }
    }

    // </editor-fold>
}
