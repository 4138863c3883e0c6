/*
 * Hosts the tablet's initial contacts page as a themed Compose screen and turns view model events
 * into navigation. After the layout is inflated, onViewCreated creates a fragment-scoped view
 * model and initializes it with the context. It then subscribes to the view model's import event
 * and sets the Compose content. Each Contacts value that the view model publishes leads to the
 * import-contacts destination, with that list as its argument.
 */
package com.jalronex.vconsol.ui.home.contact.contactInitialTablet

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.jetpackui.screens.contacts.ContactInitialPageCompose
import com.jalronex.vconsol.databinding.FragmentContactInitialBinding
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class ContactInitialFragment : Hilt_ContactInitialFragment() {
    /**
     * Created in onCreateView; later code reaches the Compose view through safe calls.
     */
    var binding: FragmentContactInitialBinding? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    var viewModel: ContactInitialViewModel? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentContactInitialBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[ContactInitialViewModel::class.java]
        viewModel!!.initialize(context)
        // Must follow the view model assignment, since the observer dereferences viewModel with
        // !!.
        listenViewModelObservers()
        // A null palette for the current dark-mode setting leaves the Compose view empty.
        binding?.composeView?.setContent {
            val appColors =
                if (isSystemInDarkTheme()) themingConfiguration.getDarkTheme() else themingConfiguration.getLightTheme()
            appColors?.let {
                AppTheme(colors = appColors) {
                    ContactInitialPageCompose()
                }
            }

        }
    }

    private fun listenViewModelObservers() {
        // Bound to viewLifecycleOwner, so the observer stops when this view is destroyed, and a
        // recreated view registers its own observer.
        viewModel!!.importContactsTabletView.observe(viewLifecycleOwner) {
            moveToImportContacts(it)
        }
    }

    private fun moveToAddContact() {
        // Builds the generated action for the add-contact destination and navigates with this
        // fragment's NavController.
        val action = ContactInitialFragmentDirections.actionContactInitialToAddContactFragment()
        NavHostFragment.findNavController(this).navigate(action)
    }

    private fun checkContactPermissions() {
        // Passes the hosting activity, which is null while the fragment is not attached.
        viewModel!!.checkContactPermission(activity)
    }

    private fun moveToImportContacts(contacts: Contacts) {
        // The list travels as the destination's contacts argument, set on the generated action
        // before navigating.
        val action =
            ContactInitialFragmentDirections.actionContactInitialToImportContactsFragment()
                .setContacts(contacts)
        NavHostFragment.findNavController(this).navigate(action)
    }
}
