/*
 * Shows the create-contact screen. The fragment inflates a layout holding a ComposeView, sets up
 * AddContactViewModel with any contacts passed in its arguments, and renders CreateContactScreen
 * inside AppTheme. The view model reports results through its contactApiSuccess and
 * contactApiFaliure LiveData. On success the fragment shows a toast and goes back; on failure it
 * re-enables the button and shows the message. Hilt supplies the theming and branding
 * configuration fields through the Hilt_AddContactFragment base.
 */
package com.jalronex.vconsol.ui.home.contact.addContact

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.contacts.CreateContactScreen
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentAddContactBinding
import com.jalronex.vconsol.ui.home.contact.ContactSharedViewModel
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.ui.theming.AppColors
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Utilities
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class AddContactFragment
    : Hilt_AddContactFragment (
) {
    var binding: FragmentAddContactBinding? = null
    var viewModel: AddContactViewModel? = null
    var contactSharedViewModel: ContactSharedViewModel? = null
    var applicationViewModel: ApplicationActivityViewModel? = null
    // Contacts passed in the arguments under the "contacts" key, or null when none were sent.
    var existingContacts: Contacts? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

     override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddContactBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(AddContactViewModel::class.java)
        contactSharedViewModel = ViewModelProvider(requireActivity()).get(ContactSharedViewModel::class.java)
        applicationViewModel =
            ViewModelProvider(requireActivity()).get(ApplicationActivityViewModel::class.java)
        // Must run before initialize so that the view model receives the passed contacts.
        fetchAlreadyExistingContacts()
        viewModel!!.initialize(context, existingContacts, this,applicationViewModel)
        binding?.composeView?.apply {
            setContent {
                // Picks the palette from the system dark-mode setting; if the chosen palette is
                // null, nothing is drawn.
                val isDarkThemeEnabled = isSystemInDarkTheme()
                var colors: AppColors? = null
                if (isDarkThemeEnabled) {
                    colors = themingConfiguration.darkTheme
                } else {
                    colors = themingConfiguration.lightTheme
                }
                colors?.let {
                    AppTheme(
                        colors = it
                    ) {
                        CreateContactScreen(viewModel!!,brandingConfiguration)
                    }
                }


            }
        }
        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again for each new view.
        listenViewModelObservers()
    }

    private fun fetchAlreadyExistingContacts() {
        // requireArguments throws if the fragment was created without arguments; a missing key
        // yields null.
        existingContacts = requireArguments().getSerializable("contacts") as Contacts?
    }

    private fun listenViewModelObservers() {
        viewModel!!.contactApiSuccess.observe(viewLifecycleOwner) {
            handleContactApiSuccess()
        }
        viewModel!!.contactApiFaliure.observe(viewLifecycleOwner) { messege: String ->
            viewModel!!.enableBtn = true
            handleContactApiFaliure(messege)
        }
    }

    private fun handleContactApiSuccess() {
        Utilities.showToast(context, getString(R.string.contact_creation_success_toast))
        if (activity != null) {
            // Leaves the screen after a success; the null check keeps requireActivity from
            // throwing once the fragment is detached.
            requireActivity().onBackPressed()
        }
    }

    private fun handleContactApiFaliure(messege: String) {
         Utilities.showToast(
            context,
             messege
        )
    }
}
