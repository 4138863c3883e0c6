/*
 * Holds the state of an add-contact form (name, email, phone and chosen dial code), validates it,
 * and hands one new contact to a repository. initialize must run before validateContact, because
 * it supplies the context used for error strings, the existing contacts used for the
 * duplicate-email check, and the AddContactRepo built from the injected HomeApis. Each validator
 * posts a message to a per-field String LiveData, either "success" or a localized error, and a
 * Boolean to a per-field MediatorLiveData. Those mediators recheck their field on every edit, but
 * only after a submit has been attempted. The repository reports success back through
 * handleCreateContactApiSuccess.
 */
package com.jalronex.vconsol.ui.home.contact.addContact

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.utils.Utilities
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named

class AddContactViewModel @Inject constructor() : ViewModel() {
    private val TAG = "AddContactViewModel"
    /**
     * Source for the duplicate-email check; while null, no email is rejected as already existing.
     */
    private var existingContacts: Contacts? = null
    private var addContactRepo: AddContactRepo? = null
    private var applicationViewModel: ApplicationActivityViewModel? = null

    private var fragment: AddContactFragment? = null

    @JvmField
    @Inject
    var homeApis: HomeApis? = null

    @JvmField
    @Inject
    @Named("isTablet")
    var isTablet: Boolean = false

    private var context: Context? = null

    var firstnameValidation: MutableLiveData<String> = MutableLiveData()
    var lastnameValidation: MutableLiveData<String> = MutableLiveData()
    var emailValidation: MutableLiveData<String> = MutableLiveData()
    var phoneValidation: MutableLiveData<String> = MutableLiveData()
    var contactApiSuccess: MutableLiveData<Contacts> = MutableLiveData()
    var contactApiFaliure: MutableLiveData<String> = MutableLiveData()
    var contactSuccessForTablet: MutableLiveData<Contacts> = MutableLiveData()

    /**
     * Turned on by validateContact and never turned off in this class, so live checks start with
     * the first submit attempt.
     */
    private var enableRealtimeValidation = false
    val name: MutableLiveData<String> = MutableLiveData()
    val email: MutableLiveData<String> = MutableLiveData()
    /**
     * Starts empty rather than null, so an untouched phone field passes as optional.
     */
    val phone: MutableLiveData<String> = MutableLiveData("")
    val selectedCountryCode: MutableLiveData<String> = MutableLiveData("IN")
    val selectedCountryDialCode: MutableLiveData<String> = MutableLiveData("+91")

    /**
     * Cleared after a valid submit; nothing in this class sets it back to true.
     */
    var enableBtn: Boolean = true
    val firstNameIsValid: MediatorLiveData<Boolean> = MediatorLiveData()
    val emailIsValid: MediatorLiveData<Boolean> = MediatorLiveData()
    val phoneIsValid: MediatorLiveData<Boolean> = MediatorLiveData()

    init {
        // Fields are re-validated as they change once a submit has been attempted
        firstNameIsValid.addSource(name) {
            // Sets the mediator directly, while the validator also posts the same result, so
            // observers can see the value twice.
            if (enableRealtimeValidation) {
                val isValid = firstnameIsValid(it)
                firstNameIsValid.value = isValid
            }
        }

        emailIsValid.addSource(email) {
            if (enableRealtimeValidation) {
                val isValid = emailIsValid(it)
                emailIsValid.value = isValid
            }
        }

        phoneIsValid.addSource(phone) {
            if (enableRealtimeValidation) {
                val isValid = phoneIsValid(it)
                phoneIsValid.value = isValid
            }
        }
    }

    fun getContext(): Context? {
        return context
    }

    fun setContext(context: Context?) {
        this.context = context
    }

    fun getExistingContacts(): Contacts? {
        return existingContacts
    }

    fun setExistingContacts(existingContacts: Contacts?) {
        this.existingContacts = existingContacts
    }

    fun getAddContactRepo(): AddContactRepo? {
        return addContactRepo
    }

    fun setAddContactRepo(addContactRepo: AddContactRepo?) {
        this.addContactRepo = addContactRepo
    }

    fun getFragment(): AddContactFragment? {
        return fragment
    }

    fun setFragment(fragment: AddContactFragment?) {
        this.fragment = fragment
    }

    fun getApplicationViewModel(): ApplicationActivityViewModel? {
        return applicationViewModel
    }

    fun setApplicationViewModel(applicationViewModel: ApplicationActivityViewModel?) {
        this.applicationViewModel = applicationViewModel
    }

    /**
     * Needs homeApis to be injected first; the !! throws if it is still null.
     */
    fun initialize(
        context: Context?,
        existingContacts: Contacts?,
        fragment: AddContactFragment?,
        applicationViewModel: ApplicationActivityViewModel?
    ) {
        this.context = context
        this.existingContacts = existingContacts
        this.fragment = fragment
        this.applicationViewModel = applicationViewModel
        addContactRepo = AddContactRepo(homeApis!!, this, applicationViewModel)
    }

    fun listenFirstnameValidation(): MutableLiveData<String> {
        return firstnameValidation
    }

