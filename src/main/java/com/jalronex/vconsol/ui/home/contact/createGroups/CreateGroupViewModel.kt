/*
 * Holds the state of a create-group screen and checks it before handing the selected contacts to
 * CreateGroupRepo. The fragment must call initialize first, which stores its context, binding and
 * existing group names and builds the repo from the injected homeApis. updateSelectedContacts must
 * supply the Contacts before createGroup runs. Validation messages are posted to LiveData, which
 * the fragment reads through the listen methods; the repo also receives this view model.
 */
package com.jalronex.vconsol.ui.home.contact.createGroups

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalronex.vconsol.R
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.databinding.FragmentCreateGroupBinding
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named

class CreateGroupViewModel @Inject constructor(): ViewModel() {
    var context: Context? = null
    var binding: FragmentCreateGroupBinding? = null

    var fragment: CreateGroupFragment? = null

    var contacts: Contacts? = null

    var createGroupRepo: CreateGroupRepo? = null

    @Inject
    @JvmField
    var homeApis: HomeApis? = null

    @Inject
    @Named("isTablet")
    @JvmField
    var isTablet = false

    var existingGroupNames: List<String>? = null

    var selectedContactsMutableLiveData= MutableLiveData<List<Contact>>()
    var groupNameValidationMutableLiveData= MutableLiveData<String>()
    var contactListValidationMutableLiveData= MutableLiveData<String>()
    var createGroupApiSuccess= MutableLiveData<Contacts>()
    var createGroupApiFaliure= MutableLiveData<String>()
    val groupName = MutableLiveData("")

    fun initialize(fragment:CreateGroupFragment, existingGroupNames: List<String>, context:Context?, binding: FragmentCreateGroupBinding?) {
        this.fragment = fragment
        this.existingGroupNames = existingGroupNames
        this.context = context
        this.binding = binding

        // homeApis must already be injected here, or the !! throws; each initialize call builds a
        // new repo.
        createGroupRepo= CreateGroupRepo(homeApis!!, this)
    }

    fun listenSelectedContacts(): MutableLiveData<List<Contact>> {
        return selectedContactsMutableLiveData
    }

    fun listenGroupNameValidation(): MutableLiveData<String> {
        return groupNameValidationMutableLiveData
    }

    fun listenContactListValidation(): MutableLiveData<String> {
        return contactListValidationMutableLiveData
    }


    fun listenCreateGroupApiSuccess(): MutableLiveData<Contacts> {
        return createGroupApiSuccess
    }

    fun listenCreateGroupApiFaliure(): MutableLiveData<String> {
        return createGroupApiFaliure
    }

    fun createGroup() {
        // groupName starts as "", so the !! holds unless it is set to null. The name is checked
        // first, so a bad name stops before the contact check and posts no contact message.
        if(validateGroupName(groupName.value!!)){
            if(validateContacts(contacts!!.contacts)) {
                // This writes the group name into the shared Contact objects in place, before the
                // repo call.
                contacts!!.contacts.forEach {
                    it.group = groupName.value
                }
                createGroupRepo!!.createGroup(contacts!!)
            }
        }
    }



    private fun validateContacts(selectedContacts: List<Contact>): Boolean{
        if(selectedContacts.isEmpty()) {
            contactListValidationMutableLiveData.postValue(context!!.getString(R.string.validation_contact_list_for_group))
            return false
        }

        return true
    }

    fun validateGroupName(groupname: String): Boolean {
        // A name of only spaces is not empty and passes this check.
        if(groupname.isEmpty()) {
            groupNameValidationMutableLiveData.postValue(context!!.getString(R.string.validation_valid_groupname))
            return false
        }else if(existingGroupNames!!.contains(groupname.lowercase(Locale.getDefault()))) {
            groupNameValidationMutableLiveData.postValue(context!!.getString(R.string.validation_groupname_already_exist))
            return false
        }

        // Posting "" clears any earlier error shown for the group name.
        groupNameValidationMutableLiveData.postValue("")
        return true
    }

    fun onBack() {
        fragment!!.requireActivity().onBackPressed()
    }

    fun updateSelectedContacts(contacts: Contacts?) {
        this.contacts= contacts
    }
}
