/*
 * Hosts the contacts screen: the view binding supplies a Compose view, which renders
 * ContactsBaseCompose in a dark or light palette from the injected ThemingConfiguration, plus a
 * nested navigation container used as a tablet detail pane. A fragment-scoped
 * ContactsBaseViewModel drives the screen, while two activity-scoped view models are shared with
 * other screens. LiveData observers rebuild the pane's navigation graph whenever a contact or
 * group is selected. Deletion or edit flags from ContactSharedViewModel trigger a contact reload.
 * onCreateView must run before onViewCreated, since every later step dereferences the binding.
 */
package com.jalronex.vconsol.ui.home.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgument
import androidx.navigation.Navigation

import com.google.android.material.tabs.TabLayout
import com.jalronex.jetpackui.screens.ContactsBaseCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.databinding.ContactsBaseFragmentBinding
import com.jalronex.vconsol.ui.home.contact.core.ContactsFragmentStateAdapter
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * Hilt performs field injection through the generated base class before the view is created, so
 * themingConfiguration is set by the time the Compose content reads it.
 */
@AndroidEntryPoint(Fragment::class)
class ContactsBaseFragment :
    Hilt_ContactsBaseFragment() {
    private var binding: com.jalronex.vconsol.databinding.ContactsBaseFragmentBinding? = null
    var adapter: ContactsFragmentStateAdapter? = null
    var tab: TabLayout? = null
    var applicationActivityViewModel: ApplicationActivityViewModel? = null
    var contacts: Contacts? = null
    private var contactSharedViewModel: ContactSharedViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ContactsBaseFragmentBinding.inflate(inflater)
        // The binding stays null until this line runs, and the later non-null assertions depend on
        // that.
        return binding!!.getRoot()
    }


    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    var viewModel: ContactsBaseViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This view model is scoped to the fragment, while the two below are scoped to the
        // activity, so other fragments of the same activity get the same instances.
        viewModel = ViewModelProvider(this).get(ContactsBaseViewModel::class.java)
        val args = arguments
        // Arguments must be present, or the assertion throws; a missing "initialTab" key yields 0.
        val tabPosition = args!!.getInt("initialTab")
        contactSharedViewModel = ViewModelProvider(requireActivity()).get(
            ContactSharedViewModel::class.java
        )
        applicationActivityViewModel = ViewModelProvider(requireActivity()).get(
            ApplicationActivityViewModel::class.java
        )
        // The view model is initialized before the composable and the observers read from it.
        viewModel!!.initialize(context, this,applicationActivityViewModel)

        binding?.composeView?.setContent {
            // The palette is chosen on each recomposition, so a system theme change switches it; a
            // null palette renders nothing.
            val colors = if (isSystemInDarkTheme()) {
                themingConfiguration?.getDarkTheme()
            } else {
                themingConfiguration?.getLightTheme()
            }
            colors?.let {
                AppTheme(it) {

                    ContactsBaseCompose(viewModel!!,tabPosition,applicationActivityViewModel)

                }
            }
        }
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered again on the next onViewCreated.
        listenViewModelObservers()

    }


    private fun listenViewModelObservers() {
        // A null contact means nothing is selected, so the pane falls back to its initial
        // destination.
        viewModel!!.loadContactInfoForTablet.observe(
            viewLifecycleOwner
        ) { contact ->
            contact?.let { loadContactInfoForTabletView(it) }
                ?: loadInitialContactTabletView()
        }
        // A null group name posted here throws on the assertion.
        viewModel!!.loadGroupInfoForTablet.observe(
            viewLifecycleOwner
        ) { group_name -> loadGroupInfoForTabletView(group_name!!) }

        // The flag works as a one-shot event: after reloading, it is reset to false, so a later
        // observer does not reload again on the stale true.
        contactSharedViewModel?.contactDeletedSuccessLiveData?.observe(
            viewLifecycleOwner
        ) { aBoolean ->
            if (aBoolean == true) {
                viewModel?.getContactsRepo()?.loadContacts();
                contactSharedViewModel?.contactDeletedSuccessLiveData?.postValue(false)
            }
        }


        contactSharedViewModel?.contactEditedSuccessLiveData?.observe(
            viewLifecycleOwner
        ) { aBoolean ->
            if (aBoolean == true) {
                viewModel?.getContactsRepo()?.loadContacts();
                contactSharedViewModel!!.contactEditedSuccessLiveData.postValue(false)
            }
        }
    }

    /**
     * Each pane loader inflates a fresh graph and assigns it, replacing whatever the pane showed
     * before, then hides the progress bar.
     */
    private fun loadInitialContactTabletView() {
        val contactsNavController = Navigation.findNavController(
            requireActivity(),
            binding!!.tabletFragmentContainer!!.getId()
        )
        val contactsNavInflater = contactsNavController.navInflater
        val contactsGraph =
            contactsNavInflater.inflate(com.jalronex.vconsol.R.navigation.nav_graph)
        contactsGraph.setStartDestination(com.jalronex.vconsol.R.id.contactInitial)
        contactsNavController.graph = contactsGraph
        binding!!.progressBar4?.setVisibility(View.GONE)
    }

    private fun loadContactInfoForTabletView(contact: Contact) {
        // Data reaches the start destination as default values of graph-level arguments, not
        // through a navigate call.
        val contactArgument = NavArgument.Builder().setDefaultValue(contact).build()
        // The list is the filtered list as it stands at selection time, and it may be null if
        // nothing has been posted yet.
        val contactsArgument =
            NavArgument.Builder().setDefaultValue(viewModel!!.filteredContactsMutableLiveData.getValue())
                .build()
        val contactsNavController = Navigation.findNavController(
            requireActivity(),
            binding!!.tabletFragmentContainer!!.getId()
        )
        val contactsNavInflater = contactsNavController.navInflater
        val contactsGraph =
            contactsNavInflater.inflate(com.jalronex.vconsol.R.navigation.nav_graph)

        contactsGraph.addArgument("contact", contactArgument)
        contactsGraph.addArgument("contacts", contactsArgument)
        contactsGraph.setStartDestination(com.jalronex.vconsol.R.id.contactInfoFragment)
        contactsNavController.graph = contactsGraph
        binding!!.progressBar4?.setVisibility(View.GONE)
    }

    private fun loadGroupInfoForTabletView(group_name: String) {
        val group_name_argument = NavArgument.Builder().setDefaultValue(group_name).build()
        val contactsNavController = Navigation.findNavController(
            requireActivity(),
            binding!!.tabletFragmentContainer!!.getId()
        )
        val contactsNavInflater = contactsNavController.navInflater
        val contactsGraph =
            contactsNavInflater.inflate(com.jalronex.vconsol.R.navigation.nav_graph)

        contactsGraph.addArgument("group_name", group_name_argument)
        contactsGraph.setStartDestination(com.jalronex.vconsol.R.id.groupInfoFragment)
        contactsNavController.graph = contactsGraph
        binding!!.progressBar4?.setVisibility(View.GONE)
    }
}
