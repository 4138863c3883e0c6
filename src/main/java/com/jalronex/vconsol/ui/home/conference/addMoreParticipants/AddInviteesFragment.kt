/*
 * Shows a Compose screen for adding invitees to a conference and reports how the request turned
 * out. When the view is created, it fetches the activity-scoped view model and its own view model,
 * links the two, and seeds its own from the navigation arguments. It then draws the screen in the
 * theme colors that match the system dark mode. Two LiveData flags from the view model drive the
 * result: a true value on either one shows a toast and pops this screen off the back stack.
 */
package com.jalronex.vconsol.ui.home.conference.addMoreParticipants

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.jalronex.jetpackui.screens.addinvitees.AddInviteesCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentAddInviteesBinding
import com.jalronex.vconsol.ui.theming.AppColors
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Utilities
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class AddInviteesFragment : Hilt_AddInviteesFragment() {

    var binding: FragmentAddInviteesBinding? = null
    var viewModel: AddInviteesViewModel?=null
    val args: AddInviteesFragmentArgs by navArgs()

    @Inject
    @JvmField
    var themingConfiguration: ThemingConfiguration? = null

    @Inject
    @JvmField
    var brandingConfiguration: BrandingConfiguration? = null

    var applicationActivityViewModel: ApplicationActivityViewModel? =null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding=FragmentAddInviteesBinding.inflate(inflater)
        return binding?.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val applicationActivity = requireActivity()
        // The provider is scoped to the activity, so this is the same instance the activity and
        // its other fragments use.
        applicationActivityViewModel = ViewModelProvider(applicationActivity).get(
            ApplicationActivityViewModel::class.java
        )

        viewModel = ViewModelProvider(this).get(AddInviteesViewModel::class.java)
        // This is set before initialize runs, so the view model already holds the activity view
        // model when it is seeded.
        viewModel?.applicationActivityViewModel= applicationActivityViewModel
        viewModel?.initialize(args.invitedParticipants,args.conferenceId)

        binding!!.composeView?.setContent {
            val isDarkTheme = isSystemInDarkTheme()
            // If themingConfiguration or the chosen theme is null, the let block below is skipped
            // and the compose view draws nothing.
            val appColors: AppColors? = if (isDarkTheme) {
                themingConfiguration?.darkTheme
            } else {
                themingConfiguration?.lightTheme
            }
            appColors?.let{

                AppTheme(
                    colors = appColors
                ) {
                    AddInviteesCompose(
                        viewModel,
                        applicationActivityViewModel,
                        fragment = this@AddInviteesFragment
                    )
                }


            }


        }

        // Observing with viewLifecycleOwner ties the observer to the view's lifetime, and a false
        // value is ignored.
        viewModel?.addInviteesSuccess?.observe(viewLifecycleOwner) { result ->
            if (result) {
                Utilities.showNormalToast(
                    Utilities.applicationActivity.applicationContext?.getString(R.string.invite_successfull),
                )
                findNavController().popBackStack()

            }
        }

        // The failure path also pops the back stack, so the screen closes whether or not the
        // invite worked.
        viewModel?.addInviteesFail?.observe(viewLifecycleOwner) { result ->
            if (result) {
                Utilities.showNormalToast(
                    Utilities.applicationActivity.applicationContext?.getString(R.string.invite_failed),
                )
                findNavController().popBackStack()

            }
        }



    }

}
