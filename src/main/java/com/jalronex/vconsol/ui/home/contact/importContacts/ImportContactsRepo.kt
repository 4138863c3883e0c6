/*
 * Sends a Contacts payload to HomeApis.createContact on an IO-dispatcher coroutine and routes the
 * outcome back to ImportContactsViewModel. Every result is published with postValue, because the
 * code runs off the main thread.
 */
package com.jalronex.vconsol.ui.home.contact.importContacts

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.ApplicationActivityViewModel
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.contact.entity.Contacts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImportContactsRepo(var homeApis: HomeApis,var viewModel: ImportContactsViewModel,var applicationActivityViewModel: ApplicationActivityViewModel?) {
    var viewmodelScope = CoroutineScope(Dispatchers.IO)
    private val TAG = "ImportContactsRepo"

    fun importContact(contacts: Contacts){
        // Each call starts an independent coroutine, so repeated imports can run at the same time.
        viewmodelScope.launch {
            val response = homeApis.createContact(contacts)
            when(response){
                is NetworkResponse.Success-> {
                    // The contacts that were sent, not the response, are posted to the application
                    // view model, and only when that view model is non-null.
                    applicationActivityViewModel?.addNewContactSuccess?.postValue(contacts)
                    viewModel.handleImportContactSuccess(response.body)
                }
                is  NetworkResponse.ServerError -> {
                    // If the server body has no message, null is posted, and the fragment's
                    // observer then shows no toast.
                    viewModel.importContactsApiFaliure.postValue(response.body?.message)
                }
                is NetworkResponse.NetworkError -> {
                    viewModel.importContactsApiFaliure.postValue(response.error.message)
                }
                is NetworkResponse.UnknownError -> {
                    viewModel.importContactsApiFaliure.postValue(response.error.message)
                }
            }

        }
    }
}
