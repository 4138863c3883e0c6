/*
 * Hosts a Compose screen for creating a contact group and links it to the surrounding navigation
 * and view models. On view creation it reads the chosen contacts, the existing group names and a
 * search string from the arguments and passes them to CreateGroupViewModel. It draws nothing until
 * the activity-scoped ContactSharedViewModel publishes a SelectContactsViewModel, and only then
 * attaches observers and sets the Compose content. Observers turn validation and failure messages
 * into toasts. On success it leaves the screen, and on phones a back press returns to contact
 * selection with the original arguments.
 */
package com.jalronex.vconsol.ui.home.contact.createGroups

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment

import com.jalronex.jetpackui.screens.contacts.creategroup.CreateGroupScreen
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentCreateGroupBinding
import com.jalronex.vconsol.ui.home.contact.ContactSharedViewModel
import com.jalronex.vconsol.ui.home.contact.createGroups.selectContacts.SelectContactsViewModel
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.ui.theming.AppColors
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.Utilities

import dagger.hilt.android.AndroidEntryPoint

import java.util.Arrays

import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class CreateGroupFragment : Hilt_CreateGroupFragment() {
    var binding: FragmentCreateGroupBinding? = null
    var viewModel: CreateGroupViewModel? = null
    var contacts: Contacts? = null
    /**
     * Assigned in getContactsFromArguments during onViewCreated, before the back callback that
     * reads it is registered.
     */
    private lateinit var existingGroupNames: List<String>
    private var searchString: String? = null
    var selectContactsViewModel: SelectContactsViewModel? = null
    var applicationActivityViewModel: ApplicationActivityViewModel? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    var adapter: CreateGroupListAdapter? = null
    var contactSharedViewModel: ContactSharedViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding is needed in onViewCreated as well, because it is passed to the view model
        // and hosts the composeView.
        binding = FragmentCreateGroupBinding.inflate(inflater)
        return binding!!.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must exist before getContactsFromArguments runs, because that method
        // calls initialize on it.
        viewModel = ViewModelProvider(this).get<CreateGroupViewModel>(CreateGroupViewModel::class.java)
        applicationActivityViewModel =
            ViewModelProvider(requireActivity()).get<ApplicationActivityViewModel>(ApplicationActivityViewModel::class.java)
        contactSharedViewModel =
            ViewModelProvider(requireActivity()).get<ContactSharedViewModel>(ContactSharedViewModel::class.java)
        getContactsFromArguments()
        handleCLickEvents()

        // Each emission replaces the stored SelectContactsViewModel and calls
        // listenViewModelObservers again, so the four observers are attached once per emission and
        // not only once.
        contactSharedViewModel!!.selectContactsViewModelMutableLiveData
            .observe(getViewLifecycleOwner()) { mSelectContactsViewModel: SelectContactsViewModel? ->
                this.selectContactsViewModel = mSelectContactsViewModel
                listenViewModelObservers()
                if (binding != null) {
                    // The screen uses both view models with !!, so content is set only after a
                    // SelectContactsViewModel has arrived.
                    binding!!.composeView.setContent {
                        var theme: AppColors? = if (isSystemInDarkTheme()) {
                            themingConfiguration.darkTheme
                        } else {
                            themingConfiguration.lightTheme
                        }
                        // If the chosen theme is null, the compose view stays empty.
                        if (theme != null) {
                            (AppTheme(theme, { CreateGroupScreen(viewModel!!, selectContactsViewModel!!, applicationActivityViewModel) }))
                        }
                    }
                }
            }
    }

    private fun getContactsFromArguments() {
        contacts = requireArguments().getSerializable("contacts") as Contacts?
        existingGroupNames =
            Arrays.asList(*requireArguments().getStringArray("existingGroupNames")!!)
        searchString = requireArguments().getString("search_string")
        viewModel!!.initialize(this, existingGroupNames, getContext(), binding)
    }

    private fun handleCLickEvents() {
        // isTablet is read after initialize has run. Tablets keep the default back handling, and
        // phones get a callback that returns to contact selection.
        if (!viewModel!!.isTablet) {
            deviceBackButtonNavigation()
        }
    }

    private fun listenViewModelObservers() {
        viewModel!!.listenGroupNameValidation()
            .observe(getViewLifecycleOwner()) { messege: String ->
                if (messege.length > 0) Utilities.showToast(getContext(), messege)
            }
        viewModel!!.listenCreateGroupApiSuccess()
            .observe(getViewLifecycleOwner()) { unused: Contacts? -> this.handleContactApiSuccess() }
        viewModel!!.listenCreateGroupApiFaliure()
            .observe(getViewLifecycleOwner()) { messege: String ->
                this.handleContactApiFaliure(
                    messege
                )
            }
        viewModel!!.listenContactListValidation()
            .observe(getViewLifecycleOwner()) { messege: String ->
                this.handleContactListValidation(
                    messege
                )
            }
    }

    private fun handleActionBack() {
        val createGroupFragmentDirections: CreateGroupFragmentDirections.ActionCreateGroupFragmentToSelectContactsFragment =
            CreateGroupFragmentDirections.actionCreateGroupFragmentToSelectContactsFragment(
                existingGroupNames.toTypedArray(), searchString ?: ""
            ).setContacts(contacts)
        NavHostFragment.findNavController(this).navigate(createGroupFragmentDirections)
    }

    private fun handleContactApiFaliure(messege: String?) {
        Utilities.showToast(getContext(), messege)
    }

    private fun handleContactListValidation(messege: String?) {
        Utilities.showToast(getContext(), messege)
    }

    private fun handleContactApiSuccess() {
        Utilities.showToast(getContext(), getString(R.string.group_creation_success_toast))
        // On tablets the activity's back handling closes this screen. On phones it navigates to
        // the contact screen with tab index 1 selected.
        if (viewModel!!.isTablet) {
            requireActivity().onBackPressed()
        } else {
            val contactFragmentDirections: CreateGroupFragmentDirections.ActionCreateGroupFragmentToContactFragment =
                CreateGroupFragmentDirections.actionCreateGroupFragmentToContactFragment()
                    .setInitialTab(1)
            NavHostFragment.findNavController(this).navigate(contactFragmentDirections)
        }
    }

    private fun deviceBackButtonNavigation() {
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleActionBack()
            }
        }
        // The callback is tied to the view lifecycle, so it is removed when the view is destroyed
        // and does not stack up when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(getViewLifecycleOwner(), callback)
    }
}
