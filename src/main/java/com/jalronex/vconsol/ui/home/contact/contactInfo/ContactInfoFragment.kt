/*
 * Shows one contact's details as a themed Compose screen inside a view-binding layout.
 * onCreateView inflates the layout. onViewCreated then creates a fragment-scoped details view
 * model and two activity-scoped view models, reads the contact and contact list from the fragment
 * arguments, passes all of them to the details view model, and finally sets the Compose content.
 */
package com.jalronex.vconsol.ui.home.contact.contactInfo

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import com.jalronex.jetpackui.screens.contacts.ContactDetailsScreen
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.databinding.FragmentContactDetailsBinding
import com.jalronex.vconsol.ui.home.contact.ContactSharedViewModel
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import androidx.lifecycle.ViewModelProvider

@AndroidEntryPoint(Fragment::class)
class ContactInfoFragment : Hilt_ContactInfoFragment() {
    /**
     * Set in onCreateView and read through safe calls afterwards, so it is non-null only once the
     * view has been inflated.
     */
    var binding: FragmentContactDetailsBinding? = null
    private var viewModel: ContactDetailsViewModel? = null
    /**
     * Filled from the "contact" argument in setContactDetails; the Compose content dereferences it
     * with !!, so that argument must be present.
     */
    private var contact: Contact? = null
    private var contactSharedViewModel: ContactSharedViewModel? = null

    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    /**
     * Filled from the "contacts" argument; it may stay null and is passed to the view model as is.
     */
    private var existingContacts: Contacts? = null
    var applicationActivityViewModel: ApplicationActivityViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentContactDetailsBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This provider is scoped to the fragment, while the next two use the activity, so those
        // two instances are shared with other fragments of the same activity.
        viewModel = ViewModelProvider(this)[ContactDetailsViewModel::class.java]
        contactSharedViewModel =
            ViewModelProvider(requireActivity())[ContactSharedViewModel::class.java]

        applicationActivityViewModel =
            ViewModelProvider(requireActivity())[ApplicationActivityViewModel::class.java]
        // Must run before initialize, because contact and existingContacts stay null until the
        // arguments have been read.
        setContactDetails()
        viewModel!!.initialize(
            context,
            contact,
            contactSharedViewModel,
            this,
            existingContacts,
            applicationActivityViewModel
        )

        binding?.composeView?.setContent {
            // Picks the palette from the system dark-mode flag each time this composable runs; if
            // the configuration returns null for that mode, let skips the block and nothing is
            // drawn.
            val appColors =
                if (isSystemInDarkTheme()) themingConfiguration.getDarkTheme() else themingConfiguration.getLightTheme()
            appColors?.let {
                AppTheme(colors = appColors) {
                    ContactDetailsScreen(
                        contact = contact!!,
                        viewModel = viewModel!!,
                        model = applicationActivityViewModel,
                    )
                }
            }

        }
    }


    private fun setContactDetails() {
        // requireArguments throws if the fragment has no arguments; a missing key casts null to
        // Contact? and leaves the field null.
        contact = requireArguments().getSerializable("contact") as Contact?
        existingContacts =
            requireArguments().getSerializable("contacts") as Contacts?
    }
}
