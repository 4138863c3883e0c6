/*
 * Sends a contact-creation request on a background coroutine and routes the outcome to view
 * models. On success the response body goes to the shared application view model, if one was
 * given, and to AddContactViewModel. Each failure kind posts a message to contactApiFaliure and
 * clears the guard flag, so a later call can retry.
 */
package com.jalronex.vconsol.ui.home.contact.addContact

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.api.ErrorResponse
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddContactRepo(var homeApis: HomeApis, var viewModel: AddContactViewModel, var applicationActivityViewModel: ApplicationActivityViewModel?){
    // Blocks repeated create requests until the current one has failed
    private var initialized = false
    /**
     * Work launched here runs on IO threads rather than the main thread.
     */
    var viewmodelScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    private val TAG="AddContactRepo"
    fun createContact(contacts: Contacts) {
        if (initialized) return
        initialized = true

        viewmodelScope. launch {
            val result = homeApis.createContact(contacts)
            when (result) {
                is NetworkResponse.Success -> {
                    // The safe calls skip this post when no application view model was supplied.
                    applicationActivityViewModel?.addNewContactSuccess?.postValue(result.body)
                    viewModel.handleCreateContactApiSuccess(result.body)
                }
                is NetworkResponse.ServerError -> {
                    // Only failure branches reset the flag, so after a success later calls return
                    // early.
                    initialized = false
                    // If the error body is null, the message posted below is null too.
                    val error = result.body as ErrorResponse?
                    viewModel.contactApiFaliure.postValue(error?.message)
                }
                is NetworkResponse.NetworkError -> {
                    initialized = false
                    viewModel.contactApiFaliure.postValue(result.error.message)
                }
                is NetworkResponse.UnknownError -> {
                    initialized = false
                    viewModel.contactApiFaliure.postValue(result.error.message)
                }
            }
        }
    }
}
