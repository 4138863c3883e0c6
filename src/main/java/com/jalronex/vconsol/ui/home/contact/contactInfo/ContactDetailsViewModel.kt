/*
 * Holds the state and actions of the contact detail screen. The screen must call initialize first.
 * It stores the context, contact, fragment and shared view models, builds a ContactDetailsRepo
 * bound to this instance, posts the contact's name and email, and asks the application view model
 * to update user details for that email. deleteContact hands off to the repo, whose results arrive
 * on deleteContactApiSuccess or deleteContactApiFaliure for observers to pass to the matching
 * handle methods. editContact navigates to the edit screen with the current contact and the
 * existing contacts.
 */
package com.jalronex.vconsol.ui.home.contact.contactInfo

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.contact.ContactSharedViewModel
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.utils.Utilities
import javax.inject.Inject
import javax.inject.Named

class ContactDetailsViewModel @Inject constructor(

) : ViewModel() {
    /**
     * This is field-injected after construction, and initialize reads it, so calling initialize
     * before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var homeApis: HomeApis

    @JvmField
    @Inject
    @Named("isTablet")
    var isTablet: Boolean = false

    var contact: Contact? = null
    var context: Context? = null
    var contactDetailsRepo: ContactDetailsRepo? = null
    var contactSharedViewModel: ContactSharedViewModel? = null
    var existingContacts: Contacts? = null
    private var applicationActivityViewModel: ApplicationActivityViewModel? = null
    var contactInfoFragment: ContactInfoFragment? = null
    var contactName = MutableLiveData<String>()
    var contactEmail = MutableLiveData<String>()
    var deleteContactApiSuccess = MutableLiveData<Boolean>()
    var deleteContactApiFaliure = MutableLiveData<String>()

    fun getApplicationActivityViewModel(): ApplicationActivityViewModel? {
        return applicationActivityViewModel
    }

    fun setApplicationActivityViewModel(applicationActivityViewModel: ApplicationActivityViewModel?) {
        this.applicationActivityViewModel = applicationActivityViewModel
    }

    fun initialize(
        context: Context?,
        contact: Contact?,
        contactSharedViewModel: ContactSharedViewModel?,
        contactInfoFragment: ContactInfoFragment?,
        existingContacts: Contacts?,
        applicationActivityViewModel: ApplicationActivityViewModel?
    ) {
        this.context = context
        this.contact = contact
        this.contactSharedViewModel = contactSharedViewModel
        this.contactInfoFragment = contactInfoFragment
        this.applicationActivityViewModel = applicationActivityViewModel
        this.contactDetailsRepo = ContactDetailsRepo(homeApis, this, applicationActivityViewModel)
        this.existingContacts=existingContacts
        // setContact dereferences contact with !!, so a null contact throws here.
        setContact()
        applicationActivityViewModel?.let {
            // A missing contact string becomes an empty email rather than skipping the update.
            val email = contact?.contact ?: ""
            applicationActivityViewModel.updateUserDetailsByEmailId(listOf(email))
        }
    }

    private fun setContact(){
        contactName.postValue(contact!!.name)
        contactEmail.postValue(contact!!.contact)
    }

    fun listenContactName():MutableLiveData<String>{
        return contactName
    }

    fun listenContactEmail():MutableLiveData<String>{
        return contactEmail
    }

    fun listenDeleteContactApiSuccess(): MutableLiveData<Boolean> {
        return deleteContactApiSuccess
    }
    fun listenDeleteContactApiFaliure():MutableLiveData<String>{
        return deleteContactApiFaliure
    }

    /**
     * Does nothing until initialize has run, since the repo is null until then.
     */
    fun deleteContact(){
        contactDetailsRepo?.deleteContact(contact)
    }

    fun handleDeleteContactApiSuccess(){
        Utilities.showToast(context!!,context!!.getString(R.string.delete_contact_toast))
        // With isTablet true, deletion is signalled through contactSharedViewModel instead of
        // popping this fragment from the navigation back stack; the shared model must be set or !!
        // throws.
        if(isTablet)
            contactSharedViewModel!!.contactDeletedSuccessLiveData.postValue(true)
        else {
            contactInfoFragment?.findNavController()?.popBackStack()
        }
    }

    fun handleDeleteContactApiFaliure(messege:String?){
        Utilities.showToast(context, messege)
    }

    fun editContact(){
        // Any exception is caught and only printed, including a NullPointerException from a null
        // existingContacts, contact or fragment, or a navigation failure.
        try {
            val editContactFrag =
                ContactInfoFragmentDirections.actionContactDetailsFragmentToEditContactFragment(
                    existingContacts!!,
                    contact!!
                )
            NavHostFragment.findNavController(contactInfoFragment!!).navigate(editContactFrag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
