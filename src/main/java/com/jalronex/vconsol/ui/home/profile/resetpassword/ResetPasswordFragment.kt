/*
 * Hosts the password-change screen: it inflates a view-binding layout and gets a screen-scoped
 * ResetPasswordViewModel and an activity-scoped ApplicationActivityViewModel. It renders
 * PasswordAndSecurityCompose inside the binding's compose view, wrapped in AppTheme. The view
 * model is initialized with the context and this fragment before the observer is attached or
 * content is set, because the view model builds its repo from them. Each result emitted on the
 * reset LiveData first navigates back, then asks the view model to show the outcome message.
 */
package com.jalronex.vconsol.ui.home.profile.resetpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.profile.PasswordAndSecurityCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.databinding.ResetPasswordFragmentBinding
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class ResetPasswordFragment : Hilt_ResetPasswordFragment() {

    var viewModel: ResetPasswordViewModel? = null
    var applicationActivityViewModel: ApplicationActivityViewModel? = null
    private var binding: ResetPasswordFragmentBinding? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View  {
        binding = ResetPasswordFragmentBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A provider keyed on the activity returns the instance shared with the host activity and
        // its other fragments, not a fresh one per screen.
        applicationActivityViewModel = ViewModelProvider(requireActivity()).get(ApplicationActivityViewModel::class.java)
        viewModel = ViewModelProvider(this).get(ResetPasswordViewModel::class.java)
        // initialize force-unwraps the context, so this call only works while the fragment is
        // attached.
        viewModel!!.initialize(context, this)
        viewModelListener()
        binding?.composeView?.setContent {
            // The palette is chosen from the system dark-mode setting; if the chosen one is null,
            // the let below skips rendering and the compose view stays empty.
            val colors = if (isSystemInDarkTheme()) {
                themingConfiguration.darkTheme
            } else {
                themingConfiguration.lightTheme
            }
            colors?.let {
                AppTheme(colors = colors) {
                    PasswordAndSecurityCompose(viewModel = viewModel!!, applicationActivityViewModel = applicationActivityViewModel!!)
                }
            }
        }
    }

    private fun viewModelListener() {
        // Bound to viewLifecycleOwner so the subscription ends with the view. Both true and false
        // results pop the screen before the toast, which uses the view model's stored context.
        viewModel!!.listenResetPassword().observe(viewLifecycleOwner) { isSuccess ->
            requireActivity().onBackPressed()
            viewModel!!.handleReSetPasswordResponse(isSuccess)
        }
    }
}
