/*
 * Carries out a contact edit as two network calls, each launched on a coroutine scope that uses
 * the IO dispatcher. Results go back to LiveData in the edit view model, and the create result
 * also goes to the application view model. postValue is used because these calls run off the main
 * thread. A server, network or unknown error at either step posts its message to
 * editContactApiFaliure.
 */
package com.jalronex.vconsol.ui.home.contact.addContact.editContact

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditContactRepo(
    var homeApis: HomeApis,
    var viewModel: EditContactViewModel,
    var applicationActivityViewModel: ApplicationActivityViewModel?
) {
    var viewmodelScope = CoroutineScope(Dispatchers.IO)
    val TAG = "EditContactRepo"

    // Editing creates the updated contact first, then removes the old one.
    fun editContact(contacts: Contacts, contactId: String) {
        viewmodelScope.launch {
            when (val response = homeApis.createContact(contacts)) {
                is NetworkResponse.Success -> {
                    // This is posted as soon as the create call succeeds, before the old contact
                    // is deleted.
                    applicationActivityViewModel?.editContactSuccess?.postValue(response.body)
                    // The first contact in the create response is the one reported once the delete
                    // succeeds.
                    val editedcontact = response.body.contacts[0]
                    // The delete runs in a new coroutine in the same scope, so
                    // editContactApiSuccess fires only after both calls succeed; if the delete
                    // fails, a failure is posted even though the new contact already exists.
                    deleteContact(contactId, editedcontact)
                }

                is NetworkResponse.ServerError -> {
                    // The error body may be null, in which case a null message is posted.
                    viewModel.editContactApiFaliure.postValue(response.body?.message)
                }

                is NetworkResponse.NetworkError -> {
                    viewModel.editContactApiFaliure.postValue(response.error.message)
                }

                is NetworkResponse.UnknownError -> {
                    viewModel.editContactApiFaliure.postValue(response.error.message)
                }
            }
        }
    }

    private fun deleteContact(contactId: String?, contact: Contact?) {
        viewmodelScope.launch {
            when (val response = homeApis.deleteContact(contactId!!)) {
                is NetworkResponse.Success -> {
                    // Posts the newly created contact passed in by editContact, not the deleted
                    // one.
                    viewModel.editContactApiSuccess.postValue(contact)
                }

                is NetworkResponse.ServerError -> {
                    viewModel.editContactApiFaliure.postValue(response.body?.message)
                }

                is NetworkResponse.NetworkError -> {
                    viewModel.editContactApiFaliure.postValue(response.error.message)
                }

                is NetworkResponse.UnknownError -> {
                    viewModel.editContactApiFaliure.postValue(response.error.message)
                }
            }
        }

    }
}
