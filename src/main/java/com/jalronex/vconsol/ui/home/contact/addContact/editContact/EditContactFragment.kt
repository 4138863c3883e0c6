/*
 * Runs the edit-contact screen. It inflates a view-binding layout and draws a Compose screen
 * inside its composeView, using the injected theme and branding. When the view is created, it gets
 * a view model scoped to this fragment and two view models scoped to the activity. It then reads
 * the contact and the contact list from the arguments and passes all of them to the view model's
 * initialize before it starts observing results. On success it shows a toast and navigates to
 * contact details; on failure it shows the failure message as a toast.
 */
package com.jalronex.vconsol.ui.home.contact.addContact.editContact

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.jetpackui.screens.contacts.EditContactCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentEditContactBinding
import com.jalronex.vconsol.ui.home.contact.ContactSharedViewModel
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.BrandingConfiguration
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Utilities
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class EditContactFragment : Hilt_EditContactFragment() {

    /**
     * Set in onCreateView and read through safe calls afterwards.
     */
    var binding: FragmentEditContactBinding? = null
    var contact: Contact? = null
    var contactSharedViewModel: ContactSharedViewModel? = null
    lateinit var viewModel: EditContactViewModel
    var existingContacts: Contacts? = null
    var applicationViewModel: ApplicationActivityViewModel? = null

    @Inject
    lateinit var brandingConfiguration: BrandingConfiguration

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        binding = FragmentEditContactBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before getContactsFromArguments and listenViewModelObservers run,
        // because both read this lateinit property.
        viewModel = ViewModelProvider(this)[EditContactViewModel::class.java]
        // These two are scoped to the activity, so other fragments under the same activity get the
        // same instances.
        contactSharedViewModel = ViewModelProvider(requireActivity())[ContactSharedViewModel::class.java]
        applicationViewModel = ViewModelProvider(requireActivity())[ApplicationActivityViewModel::class.java]
        getContactsFromArguments()
        listenViewModelObservers()

        binding?.composeView?.setContent {
            // Chooses the dark or light theme from the system setting; if the chosen theme is
            // null, the let block is skipped and nothing is drawn.
            val theme =
                if (isSystemInDarkTheme()) themingConfiguration.darkTheme else {
                    themingConfiguration.lightTheme
                }
            theme?.let {
                AppTheme(it) {
                    EditContactCompose(viewModel, brandingConfiguration)
                }
            }
        }
    }

    private fun getContactsFromArguments() {
        // requireArguments throws if there is no arguments bundle, while a missing key only yields
        // null, and that null reaches initialize.
        contact = requireArguments().getSerializable("contact") as Contact?
        existingContacts = requireArguments().getSerializable("contacts") as Contacts?
        viewModel.initialize(
            contact,
            existingContacts,
            context,
            contactSharedViewModel,
            this,
            applicationViewModel
        )
    }

    private fun listenViewModelObservers() {
        // Observing with viewLifecycleOwner ties these callbacks to the view's lifecycle, so they
        // stop when the view is destroyed even if the fragment lives on.
        viewModel.editContactApiSuccess.observe(viewLifecycleOwner) { contact ->
            handleEditContactSuccess(contact)
        }
        viewModel.listenEditContactApiFaliure().observe(viewLifecycleOwner) { messege ->
            handleContactApiFaliure(messege)
        }
        viewModel.listenFirstnameValidation().observe(viewLifecycleOwner) { messege ->

        }
    }

    private fun handleEditContactSuccess(contact: Contact) {
        Utilities.showToast(
            context,
            getString(R.string.contact_edit_success_toast)
        )
        // The destination gets the edited contact returned by the API together with the unchanged
        // list that came in through the arguments.
        NavHostFragment.findNavController(this).navigate(
            EditContactFragmentDirections.actionEditContactFragmentToContactDetailsFragment(
                contact,
                existingContacts!!
            )
        )
    }

    private fun handleContactApiFaliure(messege: String?) {
        Utilities.showToast(context, messege)
    }
}