    fun listenLastnameValidation(): MutableLiveData<String> {
        return lastnameValidation
    }

    fun listenEmailValidation(): MutableLiveData<String> {
        return emailValidation
    }

    fun listenPhoneValidation(): MutableLiveData<String> {
        return phoneValidation
    }

    /**
     * Uses postValue, so the repository may call this from a background thread.
     */
    fun handleCreateContactApiSuccess(contacts: Contacts) {
        contactApiSuccess.postValue(contacts)
    }

    fun validateContact() {
        enableRealtimeValidation = true
        // Because && short-circuits, an invalid name stops the email and phone checks, so their
        // messages are not refreshed on that attempt.
        if (firstnameIsValid(name.value) && emailIsValid(email.value) && phoneIsValid(phone.value)) {
            createContact(
                name.value.toString(),
                email.value.toString(),
                phone.value.toString()
            )
            enableBtn = false
        }
    }

    private fun createContact(name: String, email: String?, phone: String?) {
        // Stays null for an empty phone, so the contact is sent without a number.
        var number: String? = null
        if (phone != null) {
            if (phone.isNotEmpty()) {
                // The dial code is prefixed as-is, e.g. "+91" and "9876543210" become
                // "+919876543210".
                number = selectedCountryDialCode.value + phone
            }
        }

        var contacts: ArrayList<Contact> = ArrayList<Contact>()
        var contact: Contact = Contact()

            contact.name = name
            contact.contact = email
            contact.phone = number
            // Every contact built here is given the type "email".
            contact.type = "email"
        contacts.add(contact)

        // Wraps the single contact in a Contacts list; addContactRepo is only set by initialize or
        // its setter.
        addContactRepo!!.createContact(Contacts(contacts= contacts))
    }

    private fun emailIsValid(email: String?): Boolean {
        var validation = true
        if (email != null && email.trim().isNotEmpty()) {
            if (Utilities.isValidEmailId(email)) {
                val alreadyUploadedEmails = alreadyUploadedEmails()
                if (alreadyUploadedEmails.contains(email.lowercase(Locale.getDefault()))) {
                    emailValidation.postValue(context!!.getString(R.string.validation_email_already_exist))
                    validation = false
                    emailIsValid.postValue(validation)
                } else {
                    emailValidation.postValue("success")
                    emailIsValid.postValue(validation)
                }
            } else {
                emailValidation.postValue(context!!.getString(R.string.validation_valid_email_address))
                validation = false
                emailIsValid.postValue(validation)
            }
        } else {
            emailValidation.postValue(context!!.getString(R.string.validation_valid_email_address))
            validation = false
            emailIsValid.postValue(validation)
        }
        return validation
    }

    /**
     * Blank input gets the required-name message. The limit counts the untrimmed length, so 25
     * characters pass while 26 fail, spaces included.
     */
    private fun firstnameIsValid(firstname: String?): Boolean {
        var validation = true
        if (firstname != null && firstname.trim().isNotEmpty()) {
            if (firstname.length > 25) {
                firstnameValidation.postValue(context!!.getString(R.string.validation_character_limit))
                validation = false
                firstNameIsValid.postValue(validation)
            } else {
                firstnameValidation.postValue("success")
                firstNameIsValid.postValue(validation)
            }
        } else {
            firstnameValidation.postValue(context!!.getString(R.string.validation_required_name))
            validation = false
            firstNameIsValid.postValue(validation)
        }
        return validation
    }

    /**
     * Rebuilt on every call from the third component of each existing Contact, lowercased with the
     * default locale. With no existing contacts the list is empty.
     */
    private fun alreadyUploadedEmails(): ArrayList<String> {
        val alreadyUploadedEmails: ArrayList<String> = ArrayList()
        val existingContacts = existingContacts ?: return alreadyUploadedEmails
        for ((_, _, contactEmail) in existingContacts.contacts) {
            // Requires that component to be non-null; a null one throws here.
            alreadyUploadedEmails.add(contactEmail!!.lowercase(Locale.getDefault()))
        }
        return alreadyUploadedEmails
    }

    /**
     * Requires a fragment that is set and attached, since requireActivity throws otherwise.
     */
    fun onBack() {
        fragment!!.requireActivity().onBackPressed()
    }

    /**
     * An empty phone counts as valid because the field is optional. Otherwise the selected dial
     * code is prepended before the check, so "+91" and "12345" are validated as "+9112345".
     */
    private fun phoneIsValid(phone: String?): Boolean {
        var validation = true
        if (phone.isNullOrEmpty()) {
            phoneValidation.postValue("success")
            phoneIsValid.postValue(validation)
        } else {
            // Uses the dial code's current value; if it were null, the prefix would be the text
            // "null".
            val validateMobile = Utilities.checkPhoneNumberIsValid(selectedCountryDialCode.value + phone)
            if (!validateMobile) {
                phoneValidation.postValue(context!!.getString(R.string.validation_invalid_phonenumber))
                validation = false
                phoneIsValid.postValue(validation)
            } else {
                phoneValidation.postValue("success")
                phoneIsValid.postValue(validation)
            }
        }
        return validation
    }
}
