/*
 * Runs the contact-picking step of group creation. It reads the passed contacts, search text and
 * taken group names from its arguments and hands them to a fragment-scoped
 * SelectContactsViewModel. It then draws SelectContactScreen in a ComposeView using the injected
 * light or dark palette. The view model is also published through the activity-scoped
 * ContactSharedViewModel so other screens can reach it. On tablets, a signal from the view model
 * makes this fragment load the create-group screen into its own side container.
 */
package com.jalronex.vconsol.ui.home.contact.createGroups.selectContacts

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgument
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.jetpackui.screens.contacts.creategroup.SelectContactScreen
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentSelectContactsBinding
import com.jalronex.vconsol.ui.home.contact.ContactSharedViewModel
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.ui.theming.AppColors
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Utilities
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt fills themingConfiguration through the generated base class when the fragment attaches, so
 * it is ready by onViewCreated.
 */
@AndroidEntryPoint(Fragment::class)
class SelectContactsFragment : Hilt_SelectContactsFragment() {

    private var existingGroupNames: Array<String>? = null
    var contacts: Contacts? = null
    var adapter: SelectContactsListAdapter? = null
    var viewModel: SelectContactsViewModel? = null
    var binding: FragmentSelectContactsBinding? = null
    var contactSharedViewModel: ContactSharedViewModel? = null
    var applicationActivityViewModel: ApplicationActivityViewModel? = null

    @Inject
    lateinit var themingConfiguration : ThemingConfiguration

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSelectContactsBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This view model is scoped to the fragment, while the two below are scoped to the
        // activity and shared with its other fragments.
        viewModel = ViewModelProvider(this)[SelectContactsViewModel::class.java]
        contactSharedViewModel = ViewModelProvider(requireActivity())[ContactSharedViewModel::class.java]
        applicationActivityViewModel = ViewModelProvider(requireActivity())[ApplicationActivityViewModel::class.java]

        // postValue delivers on the main thread later, so observers of the shared view model see
        // this instance only after this callback returns.
        contactSharedViewModel!!.selectContactsViewModelMutableLiveData.postValue(viewModel)

        // Arguments are loaded before the observers are attached, and both steps dereference
        // viewModel, so it must be assigned first.
        getContactsFromArguments()
        listenViewModelObservers()

        binding?.let {
            it.composeView.setContent {
                // If themingConfiguration has no palette for the current mode, colors is null and
                // the ComposeView draws nothing.
                val colors: AppColors? = if (isSystemInDarkTheme()) {
                    themingConfiguration?.darkTheme
                } else {
                    themingConfiguration?.lightTheme
                }

                if (colors != null)
                AppTheme(colors = colors) {

                    SelectContactScreen(viewModel!!,applicationActivityViewModel)
                }
            }
        }
    }

    private fun getContactsFromArguments() {
        // requireArguments and the cast both throw if the bundle or its contacts entry is missing,
        // so every caller must pass contacts.
        contacts = requireArguments().getSerializable("contacts") as Contacts
        // This is set before initialize, which posts searchString to searchStringMutableLiveData
        // only when it is non-null.
        viewModel!!.searchString = requireArguments().getString("search_string")
        existingGroupNames = requireArguments().getStringArray("existingGroupNames")
        // The !! throws if the existingGroupNames array was not passed.
        viewModel!!.initialize(context, contacts, existingGroupNames!!, this)
        viewModel!!.selectedcontactsMutableLiveData.clear()
        // The state list starts with every passed contact, not only the checked ones;
        // commonMethodSelectClicked later writes entries back into it by index.
        viewModel!!.selectedcontactsMutableLiveData.addAll(contacts!!.contacts)
    }

    private fun listenViewModelObservers() {
        if (viewModel != null) {
            if (viewModel!!.loadGroupFragmentForTabletView != null) {
                // initialize has already posted the tablet signal, but LiveData hands its latest
                // value to a new observer, so the call still arrives; the Boolean value itself is
                // ignored.
                viewModel!!.loadGroupFragmentForTabletView.observe(viewLifecycleOwner) { loadGroupFragmentForTablet() }
            }
        }
    }

    // On tablets the create-group screen is shown in the side container, starting with the current selection.
    private fun loadGroupFragmentForTablet() {
        val selectContactsArgument: NavArgument =
            NavArgument.Builder().setDefaultValue(contacts).build()
        val existingGroupNamesArgument: NavArgument = NavArgument.Builder().setDefaultValue(existingGroupNames).build()
        val activity = requireActivity()
        // The side container is a NavHost inside this fragment's layout, so the lookup runs
        // against the activity's view tree and binding must still be set.
        val navController = Navigation.findNavController(activity, binding!!.tabletFragmentContainer.id)
        val navInflater = navController.navInflater
        val graph = navInflater.inflate(R.navigation.nav_graph)
        graph.setStartDestination(R.id.createGroupFragment)
        graph.addArgument("contacts", selectContactsArgument)
        graph.addArgument("existingGroupNames", existingGroupNamesArgument)
        // Assigning the graph makes the container open createGroupFragment at once, replacing
        // whatever it showed, and each emission rebuilds the graph.
        navController.graph = graph
    }

    private fun handleActionFaliure(messege : String) {
        Utilities.showToast(context, messege)
        // Posting null clears the stored message so a later observer does not show the same toast
        // again.
        viewModel!!.actionNextFaliure.postValue(null)
    }

    private fun handleActionCancel() {
        val action = SelectContactsFragmentDirections.actionSelectContactsFragmentToContactFragment()
        // The generated action leads back to the contact list from this screen.
        NavHostFragment.findNavController(this).navigate(action)
    }


}
