/*
 * Keeps the state for the contact list screen. initialize builds a ContactsRepo around this view
 * model and starts loading. handleContactsApiResponse takes a Contacts result and posts sorted
 * contacts and groups to LiveData that callers observe through the listen functions. The
 * navigation helpers either post the chosen item to tablet LiveData for a side pane, or navigate
 * on phones through the NavController of the stored fragment. initialize must run first, because
 * the navigation helpers dereference fragment with !! and several of them read the posted lists
 * with !!.
 */
package com.jalronex.vconsol.ui.home.contact

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import com.jalronex.jetpackui.screens.contactsBaseViewModel
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.contact.core.ContactsRepo
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.utils.KotlinUtlis
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named

class ContactsBaseViewModel @Inject constructor() : ViewModel() {

    /**
     * Injected flag that decides whether a selection updates tablet LiveData or navigates to a
     * separate page.
     */
    @JvmField
    @Inject
    @Named("isTablet")
    var isTablet = false
    /**
     * Must be injected before initialize, because initialize passes it to ContactsRepo with !!.
     */
    @JvmField
    @Inject
    var homeApis: HomeApis? = null

    private var contactsRepo: ContactsRepo? = null
    private var context: Context? = null
    private var fragment: Fragment? = null
    private var contact: Contact? = null
    private var applicationActivityViewModel: ApplicationActivityViewModel? = null


    var filteredContactsMutableLiveData = MutableLiveData<Contacts>()
    var filteredGroupsMutableLiveData = MutableLiveData<Contacts>()
    var apiErrorStatus = MutableLiveData<String>()
    var loadContactInfoForTablet = MutableLiveData<Contact?>()
    @JvmField
    var loadGroupInfoForTablet = MutableLiveData<String?>()

    fun getContactsRepo(): ContactsRepo? {
        return contactsRepo
    }

    fun setContactsRepo(contactsRepo: ContactsRepo?) {
        this.contactsRepo = contactsRepo
    }

    fun getContext(): Context? {
        return context
    }

    fun setContext(context: Context?) {
        this.context = context
    }

    fun getContact(): Contact? {
        return contact
    }

    fun setContact(contact: Contact?) {
        this.contact = contact
    }

    fun getFragment(): Fragment? {
        return fragment
    }

    fun setFragment(fragment: Fragment?) {
        this.fragment = fragment
    }

    fun getApplicationActivityViewModel(): ApplicationActivityViewModel? {
        return applicationActivityViewModel
    }

    fun setApplicationActivityViewModel(applicationActivityViewModel: ApplicationActivityViewModel?) {
        this.applicationActivityViewModel = applicationActivityViewModel
    }

    fun initialize(
        context: Context?,
        fragment: Fragment?,
        applicationActivityViewModel: ApplicationActivityViewModel?
    ) {
        this.context = context
        this.fragment = fragment
        this.applicationActivityViewModel = applicationActivityViewModel
        // Each call replaces the repo with a new instance and starts a fresh load.
        contactsRepo = ContactsRepo(this, homeApis!!)
        contactsRepo!!.loadContacts()
    }

    fun listenFilterdContacts() = filteredContactsMutableLiveData

    fun listenFilterdGroups() = filteredGroupsMutableLiveData

    fun listenContactApiErrorStatus() = apiErrorStatus

    fun handleContactsApiResponse(contacts: Contacts) {
        val sortedContacts = KotlinUtlis.getSortedContacts(contacts)
        val sortedGroups = KotlinUtlis.getSortedGroups(contacts)
        // postValue delivers on the main thread later, so value can still hold the old lists right
        // after this call.
        filteredContactsMutableLiveData.postValue(Contacts(sortedContacts))
        filteredGroupsMutableLiveData.postValue(Contacts(sortedGroups))
        // On tablets the first sorted contact is preselected. With three sorted contacts,
        // sortedContacts[0] is posted; with an empty list, null is posted so the detail pane has
        // nothing to show.
        if (isTablet) {
            if (sortedContacts.isNotEmpty()) {
                loadContactInfoForTablet.postValue(sortedContacts[0])
            }else {
                loadContactInfoForTablet.postValue(null)
            }
        }
    }

    /**
     * Reads the last groups delivered to the LiveData. It throws if no response has been handled
     * yet or if any group is null. Names are lowercased with the default locale, so Work and
     * Family become work and family.
     */
    private fun groupNamesList(): List<String> {
        val groups = filteredGroupsMutableLiveData.value
        return groups!!.contacts
            .map { it.group!!.lowercase(Locale.getDefault()) }
            .toList()

    }

    fun moveToContactDetailsPage(contact: Contact) {
        if (isTablet) {
            loadContactInfoForTablet.postValue(contact)
        } else {
            // Throws if no contacts have been delivered yet; the whole filtered list travels along
            // with the chosen contact.
            val contacts = listenFilterdContacts().value!!
            val action = ContactsBaseFragmentDirections.actionContactFragmentToContactDetailsFragment(
                contact,
                contacts
            )
            NavHostFragment.findNavController(fragment!!).navigate(action)
        }
    }

    fun moveToAddContactPage(contacts: Contacts?) {
        val action = ContactsBaseFragmentDirections.actionContactFragmentToAddContactFragment()
            .setContacts(contacts)
        NavHostFragment.findNavController(fragment!!).navigate(action)
    }

    fun moveToSelectContactPage(contacts: Contacts?) {
        val groupNames = groupNamesList()
        val action = ContactsBaseFragmentDirections
            .actionContactFragmentToSelectContactsFragment(groupNames.toTypedArray(), null)
            .setContacts(contacts)
        NavHostFragment.findNavController(fragment!!).navigate(action)
    }

    fun moveToGroupDetailsPage(group: String) {
        if (isTablet) {
            loadGroupInfoForTablet.postValue(group)
        } else {
            val action = ContactsBaseFragmentDirections.actionContactFragmentToGroupInfoFragment(group)
            NavHostFragment.findNavController(fragment!!).navigate(action)
        }
    }

    fun moveToContactOptions() {
        try {
            // The contacts come from the contactsBaseViewModel imported from the screens package,
            // not from this instance's LiveData.
            val contacts = contactsBaseViewModel.listenFilterdContacts().value
            val groupNames = groupNamesList()
            val action = ContactsBaseFragmentDirections.actionContactFragmentToContactOptionsBottomSheet(
                    groupNames.toTypedArray()
                )
                .setContacts(contacts)
            NavHostFragment.findNavController(fragment!!).navigate(action)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
