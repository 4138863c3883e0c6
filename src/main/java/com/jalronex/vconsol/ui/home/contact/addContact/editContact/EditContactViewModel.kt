/*
 * Backs the edit-contact screen by holding the form fields as LiveData, checking them and sending
 * the edited contact through EditContactRepo. initialize must run first: it stores the context,
 * shared view models and fragment, builds the repo from the injected homeApis, and fills the
 * fields from the given contact. validateContact then checks name, email and phone in that order
 * and saves only when all three pass. editContactSuccess publishes the saved contact and, on
 * tablets, also signals ContactSharedViewModel.
 */
package com.jalronex.vconsol.ui.home.contact.addContact.editContact

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.jalronex.jetpackui.screens.contacts.countrypicker.countryList
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.contact.ContactSharedViewModel
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.utils.Utilities
import javax.inject.Inject
import javax.inject.Named

class EditContactViewModel @Inject constructor() : ViewModel() {

    var editContactRepo: EditContactRepo? = null

    var contact: Contact? = null
    var existingContacts: Contacts? = null

    @JvmField
    @Inject
    var homeApis: HomeApis? = null

    @JvmField
    @Inject
    @Named("isTablet")
    var isTablet: Boolean = false

    var context: Context? = null
    var applicationViewModel: ApplicationActivityViewModel? = null
    var contactSharedViewModel: ContactSharedViewModel? = null
    var editContactFragment: EditContactFragment? = null

    var firstnameValidation = MutableLiveData<String?>("")
    var emailValidation = MutableLiveData<String?>("")
    var phoneValidation = MutableLiveData<String>()
    var editContactApiSuccess = MutableLiveData<Contact>()
    var editContactApiFaliure = MutableLiveData<String?>()

    val name = MutableLiveData<String?>()
    val email = MutableLiveData<String?>()
    val phone = MutableLiveData<String?>("")
    val selectedCountryCode = MutableLiveData<String>()
    val selectedCountryDialCode = MutableLiveData<String>()

