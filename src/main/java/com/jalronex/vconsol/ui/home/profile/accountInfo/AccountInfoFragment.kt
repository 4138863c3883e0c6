/*
 * Shows the account info screen as Compose content inside a view-binding layout. onCreateView
 * inflates the binding, and onViewCreated does the rest in order: it gets the activity-scoped
 * ApplicationActivityViewModel and this fragment's AccountInfoViewModel, leaves the screen if no
 * profile name is loaded, initializes the view model, then sets the Compose content. The colors
 * come from themingConfiguration, picked by the system dark-mode setting.
 */
package com.jalronex.vconsol.ui.home.profile.accountInfo

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.jalronex.jetpackui.screens.profile.ProfileInfoScreenCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.core.ProfileConfiguration
import com.jalronex.vconsol.databinding.AccountInfoFragmentBinding
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class AccountInfoFragment : Hilt_AccountInfoFragment() {

    companion object {
        fun newInstance() = AccountInfoFragment()
    }

    /**
     * These stay null until onViewCreated, so they must not be read before then.
     */
    private var viewModel: AccountInfoViewModel? = null
    private var binding: AccountInfoFragmentBinding? = null
    private var applicationActivityViewModel: ApplicationActivityViewModel? = null
    @Inject
    lateinit var profileConfiguration: ProfileConfiguration
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container.
        binding = AccountInfoFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the instance and its profileName are shared with other
        // screens in it; the view model updates that name after a successful edit.
        applicationActivityViewModel =
            ViewModelProvider(requireActivity()).get(ApplicationActivityViewModel::class.java)
        viewModel = ViewModelProvider(this).get(AccountInfoViewModel::class.java)

        // No loaded profile name means there is nothing to show, so the screen pops itself before
        // initialize can dereference missing profile data.
        if (applicationActivityViewModel?.profileName?.value == null) {
            findNavController().popBackStack()
            return
        }
        
        // Must run before setContent: initialize sets the context, fragment and repo that the
        // screen's actions rely on, and it posts the current names.
        viewModel!!.initialize(context, this, applicationActivityViewModel!!)

        binding?.composeView?.setContent {
            val theme = if (isSystemInDarkTheme()) {
                themingConfiguration.darkTheme
            } else {
                themingConfiguration.lightTheme
            }
            // If the selected theme is null, no content is composed and the screen stays blank.
            theme?.let { 
                AppTheme(colors = it) {
                    ProfileInfoScreenCompose(viewModel = viewModel!!, viewModel2 = applicationActivityViewModel!!)
                }
            }
        }
    }
}
