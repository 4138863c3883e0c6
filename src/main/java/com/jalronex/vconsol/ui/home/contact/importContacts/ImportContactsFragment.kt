/*
 * Hosts the Compose screen for importing contacts. It reads a Contacts object from the fragment
 * arguments, hands it to ImportContactsViewModel together with this fragment as the item-click
 * listener, and then renders ImportContactScreenCompose inside the theme. Results come back
 * through the view model's LiveData. Each observer shows a toast and then resets its LiveData to
 * null, so a value is consumed once. After a success, mobile closes the screen, while tablet
 * passes the first created contact on to the activity-scoped shared view model.
 */
package com.jalronex.vconsol.ui.home.contact.importContacts

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import com.jalronex.jetpackui.screens.contacts.importcontacts.ImportContactScreenCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentImportContactsBinding
import com.jalronex.vconsol.ui.home.contact.ContactSharedViewModel
import com.jalronex.vconsol.ui.home.contact.core.onContactItemClickEvents
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Utilities
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt generates the Hilt_ImportContactsFragment base class, which fills themingConfiguration when
 * the fragment is attached, before onViewCreated reads it.
 */
@AndroidEntryPoint(Fragment::class)
class ImportContactsFragment : Hilt_ImportContactsFragment(), onContactItemClickEvents  {
    var binding:FragmentImportContactsBinding? = null
    var viewModel:ImportContactsViewModel? = null
    var adapter:ImportContactsListAdapter? = null
    var contacts: Contacts? = null
    var contactSharedViewModel: ContactSharedViewModel? = null
    var applicationViewModel : ApplicationActivityViewModel? = null
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    /**
     * The list is replaced as a whole by the selectedContacts callback, never edited in place.
     */
    var selectedContacts: MutableList<Contact> = mutableListOf<Contact>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentImportContactsBinding.inflate(inflater)
        return binding!!.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[ImportContactsViewModel::class.java]
        // The shared view models are scoped to the activity, so other fragments of the same
        // activity get these same instances.
        contactSharedViewModel = ViewModelProvider(requireActivity())[ContactSharedViewModel::class.java]
        applicationViewModel = ViewModelProvider(requireActivity())[ApplicationActivityViewModel::class.java]
        // This must run after the view models are obtained, because initialize receives viewModel
        // and applicationViewModel. A missing "contacts" argument makes contacts!! throw.
        getContactsFromArguments()
        listenViewModelObservers()
        binding?.composeView?.setContent {
            val colors = if (isSystemInDarkTheme()) {
                themingConfiguration.darkTheme
            } else {
                themingConfiguration.lightTheme
            }
            // If the chosen theme colors are null, nothing is rendered.
            colors?.let {
                AppTheme(
                    colors = colors
                ) {
                    ImportContactScreenCompose(viewModel = viewModel!!, applicationActivityViewModel = applicationViewModel)
                }
            }
        }
    }

    private fun getContactsFromArguments() {
        contacts = requireArguments().getSerializable("contacts") as Contacts?
        viewModel!!.initialize(context,contacts!!,this,applicationViewModel)

    }

    private fun listenViewModelObservers() {
        viewModel!!.importContactsStatus.observe(viewLifecycleOwner){
            it?.let {
                Utilities.showToast(context,it)
                // Resetting to null stops a recreated view from replaying the old message. The
                // null that postValue delivers reaches this observer again but is skipped by let.
                viewModel!!.importContactsStatus.postValue(null)
            }
        }
        viewModel!!.importContactsSuccessMobile.observe(viewLifecycleOwner){
            it?.let {
                Utilities.showToast(context,getString(R.string.success_toast))
                viewModel!!.importContactsSuccessMobile.postValue(null)
                // On mobile the screen closes itself once the import succeeds.
                requireActivity().onBackPressed()
            }
        }
        viewModel!!.importContactsSuccessTablet.observe(viewLifecycleOwner){
            it?.let {
                Utilities.showToast(context,getString(R.string.success_toast))
                // On tablet the screen stays open, and only the first contact of the result is
                // forwarded. An empty contacts list would throw here.
                contactSharedViewModel!!.contactCreadtedSuccessLiveData.postValue(it.contacts[0])
                viewModel!!.importContactsSuccessTablet.postValue(null)
            }
        }

        viewModel!!.importContactsApiFaliure.observe(viewLifecycleOwner){
            it?.let {
                Utilities.showToast(context,it)
                viewModel!!.importContactsApiFaliure.postValue(null)
            }
        }
    }

    /**
     * The view model calls this through onContactItemClickEvents whenever the selection changes.
     */
    override fun selectedContacts(selectedContacts: MutableList<Contact>) {
        this.selectedContacts = selectedContacts
    }


    override fun onContactClicked(contact: Contact) {
    }

}
