/*
 * Shows a Compose menu of contact options in a bottom sheet and sends the user to the add-contact,
 * create-group or import-contacts screen. onCreateView reads the contact list and existing group
 * names from the arguments. onViewCreated gets the activity-scoped view models, registers the
 * permission launcher and sets the Compose content, passing this fragment. Importing checks
 * READ_CONTACTS, then takes contacts from the activity view model's cache or fetches them from the
 * phone, drops those already present in the passed list, and navigates with the rest. onStart
 * expands the sheet and sets it to full width.
 */
package com.jalronex.vconsol.ui.home.contact.contactOptions

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalronex.jetpackui.screens.contacts.ContactOptionCompose
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.databinding.FragmentContactOptionsBottomSheetBinding
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.ui.theming.AppTheme
import com.jalronex.vconsol.ui.theming.ThemingConfiguration
import com.jalronex.vconsol.utils.FetchContacts
import com.jalronex.vconsol.utils.Utilities
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt generates Hilt_ContactOptionsBottomSheet for the BottomSheetDialogFragment base. That
 * generated class fills themingConfiguration before the view is built.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ContactOptionsBottomSheet : Hilt_ContactOptionsBottomSheet() {
    private lateinit var binding: FragmentContactOptionsBottomSheetBinding
    /**
     * Stays null until onViewCreated, so every use goes through a safe call.
     */
    var applicationActivityViewModel: ApplicationActivityViewModel? = null
    private lateinit var existingGroupNames: Array<String>
    /**
     * Refreshed from the system on each import request; the permission callback keeps the previous
     * value when the result map lacks the key.
     */
    private var isContactPermissionGranted: Boolean = false
    /**
     * Registered in onViewCreated, while the fragment is still in CREATED, so it is ready before
     * any import request can launch it.
     */
    lateinit var mPermissionResultLauncher: ActivityResultLauncher<Array<String>>
    lateinit var contactsOptionsViewModel: ContactOptionsViewModel
    lateinit var contacts: Contacts
    @Inject
    lateinit var themingConfiguration: ThemingConfiguration
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireArguments throws without a bundle, and the cast fails if "contacts" is absent or
        // has another type.
        contacts = requireArguments().getSerializable("contacts") as Contacts
        // The !! throws if "existingGroupNames" was not supplied.
        existingGroupNames = requireArguments().getStringArray("existingGroupNames")!!
        binding = FragmentContactOptionsBottomSheetBinding.inflate(inflater)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models are scoped to the activity, so their LiveData is shared with other
        // screens of the same activity.
        contactsOptionsViewModel = ViewModelProvider(requireActivity()).get(ContactOptionsViewModel::class.java)
        applicationActivityViewModel = ViewModelProvider(requireActivity())[ApplicationActivityViewModel::class.java]
        registerPermissionResults()
        binding.composeView.setContent {
            // If the chosen palette is null, let skips AppTheme and the sheet shows no content.
            val appColors = if(isSystemInDarkTheme()){
                themingConfiguration.darkTheme
            }else{
                themingConfiguration.lightTheme
            }
            appColors?.let {
                AppTheme(it) {
                    ContactOptionCompose(this, contacts, contactsOptionsViewModel)
                }
            }
        }
    }

    /**
     * The list holds at most READ_CONTACTS. When the permission is already granted, the dialog is
     * skipped and the flow goes straight to import, the same path the launcher callback takes on a
     * grant.
     */
    private fun requestHardwarePermission() {
        isContactPermissionGranted =
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED

        val permissionList = ArrayList<String>()
        if (!isContactPermissionGranted) {
            permissionList.add(Manifest.permission.READ_CONTACTS)
        }
        if (permissionList.isNotEmpty()) {
            mPermissionResultLauncher.launch(permissionList.toTypedArray())
        } else {
            contactsOptionsViewModel.permissionGranted?.postValue(true)
            redirectedToImportContact()
        }
    }

    private fun registerPermissionResults() {
        mPermissionResultLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { isGranted ->

            if (isGranted[Manifest.permission.READ_CONTACTS] != null) {
                isContactPermissionGranted =
                    isGranted[Manifest.permission.READ_CONTACTS] ?: isContactPermissionGranted
            }
            if (isContactPermissionGranted) {
                contactsOptionsViewModel.permissionGranted?.postValue(true)
                redirectedToImportContact()
            } else {
                // On denial only a toast is shown and no navigation happens.
                Utilities.showToast(
                    context,
                    getString(R.string.contact_permission_deny_toast)
                )

            }
        }
    }

    fun openAddContact() {
        val action = ContactOptionsBottomSheetDirections
            .actionContactOptionsBottomSheetToAddContactFragment().setContacts(contacts)
        NavHostFragment.findNavController(this).navigate(action)
    }

    fun openCreateGroup() {
        // The group-name array lets the next screen see which names exist; the second argument is
        // passed as null.
        val action = ContactOptionsBottomSheetDirections
            .actionContactOptionsBottomSheetToSelectContactsFragment(existingGroupNames, null).setContacts(contacts)
        NavHostFragment.findNavController(this).navigate(action)
    }

    fun openImportContacts() {
        requestHardwarePermission()
    }

    /**
     * Takes one of two paths. If the activity cache is empty, it fetches phone contacts
     * asynchronously and then filters them. Otherwise it filters the cached list at once and
     * navigates.
     */
    private fun redirectedToImportContact() {
        val fetchContactsTaskListener: FetchContacts.FetchContactTaskListener =
            object : FetchContacts.FetchContactTaskListener {
                override fun onProgressUpdate(vararg values: Int?) {}
                override fun onTaskComplete(contactsList: ArrayList<Contact>) {
                    // contactFetchingStarted goes back to false on completion, matching the true
                    // posted before the fetch starts.
                    val phoneContactNotOnServerIncluded =
                        getPhoneContactsThatNotInServer(contactsList)
                    contactsOptionsViewModel.contactFetchingStarted.postValue(false)
                    if (phoneContactNotOnServerIncluded.size == 0) {
                        context?.let {
                            Utilities.showToast(
                                it,
                                it.getString(R.string.no_phone_contact_toast)
                            )
                        }
                    } else {
                        // Caches the filtered list, so a later import reuses it and filters it
                        // again instead of reading the phone again.
                        applicationActivityViewModel?.fetchContactsMutableLiveData?.postValue(
                            Contacts(phoneContactNotOnServerIncluded)
                        )
                        // Any exception from navigating is printed and otherwise ignored.
                        try {
                            val action =
                                ContactOptionsBottomSheetDirections.actionContactOptionsBottomSheetToImportContactsFragment()
                                    .setContacts(Contacts(phoneContactNotOnServerIncluded))
                            NavHostFragment.findNavController(this@ContactOptionsBottomSheet).navigate(action)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        val contactsValue =
            applicationActivityViewModel?.fetchContactsMutableLiveData?.value
        // A null cache starts the fetch: the flag is set to true and a toast is shown, then
        // FetchContacts runs with the listener above.
        if (contactsValue == null) {
            contactsOptionsViewModel.contactFetchingStarted.postValue(true)
            Utilities.showToast(activity, getString(R.string.txt_fetching_contacts))
            FetchContacts(context, fetchContactsTaskListener).execute()
        } else {
            // The cast fails if the cached Contacts holds a list that is not an ArrayList.
            val contactsFromServer = contactsValue.contacts as ArrayList<Contact>
            // An empty result shows the no-contacts toast and returns before any navigation.
            val phoneContactNotOnServerIncluded =
                getPhoneContactsThatNotInServer(contactsFromServer).takeIf { it.isNotEmpty() }
                    ?: kotlin.run {
                        Utilities.showToast(
                            context,
                            requireContext().getString(R.string.no_phone_contact_toast)
                        )
                        return
                    }
            try {
                val action =
                    ContactOptionsBottomSheetDirections.actionContactOptionsBottomSheetToImportContactsFragment()
                        .setContacts(Contacts(phoneContactNotOnServerIncluded))
                NavHostFragment.findNavController(this).navigate(action)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Collects the third destructured component of each entry in contacts.contacts and keeps each
     * phone contact whose contact value is not equal to any of them. Kept entries are copied into
     * new Contact objects. Example: values [a, b] and phone contacts [a, c, c] give two copies of
     * c, because duplicates are not removed. An empty phone list returns an empty list.
     */
    fun getPhoneContactsThatNotInServer(phoneContacts: java.util.ArrayList<Contact>): java.util.ArrayList<Contact> {
        val contactsFromServer: MutableList<Any?> = java.util.ArrayList()
        val phoneContactNotOnServer: java.util.ArrayList<Contact> =
            java.util.ArrayList<Contact>()
        val serverContact = contacts.contacts
        serverContact.forEach { (_, _, contactFromServer) ->
            contactsFromServer.add(contactFromServer)
        }
        for (i in phoneContacts.indices) {
            // contains compares with equals and scans the whole list for each phone contact.
            if (contactsFromServer.contains(phoneContacts[i].contact)) {
                continue
            } else {
                val contact = Contact()
                contact.name = phoneContacts[i].name
                contact.contact = phoneContacts[i].contact
                // Every copied contact gets the type "email", whatever the source entry held.
                contact.type = "email"
                contact.phone = phoneContacts[i].phone
                phoneContactNotOnServer.add(contact)
            }
        }
        return phoneContactNotOnServer
    }

    /**
     * Runs on every start, so the sheet re-expands each time the fragment becomes visible again.
     */
    override fun onStart() {
        super.onStart()
        // The root's parent is the sheet container. BottomSheetBehavior.from throws if that view
        // has no BottomSheetBehavior.
        val parent: View = binding.root.parent as View
        val sheet = BottomSheetBehavior.from(parent)
        sheet.state = BottomSheetBehavior.STATE_EXPANDED
        val parentMax: View = binding.root.parent as View
        val max = BottomSheetBehavior.from(parentMax)
        // Sets the behavior's maximum width to MATCH_PARENT, so the sheet is not limited to a
        // narrower width.
        max.maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