    /**
     * Re-checks the name on every change, but only once validateContact has set
     * enableRealtimeValidation, so no errors appear before the first save attempt; the validator
     * itself also posts the result here.
     */
    val firstNameIsValid: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(name) { firstname ->
            if(enableRealtimeValidation)value = firstnameIsValid(firstname!!)
        }
    }

    val emailIsValid: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(email) { emailAddress ->
            if(enableRealtimeValidation)value = emailIsValid(emailAddress!!)
        }
    }

    val phoneIsValid: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(phone) { phoneNumber ->
            if(enableRealtimeValidation)value = phoneIsValid(phoneNumber)
        }
    }

    /**
     * Starts false and is only ever set to true, by validateContact, so live checking stays on for
     * the rest of this view model's life.
     */
    private var enableRealtimeValidation=false

    /**
     * The context and homeApis must be set before setContactDetails runs, because it reads the
     * context for the country list.
     */
    fun initialize(contact: Contact?, existingContacts: Contacts?, context: Context?, contactSharedViewModel: ContactSharedViewModel?, editContactFragment: EditContactFragment?, applicationViewModel: ApplicationActivityViewModel?) {
        this.contact=contact
        this.existingContacts=existingContacts
        this.context=context
        this.contactSharedViewModel=contactSharedViewModel
        this.applicationViewModel=applicationViewModel
        this.editContactRepo = EditContactRepo( homeApis!! ,this,applicationViewModel)
        this.editContactFragment=editContactFragment
        setContactDetails()
    }

    /**
     * Splits the stored phone into a dial code and a local number, then finds the matching country
     * code in countryList by dial code. A contact without a phone gets "IN" and "+91" as defaults.
     * postValue makes these values arrive asynchronously on the main thread.
     */
    private fun setContactDetails(){
        name.postValue(contact?.name!!)
        email.postValue(contact?.contact!!)
        if (contact?.phone!=null) {
            val countryCodeFromPhoneNumber =Utilities.getCountryCodeFromPhoneNumber(contact?.phone)
            phone.postValue(countryCodeFromPhoneNumber["phno"])
            selectedCountryDialCode.postValue(countryCodeFromPhoneNumber["countrydialcode"])
            selectedCountryCode.postValue(
                countryList(context!!).firstOrNull {it.dial_code == countryCodeFromPhoneNumber["countrydialcode"]}?.code!!
            )
        } else {
            selectedCountryCode.postValue( "IN")
            selectedCountryDialCode.postValue("+91")
        }
    }

    fun listenFirstnameValidation(): MutableLiveData<String?> {
        return firstnameValidation
    }

    fun listenEmailValidation(): MutableLiveData<String?> {
        return emailValidation
    }

    fun listenPhoneValidation():MutableLiveData<String> {
        return phoneValidation
    }

    fun listenEditContactApiFaliure(): MutableLiveData<String?> {
        return editContactApiFaliure
    }

    /**
     * On tablets the shared view model is also told, so another pane can react to the edit.
     */
    fun editContactSuccess(contact: Contact) {
        editContactApiSuccess.postValue(contact)
        if(isTablet){
            contactSharedViewModel!!.contactEditedSuccessLiveData.postValue(true)
        }
    }

    /**
     * The nested checks stop at the first failure, so a bad name leaves email and phone unchecked
     * and only the name error is shown.
     */
    fun validateContact() {
        enableRealtimeValidation=true
          if ( firstnameIsValid(name.value!!)){
            if(emailIsValid(email.value!!)){
                 if(phoneIsValid(phone.value)){
                    editContact(
                        name.value!!,
                        email.value!!,
                        contact!!.id,
                        phone.value!!
                    )
                }
            }
        }
    }

    /**
     * The request holds a single Contact with type "email". An empty phone is sent as null;
     * otherwise the selected dial code is prefixed, e.g. "+91" and "9876543210" become
     * "+919876543210".
     */
    private fun editContact(firstname: String, email: String, contactId: String?, phone: String) {
        var phonumberWithCountyCode:String?=null
        if(phone.isNotEmpty()){
            phonumberWithCountyCode = selectedCountryDialCode.value+phone
        }

        val contactList = ArrayList<Contact>()
        val contact = Contact(name=firstname,contact = email,type = "email",phone = phonumberWithCountyCode)
        contactList.add(contact)

        // The edited data goes to the repo together with the id of the contact being edited.
        editContactRepo!!.editContact(Contacts(contactList), contactId!!)
    }

    /**
     * A name passes when it is non-empty and at most 25 characters long, so 25 characters pass and
     * 26 get the character-limit message. The failure message and the false flag are posted
     * together.
     */
    private fun firstnameIsValid(firstname: String): Boolean {
       if (firstname.isEmpty()) {
           firstnameValidation.postValue( context!!.getString(R.string.validation_required_name))
            firstNameIsValid.postValue( false)
        }
        else if (firstname.length > 25) {
            firstnameValidation.postValue( context!!.getString(R.string.validation_character_limit))
            firstNameIsValid.postValue(false)
        } else {
            firstNameIsValid.postValue(true)
            return true
        }

        return false
    }

    /**
     * An email fails when it is empty or when Utilities.isValidEmailId rejects it, and both cases
     * post the same message.
     */
    private fun emailIsValid(email: String): Boolean {
        if (email.isEmpty() || !Utilities.isValidEmailId(email)) {
            emailValidation.postValue( context!!.getString(R.string.validation_valid_email_address))
            emailIsValid.postValue(false)
            return false
        }
        emailIsValid.postValue(true)
        return true
    }

    /**
     * The phone is optional: null or empty counts as valid and posts "success". Otherwise the
     * number is checked together with the selected dial code, the same string editContact later
     * sends.
     */
    private fun phoneIsValid(phone:String?): Boolean {
        var result=true
        if(phone.isNullOrEmpty()){
            phoneValidation.postValue("success")
            phoneIsValid.postValue(true)
        } else {
            val phonenumber = selectedCountryDialCode.value + phone
            result = Utilities.checkPhoneNumberIsValid(phonenumber)
            if (!result) {
                phoneValidation.postValue( context!!.getString(R.string.validation_invalid_phonenumber))
                phoneIsValid.postValue( false)
            } else {
                phoneValidation.postValue("success")
                phoneIsValid.postValue( true)
            }
        }
        return result
    }
    /**
     * The back stack is popped only when a fragment was passed to initialize; without one this
     * does nothing.
     */
    fun onBack() {
        editContactFragment?.let {
            val navController = it.findNavController()
            navController.popBackStack()
        }
    }
}
