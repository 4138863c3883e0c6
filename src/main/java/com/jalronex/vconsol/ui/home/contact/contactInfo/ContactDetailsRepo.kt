/*
 * Deletes a contact on a background IO coroutine and reports the outcome through LiveData.
 * ContactDetailsRepo calls HomeApis.deleteContact with the contact's id. On success it posts to
 * both the application view model and ContactDetailsViewModel; on any error it posts a message to
 * the detail view model's failure LiveData.
 */
package com.jalronex.vconsol.ui.home.contact.contactInfo

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.contact.entity.Contact
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import vc.lib.utils.VCLogger

class ContactDetailsRepo(
    var homeApis: HomeApis,
    var viewModel: ContactDetailsViewModel,
    var applicationActivityViewModel: ApplicationActivityViewModel?
) {
    var viewmodelScope = CoroutineScope(Dispatchers.IO)
    val TAG = "ContactDetailsRepo"

    fun deleteContact(contact: Contact?) {
        viewmodelScope.launch {
            // A null contact or null id skips the call and leaves deleteResponse null, which falls
            // to the else branch and is only logged.
            val deleteResponse = contact?.id?.let { contactId ->
                homeApis.deleteContact(contactId)
            }
            when (deleteResponse) {
                is NetworkResponse.Success -> {
                    // postValue is used throughout because this coroutine runs on Dispatchers.IO,
                    // off the main thread.
                    applicationActivityViewModel?.apply{
                        this.deleteContactSuccess?.postValue(contact);
                    }
                    viewModel.deleteContactApiSuccess.postValue(true)
                }
                is NetworkResponse.ServerError -> {
                    val response = deleteResponse.body
                    viewModel.deleteContactApiFaliure.postValue(response?.message)
                }
                is NetworkResponse.NetworkError -> {
                    viewModel.deleteContactApiFaliure.postValue(deleteResponse.error.message)
                }
                is NetworkResponse.UnknownError -> {
                    viewModel.deleteContactApiFaliure.postValue(deleteResponse.error.message)
                }
                else -> {
                    VCLogger.print(TAG, "deleteContact invalid option!")
                }
            }
        }
    }
}
