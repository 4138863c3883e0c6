/*
 * Holds the state for a contact-import screen. initialize must run first: it stores the context,
 * the full contact list and the fragment, and builds a repository from the injected HomeApis.
 * filter posts name matches from that full list. importContacts reads the checked entries from the
 * selected-contacts LiveData, rewrites their phones in E.164 form for the network country, and
 * passes them to the repository. The repository result goes to the tablet or mobile LiveData,
 * chosen by the injected isTablet flag.
 */
package com.jalronex.vconsol.ui.home.contact.importContacts

import android.content.Context
import android.telephony.TelephonyManager
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import com.jalronex.vconsol.utils.Utilities
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named

class ImportContactsViewModel @Inject constructor(

) : ViewModel() {


    /**
     * Filled by field injection, and initialize dereferences it with !!, so injection has to
     * happen before initialize is called.
     */
    @Inject
    @JvmField
    var homeApis: HomeApis? = null

    var applicationViewModel: ApplicationActivityViewModel? = null

    @Inject
    @Named("isTablet")
    @JvmField
    var isTablet: Boolean = false

    var importContactsRepo: ImportContactsRepo? = null

    lateinit var fragment: ImportContactsFragment

    var importContactsStatus = MutableLiveData<String>()

    var importContactsSuccessMobile = MutableLiveData<Contacts>()

    var importContactsSuccessTablet = MutableLiveData<Contacts>()

    var importContactsApiFaliure = MutableLiveData<String>()

    /**
     * Set only by initialize, so getContacts1 and filter throw if they are called before it.
     */
    lateinit var contacts: Contacts

    var context: Context? = null
    var contactListMutableLiveData = MutableLiveData<Contacts>()
    var selectedContactsMutableLiveData = MutableLiveData<Contacts>()
    fun getContacts1(): Contacts {
        return contacts
    }

    fun initialize(
        context: Context?,
        contacts: Contacts,
        importContactsFragment: ImportContactsFragment,
        applicationViewModel: ApplicationActivityViewModel?,
    ) {
        this.context = context
        this.contacts = contacts
        this.fragment = importContactsFragment
        this.applicationViewModel = applicationViewModel
        importContactsRepo = ImportContactsRepo(
            homeApis=homeApis!!,
            viewModel = this,
            applicationActivityViewModel=applicationViewModel
        )
    }

    fun listenContactList(): MutableLiveData<Contacts> {
        return contactListMutableLiveData
    }

    fun listenSelectedContacts(): MutableLiveData<Contacts> {
        return selectedContactsMutableLiveData
    }

    fun handleImportContactSuccess(contacts: Contacts) {
        if (isTablet) {
            importContactsSuccessTablet.postValue(contacts)
        } else {
            importContactsSuccessMobile.postValue(contacts)
        }
    }

    fun importContacts() {
        // Stays null if nothing was ever posted to the selected-contacts LiveData, which leads to
        // the no-contacts status below.
        val contacts = listenSelectedContacts().value?.contacts?.filter { it.checked }
        contacts?.forEach { contact ->
            contact.phone?.let {
                try {
                    val telephonyManager =
                        context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    // networkCountryIso gives a lowercase code such as "us", and libphonenumber
                    // expects "US". With that region, "(650) 253-0000" formats as "+16502530000".
                    val iso2CountryCode = telephonyManager.networkCountryIso
                    val regionCode = iso2CountryCode.uppercase()

                    val phoneUtil = PhoneNumberUtil.getInstance()


                    val phoneNumber = phoneUtil.parse(contact.phone, regionCode)
                    val formattedPhone = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)

                    // A number that fails this check is set to null, but its contact still goes to
                    // the repository.
                    if (Utilities.checkPhoneNumberIsValid(formattedPhone) == true) {
                        contact.phone = formattedPhone
                    } else {
                        contact.phone = null
                    }
                } catch (e: Exception) {
                    // A parse error, or a missing context making the cast fail, only logs and
                    // leaves that contact's phone as it was.
                    Log.d("exception", "exception:" + e.message)
                }
            }
        }

        when {
            // Null means no selection was posted, and empty means none was checked. Both cases
            // show the same message.
            contacts == null -> {
                importContactsStatus.postValue(context!!.getString(R.string.txt_no_contacts_to_import))
            }
            contacts.isEmpty() -> {
                importContactsStatus.postValue(context!!.getString(R.string.txt_no_contacts_to_import))
            }
            else -> {
                importContactsRepo!!.importContact(Contacts(contacts))
            }
        }
    }

    fun goBack() {
        fragment.activity?.onBackPressed()
    }

    fun filter(text: String) {
        val filteredlist: MutableList<Contact> = mutableListOf()
        contacts.contacts.forEach {
            // The c <= ' ' trim drops control characters as well as spaces. Text that trims to
            // empty matches every contact, because contains("") is true.
            if (it.name!!.trim { c -> c <= ' ' }.lowercase(Locale.getDefault())
                    .contains(text.trim { c -> c <= ' ' }.lowercase(Locale.getDefault()))
            ) {
                filteredlist.add(it)
            }
        }
        // Each call filters the full list again, not the last result, and postValue delivers it to
        // observers later on the main thread.
        contactListMutableLiveData.postValue(Contacts(filteredlist))
    }


}
