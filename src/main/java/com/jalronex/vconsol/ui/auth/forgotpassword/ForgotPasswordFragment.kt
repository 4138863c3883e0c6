/*
 * Hosts a forgot-password screen built with Compose inside a fragment whose layout binding
 * supplies the host view. The view model comes from a provider scoped to this fragment, so it
 * survives configuration changes, and it receives the context and fragment before the Compose
 * content, which uses it, is set. The color scheme follows the system dark-mode setting through
 * the injected theming configuration.
 */
package com.jalronex.vconsol.ui.auth.forgotpassword

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.ForgotPasswordCompose
import com.jalronex.vconsol.databinding.ForgotPasswordFragmentBinding
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class ForgotPasswordFragment: Hilt_ForgotPasswordFragment() {

    var viewModel: ForgotPasswordViewModel? = null
    private var binding: ForgotPasswordFragmentBinding? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ForgotPasswordFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The provider returns the existing instance for this fragment if one survives a rotation,
        // so initialize runs again on each new view.
        viewModel = ViewModelProvider(this)[ForgotPasswordViewModel::class.java]
        viewModel!!.initialize(context, this)

        viewModelListener()

        binding?.composeView?.setContent {

            val appColors = if (isSystemInDarkTheme()) {
                themingConfiguration.darkTheme
            } else {
                themingConfiguration.lightTheme
            }

            // When the chosen theme is null, nothing is composed and the view stays empty.
            appColors?.let {
                AppTheme(it) {
                    ForgotPasswordCompose(viewModel = viewModel!!)
                }
            }

        }
    }

    private fun viewModelListener() {
    }


}
