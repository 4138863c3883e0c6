/*
 * Fetches the user's contacts on an IO-dispatcher scope and routes the outcome into the shared
 * contacts view model. A success body goes to handleContactsApiResponse, and every failure kind
 * posts a message to apiErrorStatus.
 */
package com.jalronex.vconsol.ui.home.contact.core

import com.haroldadmin.cnradapter.NetworkResponse
import com.jalronex.vconsol.api.HomeApis
import com.jalronex.vconsol.ui.home.contact.ContactsBaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Loads the user's contacts and groups for the contacts tab. Results go out through postValue. */
class ContactsRepo(var viewModel: ContactsBaseViewModel, var homeApis: HomeApis) {
    /**
     * Because this runs on IO threads, results reach LiveData through postValue. It also means
     * handleContactsApiResponse is called off the main thread.
     */
    var viewmodelScope = CoroutineScope(Dispatchers.IO)

    fun loadContacts() {
        viewmodelScope.launch {
            // A server error without a parsed body posts null. Network and unknown errors post the
            // exception message, which may also be null.
            when (val response = homeApis.getContacts()) {
                is NetworkResponse.Success -> viewModel.handleContactsApiResponse(response.body)
                is NetworkResponse.ServerError -> viewModel.apiErrorStatus.postValue(response.body?.message)
                is NetworkResponse.NetworkError -> viewModel.apiErrorStatus.postValue(response.error.message)
                is NetworkResponse.UnknownError -> viewModel.apiErrorStatus.postValue(response.error.message)
            }
        }
    }
}
